// Stand-in for the platform AIDL interface com.samsung.android.fingerprint.IFingerprintClient (the device
// fingerprint service's client callback), with only what sdk/pass/process/FingerprintClientStub needs.
package com.samsung.android.fingerprint;

import android.os.IBinder;
import android.os.IInterface;

public interface IFingerprintClient extends IInterface {

    abstract class Stub extends android.os.Binder implements IFingerprintClient {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

/*
 * Subclasses IFingerprintClient.Stub and adds only a public no-argument constructor.
 */
package com.samsung.android.sdk.pass.process;

import com.samsung.android.fingerprint.IFingerprintClient;

final class FingerprintClientStub extends IFingerprintClient.Stub
{    
    public FingerprintClientStub() {
    }
}

package com.samsung.android.tzsvc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Where the wallet's secure objects live between sessions (seed, PIN, PIN random, EKEK and TEKEK
 * secure objects), with the wallet id and the PIN counters. CWCredentialDataManager picks the
 * store for the device.
 */
public interface ICWCredentialDataManager extends IInterface {
    byte[] readSeedSo();

    byte[] readPinSo();

    byte[] readPinRandom();

    byte[] readTekekSo();

    byte[] readEkekSo();

    void clearSession();

    boolean saveCredential(byte[] seedSo, byte[] pinSo, byte[] pinRandom, byte[] ekekSo, byte[] tekekSo);

    boolean removeTekekSo();

    String getWalletUuid();

    void setWalletUuid(String walletUuid);

    void setPreference(long value, String key);

    long getPreference(long defValue, String key) throws Exception;

    boolean resetCredential();

    void clearWalletKeys();

    @Override
    default IBinder asBinder() {
        return null;
    }

    abstract class Stub extends android.os.Binder implements ICWCredentialDataManager {
        public static final String DESCRIPTOR = "com.samsung.android.tzsvc.ICWCredentialDataManager";

        public static ICWCredentialDataManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICWCredentialDataManager ? (ICWCredentialDataManager) local : null;
        }
    }
}

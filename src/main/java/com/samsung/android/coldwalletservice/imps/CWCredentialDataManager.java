/*
 * Provides one process-wide credential data manager, chosen by platform support, plus helpers that
 * create or forget the wallet id in preferences. getInstance builds the manager lazily on first
 * use and returns the same object afterwards.
 */
package com.samsung.android.coldwalletservice.imps;

import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;
import com.samsung.android.tzsvc.bts.api.Utils;
import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CWCredentialDataManager {
    public static volatile ICWCredentialDataManager instance;

    public static ICWCredentialDataManager getInstance() {
        // Double-checked locking on the volatile field ensures createDataManager runs at most
        // once, even when first calls happen at the same time.
        if (instance == null) {
            synchronized (CWCredentialDataManager.class) {
                if (instance == null) {
                    instance = createDataManager();
                }
            }
        }

        return instance;
    }

    public static ICWCredentialDataManager createDataManager() {
        boolean runningSecureNvm = ChipsetInfo.isSecureNvmSupported();
        boolean runningBTS = Utils.isBTSSupported();

        Log.info("CWCredentialDataManager", "creating db controller with securenvm : " + runningSecureNvm + "  runningBTS : " + runningBTS);
        // BTS with secure NVM selects SecureNVMCredentialDataManager, BTS without it selects
        // DeviceStorageCredentialDataManager, and no BTS selects the file-based
        // ApplicationCredentialDataManager; each gets a new WalletKeyManager.
        if (runningBTS) {
            if (runningSecureNvm) {
                return new SecureNVMCredentialDataManager(new WalletKeyManager());
            } else {
                return new DeviceStorageCredentialDataManager(new WalletKeyManager());
            }
        } else {
            return new ApplicationCredentialDataManager(new WalletKeyManager());
        }
    }

    public static class WalletKeyManager {
        public static void generateWalletUuid() {
            String uuidKey;
            try {
                String rowUuidKey = UUID.randomUUID().toString();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
                // The id is the hex form of the digest of the random UUID's bytes as decoded by
                // HexUtil.fromHex. It is stored under wallet.uuid and replaces any previous id.
                uuidKey = HexUtil.toHex(true, messageDigest.digest(HexUtil.fromHex(rowUuidKey)));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // If the digest algorithm is unavailable, the current time in milliseconds becomes
                // the id instead.
                uuidKey = Long.toString(System.currentTimeMillis());
            }
            Registry.putString("wallet.uuid", uuidKey);
        }

        /** Forgets the wallet id, so the next wallet gets a new one. */
        public static void clearWalletKeys() {
            Registry.initEditor();
            Registry.editor.remove("wallet.uuid");
            Registry.editor.apply();
        }
    }
}

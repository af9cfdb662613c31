/*
 * Stores wallet credentials directly in numbered slots of the blockchain trusted service, one slot
 * per item, with no in-memory copy, so every read goes to the service and every write goes
 * straight back. The read methods turn a null or empty slot into null, so an empty array written
 * by the reset and remove methods reads back as absent. Numeric settings are packed as eight-byte
 * big-endian longs in their own slots. The wallet UUID lives in Registry preferences rather than
 * in a slot and is removed only when the seed slot is cleared.
 */
package com.samsung.android.coldwalletservice.imps;

import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;
import com.samsung.android.tzsvc.bts.api.BlockchainTZServiceIF;

import java.nio.ByteBuffer;

import unnamed.WalletUtils;

public class DeviceStorageCredentialDataManager implements ICWCredentialDataManager {
    /**
     * Fetched once at construction; every slot read and write in this class goes through this one
     * instance.
     */
    public final BlockchainTZServiceIF blockchainService = BlockchainTZServiceIF.getInstance();
    public final CWCredentialDataManager.WalletKeyManager walletKeyManager;

    public DeviceStorageCredentialDataManager(CWCredentialDataManager.WalletKeyManager walletKeyManager) {
        this.walletKeyManager = walletKeyManager;
    }

    // Credential slots: 0 seed SO, 1 PIN SO, 2 PIN random, 3 PIN fail count,
    // 4 PIN last try time, 5 root seed backup flag, 6 EKEK SO, 7 TEKEK SO.
    @Override
    public final byte[] readSeedSo() {
        byte[] bytes = this.blockchainService.getCredential(0);
        // An empty slot is reported as null, the same as a missing one, so callers cannot tell a
        // cleared slot from one never written.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return bytes;
    }

    @Override
    public final byte[] readPinSo() {
        byte[] bytes = this.blockchainService.getCredential(1);
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return bytes;
    }

    @Override
    public final byte[] readPinRandom() {
        byte[] bytes = this.blockchainService.getCredential(2);
        if (bytes == null || bytes.length == 0) {
            // Only this reader logs when its slot is empty; the other readers return null without
            // logging.
            Log.error("DeviceStorageCredentialDataManager", "pin random is empty");
            return null;
        }
        return bytes;
    }

    @Override
    public final byte[] readTekekSo() {
        byte[] bytes = this.blockchainService.getCredential(7);
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return bytes;
    }

    @Override
    public final byte[] readEkekSo() {
        byte[] bytes = this.blockchainService.getCredential(6);
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return bytes;
    }

    @Override
    public final void clearSession() {

    }

    @Override
    public final boolean saveCredential(byte[] seedSo, byte[] pinSO, byte[] pinRandom, byte[] ekek, byte[] tekek) {
        boolean success;
        // pinSO and seedSo are dereferenced for their lengths before any write, so both must be
        // non-null; pinRandom is passed straight to the service.
        WalletUtils.appendAndLog(new StringBuilder("writepinso with size : "), pinSO.length, "DeviceStorageCredentialDataManager");
        boolean success2 = this.blockchainService.putCredential(1, pinSO);
        WalletUtils.appendAndLog(new StringBuilder("writeseedso with size : "), seedSo.length, "DeviceStorageCredentialDataManager");
        // Non-short-circuit & runs every put even after one fails, so a partial write can leave
        // some slots updated while the method returns false.
        boolean success3 = success2 & this.blockchainService.putCredential(0, seedSo) & this.blockchainService.putCredential(2, pinRandom);
        // A null EKEK or TEKEK skips that slot and counts as success, leaving any earlier value in
        // the slot.
        if (ekek == null) {
            success = true;
        } else {
            WalletUtils.appendAndLog(new StringBuilder("write ekek so with size : "), ekek.length, "DeviceStorageCredentialDataManager");
            success = this.blockchainService.putCredential(6, ekek);
        }
        boolean success4 = success3 & success;
        if (tekek != null) {
            WalletUtils.appendAndLog(new StringBuilder("write tekek so with size : "), tekek.length, "DeviceStorageCredentialDataManager");
            success4 &= this.blockchainService.putCredential(7, tekek);
        }
        return success4;
    }

    @Override
    public final boolean removeTekekSo() {
        // Clearing means writing an empty array, which readTekekSo then reports as null.
        return this.blockchainService.putCredential(7, new byte[0]);
    }

    @Override
    public final String getWalletUuid() {
        return Registry.preferences.getString("wallet.uuid", "");
    }

    @Override
    public final void setWalletUuid(String walletUuid) {
    }

    @Override
    public final void setPreference(long value, String key) {
        // ByteBuffer is big-endian by default: a value of 3 becomes 00 00 00 00 00 00 00 03, and
        // getPreference reads it back with the same order.
        ByteBuffer buff = ByteBuffer.allocate(8);
        buff.putLong(value);
        char c = 65535;
        // The hash switch narrows the key to a candidate name and equals confirms it; an
        // unrecognized key leaves c at 65535, reaches default and is dropped without a write.
        switch (key.hashCode()) {
            case -1788998352:
                if (key.equals("PIN_LAST_TRY_TIME")) {
                    c = 0;
                    break;
                }
                break;
            case -1667182184:
                if (key.equals("PIN_FAIL_COUNT")) {
                    c = 1;
                    break;
                }
                break;
            case -559098392:
                if (key.equals("IS_ROOT_SEED_BACKUP")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                this.blockchainService.putCredential(4, buff.array());
                return;
            case 1:
                this.blockchainService.putCredential(3, buff.array());
                return;
            case 2:
                this.blockchainService.putCredential(5, buff.array());
                return;
            default:
                return;
        }
    }

    @Override
    public final long getPreference(long defValue, String key) throws Exception {
        char c = 65535;
        switch (key.hashCode()) {
            case -1788998352:
                if (key.equals("PIN_LAST_TRY_TIME")) {
                    c = 0;
                    break;
                }
                break;
            case -1667182184:
                if (key.equals("PIN_FAIL_COUNT")) {
                    c = 1;
                    break;
                }
                break;
            case -559098392:
                if (key.equals("IS_ROOT_SEED_BACKUP")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                // A stored value shorter than eight bytes, such as the empty array resetCredential
                // writes into slots 3 and 4, makes getLong throw BufferUnderflowException.
                return ByteBuffer.wrap(this.blockchainService.getCredential(4)).getLong();
            case 1:
                return ByteBuffer.wrap(this.blockchainService.getCredential(3)).getLong();
            case 2:
                return ByteBuffer.wrap(this.blockchainService.getCredential(5)).getLong();
            default:
                throw new Exception("key is invalid");
        }
    }

    @Override
    public final boolean resetCredential() {
        boolean ret;
        // All four clears run regardless of earlier failures because & does not short-circuit.
        boolean ret2 = this.blockchainService.putCredential(2, new byte[0]) & this.blockchainService.putCredential(1, new byte[0]) & this.blockchainService.putCredential(3, new byte[0]) & this.blockchainService.putCredential(4, new byte[0]);
        // The UUID preference is removed only when the seed slot clears, so a failed seed clear
        // keeps the wallet identity in place.
        if (this.blockchainService.putCredential(0, new byte[0])) {
            Registry.initEditor();
            Registry.editor.remove("wallet.uuid");
            Registry.editor.apply();
            ret = true;
        } else {
            ret = false;
        }
        // EKEK and TEKEK are cleared last, and their results are folded into the single return
        // value.
        return ret2 & ret & this.blockchainService.putCredential(6, new byte[0]) & removeTekekSo();
    }

    @Override // com.samsung.android.tzsvc.ICWCredentialDataManager
    public final void clearWalletKeys() {
        CWCredentialDataManager.WalletKeyManager.clearWalletKeys();
    }
}

/*
 * Keeps wallet credentials in the trusted service with the seed SO, PIN SO and PIN random packed
 * together into one container in slot 2, while EKEK and TEKEK keep their own slots 6 and 7. The
 * nested Credential type parses and serializes that container, and the manager mirrors each item
 * in a field that acts as a cache. Reads return the cached array when it is non-empty and
 * otherwise re-fetch slot 2, 6 or 7. Writes update the caches only after the service accepts them.
 * Numeric settings and the wallet UUID are handled as in the per-slot manager.
 */
package com.samsung.android.coldwalletservice.imps;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.ErrorSharedPref;
import com.samsung.android.coldwalletservice.common.Registry;

import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;
import com.samsung.android.tzsvc.bts.api.BlockchainTZServiceIF;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

import unnamed.StringUtils;
import unnamed.WalletUtils;

class SecureNVMCredentialDataManager implements ICWCredentialDataManager {
    public final BlockchainTZServiceIF blockchainService;
    /**
     * Cache fields: null means never loaded and an empty array means the slot held nothing; the
     * readers treat both as a miss and go back to the service.
     */
    public byte[] ekekSo;
    /**
     * Shared parse and serialize state; saveCredential and resetCredential mutate its blocks in
     * place before serializing.
     */
    public final Credential credential;
    public byte[] pinRandom;
    public byte[] pinSo;
    public byte[] seedSo;
    public byte[] tekekSo;
    public final CWCredentialDataManager.WalletKeyManager walletKeyManager;

    /**
     * Container stored in credential slot 2: a version byte followed by three blocks
     * (PIN random, PIN SO, seed SO), each a little-endian 16-bit length and its bytes.
     */
    public class Credential {
        /**
         * Index 0 is PIN random, 1 is PIN SO and 2 is seed SO, matching their order in the
         * container.
         */
        public Data[] dataBlocks;
        /**
         * Byte size of the serialized container; it must be recomputed with computeLength after
         * any block change because serialize sizes its buffer from it.
         */
        public int totalLength;
        public byte version;

        public class Data {
            public byte[] bytes;
            /**
             * serialize writes this as the prefix and then the whole bytes array, so the two must
             * agree for the container to parse back.
             */
            public short length;

            public Data() {
                this.length = (short) 0;
                this.bytes = new byte[0];
            }
        }

        public final byte[] serialize() {
            // A zero length means the object was never laid out, so defaults replace all blocks
            // before writing; a Credential that has only had allocateBlocks called lands here.
            if (this.totalLength == 0) {
                setDefaults();
            }
            ByteBuffer byteBuffer = ByteBuffer.allocate(this.totalLength);
            byteBuffer.put(this.version);
            // Each length is written low byte first: 300 (0x012C) becomes 0x2C then 0x01, which
            // parseBlock reassembles.
            byteBuffer.put((byte) (this.dataBlocks[0].length & 255));
            byteBuffer.put((byte) (this.dataBlocks[0].length >> 8 & 255));
            byteBuffer.put(this.dataBlocks[0].bytes);
            byteBuffer.put((byte) (this.dataBlocks[1].length & 255));
            byteBuffer.put((byte) (this.dataBlocks[1].length >> 8 & 255));
            byteBuffer.put(this.dataBlocks[1].bytes);
            byteBuffer.put((byte) (this.dataBlocks[2].length & 255));
            byteBuffer.put((byte) (this.dataBlocks[2].length >> 8 & 255));
            byteBuffer.put(this.dataBlocks[2].bytes);
            Log.debug("SecureNVMCredentialDataManager", "composing data with length " + this.totalLength);
            return byteBuffer.array();
        }

        public final int computeLength() {
            String.format(Locale.getDefault(), "getLength : %d %d %d", new Object[]{Short.valueOf(this.dataBlocks[0].length), Short.valueOf(this.dataBlocks[1].length), Short.valueOf(this.dataBlocks[2].length)});
            // The seven fixed bytes are the version byte plus three two-byte prefixes: blocks of
            // 16, 32 and 64 bytes give 7 + 112 = 119.
            return this.dataBlocks[0].length + 7 + this.dataBlocks[1].length + this.dataBlocks[2].length;
        }

        public final void allocateBlocks() {
            // Yields three empty blocks without touching version or totalLength; used as the
            // starting state and as the fallback after a failed parse.
            this.dataBlocks = new Data[3];
            this.dataBlocks[0] = new Data();
            this.dataBlocks[1] = new Data();
            this.dataBlocks[2] = new Data();
        }

        /**
         * Resets to version 1 with three empty blocks, so the serialized form is the seven bytes
         * 01 00 00 00 00 00 00.
         */
        public final void setDefaults() {
            this.version = 1;
            this.dataBlocks = new Data[3];
            this.dataBlocks[0] = new Data();
            this.dataBlocks[0].length = 0;
            this.dataBlocks[0].bytes = new byte[0];
            this.dataBlocks[1] = new Data();
            this.dataBlocks[1].length = 0;
            this.dataBlocks[1].bytes = new byte[0];
            this.dataBlocks[2] = new Data();
            this.dataBlocks[2].length = 0;
            this.dataBlocks[2].bytes = new byte[0];
            this.totalLength = computeLength();
        }

        public final int parseBlock(int arrIdx, int idx, byte[] data) throws Exception {
            int j = idx;
            // Little-endian 16-bit length with the high byte sign-extended: a prefix of 0x05 0x01
            // gives 261, while any high byte of 0x80 or more yields a negative value and is
            // rejected.
            int length = (data[j] & 255) | (data[j + 1] << 8);
            if (length < 0) {
                throw new Exception(StringUtils.appendInt(length, "parseIdx error: Length = "));
            }
            ByteBuffer byteBuffer = ByteBuffer.allocate(length);
            int strIdx = j + 2;
            int endIdx = strIdx + length;
            // Copies exactly length bytes; a container that ends early throws
            // ArrayIndexOutOfBoundsException, which parse catches with the other errors.
            while (strIdx < endIdx) {
                byteBuffer.put(data[strIdx]);
                strIdx++;
            }
            Data newData = new Data();
            newData.length = (short) length;
            newData.bytes = byteBuffer.array();
            StringBuilder sb = new StringBuilder();
            sb.append("dat 1 ");
            // The two bytes after the block are logged only if they exist, which avoids an index
            // error after the last block.
            sb.append(strIdx < data.length ? data[strIdx] : 0);
            sb.append(", dat 2: ");
            sb.append(strIdx + 1 < data.length ? data[strIdx + 1] : 0);
            sb.append(", length : ");
            sb.append(length);
            sb.append("n arrIdx ");
            sb.append(arrIdx);
            sb.append(", newData length : ");
            WalletUtils.appendAndLog(sb, newData.bytes.length, "SecureNVMCredentialDataManager");
            this.dataBlocks[arrIdx] = newData;
            // Returns the index just past this block, where the next block's length prefix starts.
            return strIdx;
        }

        public final void parse(byte[] container) {
            // No stored container yields defaults, so a fresh device reads as three empty blocks.
            if (container == null || container.length == 0) {
                setDefaults();
                return;
            }
            this.dataBlocks = new Data[3];
            // version comes straight from the first byte and is kept even if block parsing fails.
            this.version = container[0];
            try {
                // Blocks are chained: each parse starts at the index the previous one returned,
                // beginning after the version byte at index 1.
                int strIdx = parseBlock(0, 1, container);
                int idx = parseBlock(1, strIdx, container);
                parseBlock(2, idx, container);
            } catch (Exception e) {
                Log.error("SecureNVMCredentialDataManager", "exception occurred!! " + e);
                // On any parse error all three blocks become empty, so the readers see absent data
                // and return null; the message is also recorded in the error dump.
                allocateBlocks();
                ErrorSharedPref.getInstance(ContextHolder.context).appendErrorDump(e.getMessage());
            }
            // totalLength reflects what was actually parsed, or 7 after a failure.
            this.totalLength = computeLength();
            StringBuilder sb = new StringBuilder();
            sb.append("version : ");
            sb.append(this.version);
            sb.append(", total length : ");
            WalletUtils.appendAndLog(sb, this.totalLength, "SecureNVMCredentialDataManager");
        }
    }

    public SecureNVMCredentialDataManager(CWCredentialDataManager.WalletKeyManager walletKeyManager) {
        Log.debug("SecureNVMCredentialDataManager", "creating with secure hw : ");
        this.walletKeyManager = walletKeyManager;
        this.blockchainService = BlockchainTZServiceIF.getInstance();
        this.ekekSo = null;
        this.seedSo = null;
        this.pinSo = null;
        this.pinRandom = null;
        this.tekekSo = null;
        this.credential = new Credential();
        this.credential.allocateBlocks();
        // The service is read here only if it reports itself initialized; otherwise the caches
        // stay null and the read methods load them on first call.
        if (this.blockchainService.isBTSInitialized()) {
            this.credential.parse(this.blockchainService.getCredential(2));
            initializeData();
            // Called for their side effect of filling the EKEK and TEKEK caches.
            readEkekSo();
            readTekekSo();
        }
    }

    public final void initializeData() {
        Log.debug("SecureNVMCredentialDataManager", "initializeData()");
        // Each block is copied into a new array of its declared length, so the caches do not share
        // arrays with the Credential; empty blocks become empty arrays, not null.
        if (this.credential.dataBlocks[0].bytes.length != 0) {
            this.pinRandom = new byte[this.credential.dataBlocks[0].length];
            System.arraycopy(this.credential.dataBlocks[0].bytes, 0, this.pinRandom, 0, (int) this.credential.dataBlocks[0].length);
        } else {
            this.pinRandom = new byte[0];
        }
        if (this.credential.dataBlocks[1].bytes.length != 0) {
            this.pinSo = new byte[this.credential.dataBlocks[1].length];
            System.arraycopy(this.credential.dataBlocks[1].bytes, 0, this.pinSo, 0, (int) this.credential.dataBlocks[1].length);
        } else {
            this.pinSo = new byte[0];
        }
        if (this.credential.dataBlocks[2].bytes.length != 0) {
            this.seedSo = new byte[this.credential.dataBlocks[2].length];
            System.arraycopy(this.credential.dataBlocks[2].bytes, 0, this.seedSo, 0, (int) this.credential.dataBlocks[2].length);
            return;
        }
        this.seedSo = new byte[0];
    }

    @Override
    public final byte[] readSeedSo() {
        // The cached array itself is returned, so callers share it with this manager.
        if (this.seedSo != null && this.seedSo.length != 0) {
            return this.seedSo;
        }
        // A miss re-reads the whole container, refreshing all three caches, not just the seed.
        this.credential.parse(this.blockchainService.getCredential(2));
        initializeData();
        // An empty seed block is recorded in the error dump and reported as null.
        if (this.credential.dataBlocks[2].bytes.length == 0) {
            ErrorSharedPref.getInstance(ContextHolder.context).appendErrorDump("readSeedSO error: Length = 0");
            return null;
        }
        return this.seedSo;
    }

    @Override
    public final byte[] readPinSo() {
        Log.debug("SecureNVMCredentialDataManager", "readPINSO()");
        if (this.pinSo != null && this.pinSo.length != 0) {
            return this.pinSo;
        }
        this.credential.parse(this.blockchainService.getCredential(2));
        initializeData();
        if (this.credential.dataBlocks[1].bytes.length == 0) {
            Log.error("SecureNVMCredentialDataManager", "pinSo does not exist");
            ErrorSharedPref.getInstance(ContextHolder.context).appendErrorDump("readPINSO error: pinSo does not exist");
            return null;
        }
        return this.pinSo;
    }

    @Override
    public final byte[] readPinRandom() {
        Log.debug("SecureNVMCredentialDataManager", "readPINRandom()");
        if (this.pinRandom != null && this.pinRandom.length != 0) {
            return this.pinRandom;
        }
        this.credential.parse(this.blockchainService.getCredential(2));
        initializeData();
        if (this.credential.dataBlocks[0].bytes.length == 0) {
            ErrorSharedPref.getInstance(ContextHolder.context).appendErrorDump("readPINRandom error: Length = 0");
            return null;
        }
        return this.pinRandom;
    }

    @Override
    public final byte[] readTekekSo() {
        Log.debug("SecureNVMCredentialDataManager", "readTEKEKSO()");
        if (this.tekekSo != null && this.tekekSo.length != 0) {
            return this.tekekSo;
        }
        // Only a non-empty slot is cached, as a copy; an empty or missing slot returns null and
        // leaves the cache as it was, so the next call asks the service again.
        byte[] tekek = this.blockchainService.getCredential(7);
        if (tekek != null && tekek.length != 0) {
            this.tekekSo = new byte[tekek.length];
            System.arraycopy(tekek, 0, this.tekekSo, 0, tekek.length);
            Arrays.toString(this.tekekSo);
            return this.tekekSo;
        }
        return null;
    }

    @Override
    public final byte[] readEkekSo() {
        Log.debug("SecureNVMCredentialDataManager", "readEKEKSO()");
        if (this.ekekSo != null && this.ekekSo.length != 0) {
            return this.ekekSo;
        }
        byte[] ekek = this.blockchainService.getCredential(6);
        if (ekek != null && ekek.length != 0) {
            this.ekekSo = new byte[ekek.length];
            System.arraycopy(ekek, 0, this.ekekSo, 0, ekek.length);
            Arrays.toString(this.ekekSo);
            return this.ekekSo;
        }
        return null;
    }

    @Override
    public final void clearSession() {

    }

    public final boolean writeTekekSo(byte[] tekek) {
        // Null means leave the slot alone and counts as success, which lets saveCredential pass an
        // optional TEKEK.
        if (tekek == null) {
            return true;
        }
        Log.debug("SecureNVMCredentialDataManager", "writeTEKEKSO() with size : " + tekek.length);
        boolean ret = this.blockchainService.putCredential(7, tekek);
        if (ret) {
            // The caller's array is stored without copying, so later changes made by the caller
            // show through the cache.
            this.tekekSo = tekek;
        }
        return ret;
    }

    public final boolean writeEkekSo(byte[] ekek) {
        if (ekek == null) {
            return true;
        }
        Log.debug("SecureNVMCredentialDataManager", "writeEKEKSO() with size : " + ekek.length);
        boolean ret = this.blockchainService.putCredential(6, ekek);
        if (ret) {
            this.ekekSo = ekek;
        }
        return ret;
    }

    @Override
    public final boolean saveCredential(byte[] seedSo, byte[] pinSo, byte[] pinRandom, byte[] ekekSO, byte[] tekekSO) {
        Log.debug("SecureNVMCredentialDataManager", "saveCredential()");
        boolean ret = true;
        this.credential.version = 1;
        // The length prefix holds a short, and parseBlock accepts at most 32767 bytes per block;
        // the fill order here does not matter, since serialize always writes blocks 0, 1 and 2 in
        // turn.
        this.credential.dataBlocks[2].length = (short) seedSo.length;
        this.credential.dataBlocks[2].bytes = seedSo;
        this.credential.totalLength = this.credential.computeLength();
        this.credential.version = 1;
        this.credential.dataBlocks[1].length = (short) pinSo.length;
        this.credential.dataBlocks[1].bytes = pinSo;
        this.credential.totalLength = this.credential.computeLength();
        this.credential.version = 1;
        this.credential.dataBlocks[0].length = (short) pinRandom.length;
        this.credential.dataBlocks[0].bytes = pinRandom;
        this.credential.totalLength = this.credential.computeLength();
        // The in-memory Credential already holds the new blocks even if the following write fails.
        byte[] credentialData = this.credential.serialize();
        boolean ret2 = this.blockchainService.putCredential(2, credentialData);
        // Caches change only after the service accepts the container, so a failed write leaves the
        // old cached values in place.
        if (ret2) {
            this.seedSo = seedSo;
            this.pinSo = pinSo;
            this.pinRandom = pinRandom;
        }
        // Non-short-circuit & means the TEKEK write is attempted even when the container write
        // failed.
        boolean success = ret2 & writeTekekSo(tekekSO);
        // writeEkekSo is evaluated first in this condition, so the EKEK write always runs; the
        // result is false if any of the three writes fails.
        if (!writeEkekSo(ekekSO) || !success) {
            ret = false;
        }
        return ret;
    }

    @Override
    public final boolean removeTekekSo() {
        Log.debug("SecureNVMCredentialDataManager", "removeTEKEKSO()");
        byte[] arr = new byte[0];
        boolean ret = this.blockchainService.putCredential(7, arr);
        if (ret) {
            // The cache becomes an empty array rather than null; readTekekSo treats both the same
            // and falls back to the service.
            this.tekekSo = arr;
        }
        return ret;
    }

    @Override // com.samsung.android.tzsvc.ICWCredentialDataManager
    public final void clearWalletKeys() {
        CWCredentialDataManager.WalletKeyManager.clearWalletKeys();
    }

    @Override // com.samsung.android.tzsvc.ICWCredentialDataManager
    public final void setWalletUuid(String walletUuid) {
    }

    @Override // com.samsung.android.tzsvc.ICWCredentialDataManager
    public final String getWalletUuid() {
        // The UUID is not part of any credential slot; it is read from Registry preferences with
        // an empty-string default, and resetCredential removes it.
        return Registry.preferences.getString("wallet.uuid", "");
    }

    @Override // com.samsung.android.tzsvc.ICWCredentialDataManager
    public final void setPreference(long value, String key) {
        ByteBuffer buff = ByteBuffer.allocate(8);
        buff.putLong(value);
        Log.debug("SecureNVMCredentialDataManager", "writePreference() key : ".concat(key));
        char c = 65535;
        // As in getPreference, the hash switch and equals pick one of three names; an unknown key
        // matches none of the branches below and no write happens.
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
        if (c == 0) {
            this.blockchainService.putCredential(4, buff.array());
        } else if (c == 1) {
            this.blockchainService.putCredential(3, buff.array());
        } else if (c == 2) {
            this.blockchainService.putCredential(5, buff.array());
        }
    }

    @Override
    public final long getPreference(long defValue, String key) throws Exception {
        Log.debug("SecureNVMCredentialDataManager", "writePreference() key : ".concat(key));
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
        if (c == 0) {
            // A slot shorter than eight bytes, such as an empty one, makes getLong throw
            // BufferUnderflowException.
            return ByteBuffer.wrap(this.blockchainService.getCredential(4)).getLong();
        }
        if (c == 1) {
            return ByteBuffer.wrap(this.blockchainService.getCredential(3)).getLong();
        }
        if (c == 2) {
            return ByteBuffer.wrap(this.blockchainService.getCredential(5)).getLong();
        }
        throw new Exception("key is invalid");
    }

    @Override
    public final boolean resetCredential() {
        Log.debug("SecureNVMCredentialDataManager", "resetCredential()");
        boolean ret = true;
        byte[] arr = new byte[0];
        // Blocks are cleared in the order PIN SO, PIN random, then seed; afterwards totalLength is
        // 7, so serialize writes only the version byte and three zero prefixes.
        this.credential.version = 1;
        this.credential.dataBlocks[1].length = (short) 0;
        this.credential.dataBlocks[1].bytes = arr;
        this.credential.totalLength = this.credential.computeLength();
        byte[] arr2 = new byte[0];
        this.credential.version = 1;
        this.credential.dataBlocks[0].length = (short) 0;
        this.credential.dataBlocks[0].bytes = arr2;
        this.credential.totalLength = this.credential.computeLength();
        byte[] arr3 = new byte[0];
        this.credential.version = 1;
        this.credential.dataBlocks[2].length = (short) 0;
        this.credential.dataBlocks[2].bytes = arr3;
        this.credential.totalLength = this.credential.computeLength();
        // EKEK and TEKEK are cleared with empty arrays through the write methods, which set those
        // caches to empty arrays on success; & keeps every write running even after a failure.
        boolean prevSuccess = this.blockchainService.putCredential(2, this.credential.serialize()) & writeEkekSo(new byte[0]);
        boolean prevSuccess2 = prevSuccess & writeTekekSo(new byte[0]);
        // Caches are nulled and the UUID removed only when all three writes succeed; on any
        // failure the old seed, PIN and PIN random caches survive and are still returned by the
        // readers.
        if (!prevSuccess2) {
            ret = false;
        } else {
            this.seedSo = null;
            this.pinSo = null;
            this.pinRandom = null;
            Registry.initEditor();
            Registry.editor.remove("wallet.uuid");
            Registry.editor.apply();
        }
        return ret;
    }
}

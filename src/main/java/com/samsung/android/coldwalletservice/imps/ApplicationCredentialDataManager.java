/*
 * Keeps wallet credentials as plain files in the app's files directory and keeps the wallet id in
 * shared preferences reached through Registry. Fixed paths hold the PIN, seed, EKEK and TEKEK
 * blobs. The data file path comes from setWalletUuid, which must run before saveCredential or
 * readPinRandom use it. The static helpers readFile, writeFile and deleteFile do the I/O and
 * report failure by null or false rather than by exceptions, and validateWallet keeps the stored
 * wallet id consistent with the seed and PIN files.
 */
package com.samsung.android.coldwalletservice.imps;

import android.text.TextUtils;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import unnamed.WalletUtils;

/**
 * Credential data manager that keeps the credentials in files under the app's files directory.
 */
public class ApplicationCredentialDataManager implements ICWCredentialDataManager {
    private final static String TAG = "ApplicationCredentialDataManager";

    public final CWCredentialDataManager.WalletKeyManager walletKeyManager;

    public final String dataDir = ContextHolder.context.getFilesDir() + File.separator;
    public final String pinFilePath = WalletUtils.concatTwo(dataDir, "PINSO");
    public final String seedFilePath = WalletUtils.concatTwo(dataDir, "SEEDSO");
    public String dataFileName;
    public final String ekekFilePath = WalletUtils.concatTwo(dataDir, "EKEKSO");
    public final String tekekFilePath = WalletUtils.concatTwo(dataDir, "TEKEKSO");
    public final String filesDirPath = ContextHolder.context.getFilesDir().toString();

    public ApplicationCredentialDataManager(CWCredentialDataManager.WalletKeyManager walletKeyManager) {
        this.walletKeyManager = walletKeyManager;
    }

    /**
     * Reads the whole file with one read call. It returns null when the file cannot be opened, or
     * when that call returns fewer bytes than the file length. A 32-byte file read fully returns
     * 32 bytes.
     */
    public static byte[] readFile(String path) {
        File file = new File(path);
        byte[] fileContent = null;
        try (FileInputStream fis = new FileInputStream(file)) {
            int len = (int) file.length();
            fileContent = new byte[len];
            int fisLen = fis.read(fileContent);
            if(fisLen != len) {
                fileContent = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        WalletUtils.logBuilderInt(WalletUtils.builderOfThree("In readFile - Path ", path, "fileContent Length : "), fileContent == null ? 0 : fileContent.length, TAG);

        return fileContent;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A file that does not exist counts as deleted, so deleting the same path twice still
        // reports success.
        boolean deleted = true;
        if(file.exists()) {
            deleted = file.delete();
        }

        return deleted;
    }

    public static boolean writeFile(byte[] contents, String path) {
        Log.info(TAG, "Out writeFile - Path " + path);
        // Null contents are refused with false; an empty array still creates or truncates the
        // file.
        if(contents == null) {
            Log.info(TAG, "contents can not be null.");
            return false;
        }

        boolean isSuccess = false;

        File file = new File(path);
        File parentDirFile = file.getParentFile();
        // Missing parent directories are created first, and if that fails nothing is written.
        if(parentDirFile != null && !parentDirFile.exists()) {
            isSuccess = parentDirFile.mkdirs();
            if(!isSuccess) {
                Log.error(TAG, "Error: mkdirs fail for " + parentDirFile.getAbsolutePath());
                return false;
            }
        }

        try (FileOutputStream output = new FileOutputStream(file)) {
            Log.info(TAG, "Out writeFile - Path " + path + "fileContent Length : " + contents.length);
            output.write(contents);
            isSuccess = true;
        } catch (Exception e) {
            Log.error(TAG, e.getMessage());
        }

        return isSuccess;
    }

    @Override
    public final long getPreference(long defValue, String key) {
        // Returns defValue when the key holds no stored long.
        return Registry.preferences.getLong(key, defValue);
    }

    @Override
    public final void setPreference(long value, String key) {
        Registry.putLong(value, key);
    }

    /**
     * Reconciles the stored wallet id with the seed and PIN files. An id without both files is
     * removed, and both files without an id get a freshly generated id; the other two cases change
     * nothing.
     */
    public final void validateWallet() {
        String walletUuid = Registry.preferences.getString("wallet.uuid", "");
        final byte[] seed = readSeedSo();
        final byte[] pin = readFile(pinFilePath);

        if(!TextUtils.isEmpty(walletUuid)) {
            if((seed == null || pin == null)) {
                // Exception case, Wallet key is exist. but seed or pin not exist.
                Log.error(TAG, "Exception case, Wallet key is exist. but seed or pin not exist. Remove wallet key");
                Registry.ensureEditor();
                Registry.editor.remove("wallet.uuid");
                Registry.editor.apply();
            }
        } else {
            if(seed != null && pin != null) {
                // First version migration, make wallet key.
                Log.info(TAG, "First version migration, make wallet key.");
                CWCredentialDataManager.WalletKeyManager.generateWalletUuid();
            }
        }
    }

    public final void generateWalletUuid() {
        CWCredentialDataManager.WalletKeyManager.generateWalletUuid();
    }

    @Override
    public final boolean saveCredential(byte[] seed, byte[] pin, byte[] data, byte[] ekek, byte[] tekek) {
        // Every write runs even after an earlier one fails, because &= always evaluates its right
        // side. The result is true only if all writes succeed, and a null ekek or tekek is skipped
        // and counts as success.
        boolean retVal = writeFile(pin, pinFilePath);
        retVal &= writeFile(seed, seedFilePath);
        retVal &= writeFile(data, dataFileName);
        retVal &= (ekek == null ? true : writeFile(ekek, ekekFilePath));
        retVal &= (tekek == null ? true : writeFile(tekek, tekekFilePath));

        return retVal;
    }

    @Override
    public final boolean resetCredential() {
        boolean retValue = dataFileName == null || deleteFile(dataFileName);
        retValue &= deleteFile(pinFilePath);
        retValue &=   dataFileName == null || deleteFile(dataFileName);
        // The wallet id is removed only when seed deletion succeeds, which includes the case where
        // the seed file was already absent.
        final boolean seedResult = deleteFile(seedFilePath);
        if(seedResult) {
            Registry.ensureEditor();
            Registry.editor.remove("wallet.uuid");
            Registry.editor.apply();
        }
        retValue &= seedResult;

        retValue &= deleteFile(ekekFilePath);
        retValue &= deleteFile(tekekFilePath);
        return retValue;
    }

    @Override
    public final byte[] readEkekSo() {
        byte[] ekek = null;
        File f = new File(ekekFilePath);
        // A missing file gives null without calling readFile; readPinSo and readPinRandom have no
        // such check and rely on readFile's own handling.
        if (f.exists()) {
            ekek = readFile(ekekFilePath);
        }
        return ekek;
    }

    @Override
    public final boolean removeTekekSo() {
        return deleteFile(tekekFilePath);
    }

    @Override
    public final byte[] readTekekSo() {
        byte[] tekek = null;
        File f = new File(tekekFilePath);
        if (f.exists()) {
            tekek = readFile(tekekFilePath);
        }
        return tekek;
    }

    @Override
    public final byte[] readSeedSo() {
        byte[] seed = null;
        File f = new File(seedFilePath);
        if (f.exists()) {
            seed = readFile(seedFilePath);
        }
        return seed;
    }

    @Override
    public final byte[] readPinSo() {
        return readFile(pinFilePath);
    }

    @Override
    public final byte[] readPinRandom() {
        return readFile(dataFileName);
    }

    @Override
    public final String getWalletUuid() {
        return Registry.preferences.getString("wallet.uuid", "");
    }

    @Override
    public final void setWalletUuid(String fileName) {
        // Sets only the data file path, as dataDir followed by fileName; the wallet id in
        // preferences is left unchanged.
        dataFileName = WalletUtils.appendTwoStrings(new StringBuilder(),dataDir, fileName);
    }


    @Override
    public final void clearSession() {
    }

    @Override
    public final void clearWalletKeys() {
        CWCredentialDataManager.WalletKeyManager.clearWalletKeys();
    }
}

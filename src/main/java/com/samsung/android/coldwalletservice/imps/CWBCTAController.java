/*
 * Adapts the IBcTaController trusted-application interface to ICWBCTAController. Most methods
 * forward their arguments unchanged and convert a TAException into a CWException carrying the same
 * message and error code, so callers see a single exception type. The bcTaController and context
 * fields are not set in this class and must be assigned before any call. isTAReady makes sure the
 * TA binaries unpacked from the app's assets match the current build stamp, and isTATrusted limits
 * how often the TA is re-initialised.
 */
package com.samsung.android.coldwalletservice.imps;

import android.content.Context;
import android.os.SystemClock;

import com.samsung.android.bcta.EncryptMnemonicResp;
import com.samsung.android.bcta.GenerateMnemonicResp;
import com.samsung.android.bcta.IBcTaController;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.util.CryptoUtil;
import com.samsung.android.coldwalletservice.util.TAZipHelper;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.bts.api.TAException;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;

import unnamed.WalletUtils;

public class CWBCTAController implements ICWBCTAController {
    /**
     * Every TA operation goes through this controller; it stays null until a caller assigns it.
     */
    public IBcTaController bcTaController;
    public Context context;
    /**
     * Uptime in milliseconds of the last isTATrusted call; it starts at 0.
     */
    public long lastInitTime = 0;

    @Override
    public final boolean unloadBlockChainTA() {
        // Load, unload and loaded-state calls return the TA's boolean directly, with no exception
        // translation.
        return bcTaController.unloadBlockChainTA();
    }

    @Override
    public final boolean isBlockChainTALoaded() {
        return bcTaController.isBlockChainTALoaded();
    }

    @Override
    public final byte[] getNonce() throws CWException {
        try {
            return bcTaController.getNonce();
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final boolean checkKey(int coinType, byte[] keyId, byte[] nonce) throws CWException {
        try {
            // Key checking reuses the UTXO-info call, with the third argument fixed at 0.
            return bcTaController.setBTCPrvUTXOInfo(coinType, keyId, 0, nonce);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final byte[] getExPublicKey(byte[] pin, byte[] path, byte[] nonce) throws CWException {
        // The path bytes are decoded with the platform default charset, and a path that CryptoUtil
        // rejects returns null without calling the TA.
        String strPath = new String(path, Charset.defaultCharset());
        if (CryptoUtil.validatePath(strPath) == null) {
            return null;
        }

        try {
            return bcTaController.getExPublicKey(pin, path, nonce);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final byte[] registerMnemonic(byte[] path, byte[] nonce) throws CWException {
        try {
            return bcTaController.registerMnemonic(path, nonce);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final GenerateMnemonicResponse generateMnemonic(byte[] nonce) throws CWException {
        try {
            // Requests a 12-word mnemonic: the words for the TUI and the seed key. A null TA response
            // gives null, not an exception.
            GenerateMnemonicResp nonChainedTAResponse = bcTaController.generateMnemonic(12, nonce);
            if (nonChainedTAResponse != null) {
                GenerateMnemonicResponse generateMnemonicResponse = new GenerateMnemonicResponse(nonChainedTAResponse.so_mnemonic_for_tui, nonChainedTAResponse.so_mnemonic);
                return generateMnemonicResponse;
            }
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }

        return null;
    }

    @Override
    public final byte[] getMnemonicForTUI(byte[] pin, byte[] so_mnemonic, byte[] nonce) throws CWException {
        try {
            return bcTaController.getMnemonicForTUI(pin, so_mnemonic, nonce);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final EncryptMnemonicResponse encryptMnemonic(byte[] pin, byte[] salt, byte[] tekek) throws CWException {
        try {
            EncryptMnemonicResp nonChainedTAResponse = bcTaController.encryptMnemonic(pin, salt, tekek);
            if (nonChainedTAResponse != null) {
                // The TA response fields are copied into the service's own response type; a null
                // TA response falls through to return null.
                EncryptMnemonicResponse encryptMnemonicResponse = new EncryptMnemonicResponse(nonChainedTAResponse.wrapped_keyinfo, nonChainedTAResponse.tekek_so);
                return encryptMnemonicResponse;
            }
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
        return null;
    }

    @Override
    public final byte[] generateTekekSO(byte[] nonce) throws CWException {
        try {
            return bcTaController.generateTekekSO(nonce);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final boolean setRawTransaction(byte[] info, long feePerGas, int[] lenOfData, byte[] nonce) throws CWException {
        try {
            return bcTaController.setRawTransaction(info, feePerGas, lenOfData, nonce);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final byte[] signBTC(byte[] pin, byte[] utxo, byte[] info, byte[] nonce, byte[] context) throws CWException {
        try {
            return bcTaController.signBTC(pin, utxo, info, nonce, context);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final byte[] signETH(byte[] pin, byte[] info, byte[] nonce, byte[] context) throws CWException {
        try {
            return bcTaController.signETH(pin, info, nonce, context);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final byte[] signKLAY(byte[] pin, byte[] info, byte[] nonce, byte[] context) throws CWException {
        try {
            return bcTaController.signKLAY(pin, info, nonce, context);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final byte[] signTomato(byte[] pin, byte[] info, byte[] nonce, byte[] context) throws CWException {
        try {
            return bcTaController.signTomato(pin, info, nonce, context);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final byte[] signStrawberry(byte[] pin, byte[] info, byte[] nonce, boolean useFixedChainIdForEIP155, boolean enableEIP155, byte[] context) throws CWException {
        try {
            return bcTaController.signStrawberry(pin, info, nonce, useFixedChainIdForEIP155, enableEIP155, context);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final byte[] computeSecret(byte[] pin, byte[] peerPublicKey, byte[] signInfoHash, byte[] nonce, byte[] context) throws CWException {
        try {
            // computeSecret forwards to the TA's perosnalSign call with its arguments in the same
            // order.
            return bcTaController.perosnalSign(pin, peerPublicKey, signInfoHash, nonce, context);
        } catch (TAException exception) {
            throw new CWException(exception.getMessage(), exception.getErrorCode());
        }
    }

    @Override
    public final boolean loadBlockChainTA(byte[] pin) {
        return bcTaController.loadBlockChainTA(pin);
    }

    @Override
    public final String getTAName() {
        return bcTaController.getTAName();
    }

    @Override
    public final boolean isTAReady() {
        // This is the stamp saved after the last successful unpack, or NOVALUE if none was saved;
        // when it equals the stamp read from the app, unpacking is skipped.
        String savedBuildStamp = context.getSharedPreferences("TaBuildStamp", 0).getString("BUILD_STAMP", "NOVALUE");
        boolean isReady = true;
        if (TAZipHelper.readBuildStamp(context).equals(savedBuildStamp)) {
            Log.debug("TAZipHelper", "TA Build Stamp is matched.. So, unzip TA opreation will be skipped.");
        } else {
            String taDataDir = context.getFilesDir().getAbsolutePath() + File.separator;
            Log.debug("TAZipHelper", "taDataDir : " + taDataDir + ", zipFileName : tas");
            String taDirPath = WalletUtils.appendTwoStrings(new StringBuilder().append(taDataDir), File.separator, "ta");
            File taDir = new File(taDirPath);

            // Remove the old TA directory, retrying up to five times
            boolean isDeleted = true;
            if (taDir.exists()) {
                Log.info("TAZipHelper", "delete TA dir : " + taDir);
                isDeleted = false;
                // Deletion is tried at most five times. If it first succeeds on the third try,
                // failures 0 and 1 are logged and the loop stops.
                for (int i = 0; i < 5; i++) {
                    if (TAZipHelper.deleteDir(taDir)) {
                        isDeleted = true;
                        break;
                    }
                    Log.error("TAZipHelper", "TA deletion failure: " + i);
                }
            }

            // If the old folder cannot be removed, nothing is unpacked and the saved stamp stays
            // unchanged, so the next call tries again.
            if (!isDeleted) {
                Log.error("TAZipHelper", "delete OldTA Failure !");
                isReady = false;
            } else {
                Log.info("TAZipHelper", "unzip TA dir : " + taDataDir);
                long startTime = System.currentTimeMillis();
                boolean isUnzipped = false;
                try {
                    Log.info("TAZipHelper", "start un7zip");
                    // Extraction has two stages: the 7z asset is unpacked into the files
                    // directory, and the next step then extracts tas.tar from that directory into
                    // the same place.
                    InputStream stream = context.getAssets().open("tas.7z");
                    TAZipHelper.createFolder(taDataDir);
                    File dataDir = new File(taDataDir);
                    TAZipHelper.extractSevenZ(dataDir, stream);
                    TAZipHelper.extractTar(taDataDir + File.separator + "tas.tar", dataDir);
                    isUnzipped = true;
                } catch (Exception e) {
                    Log.error("TAZipHelper", "ERROR un7ZipFromAssets");
                }

                if (!isUnzipped) {
                    Log.error("TAZipHelper", "unzipFromAssets Failure !");
                    isReady = false;
                } else {
                    Log.info("TAZipHelper", "Un7Zip Operation Time is " + (System.currentTimeMillis() - startTime));
                    Log.debug("TAZipHelper", "unzipTA Done!");
                    // The build stamp is saved only after both stages succeed, so a failed unpack
                    // is retried on the next call.
                    context.getSharedPreferences("TaBuildStamp", 0).edit().putString("BUILD_STAMP", TAZipHelper.readBuildStamp(context)).apply();
                }
            }
        }
        return isReady;
    }

    @Override
    public final boolean isTATrusted() {
        // initTA runs only when more than 300000 ms (five minutes) have passed since the previous
        // call. For example, calls at uptime 1,000,000 and 1,100,000 ms differ by 100,000, so the
        // second returns true without asking the TA.
        boolean shouldCheckTrusted = (SystemClock.uptimeMillis() - lastInitTime) > 300000;
        // The timestamp is updated on every call, whether or not the TA was checked and whatever
        // initTA returns, so calls less than five minutes apart keep postponing the next check.
        lastInitTime = SystemClock.uptimeMillis();

        return !shouldCheckTrusted || bcTaController.initTA();
    }
}

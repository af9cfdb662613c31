/*
 * Wraps a trusted application (TA) behind the IBcTaController interface so callers can issue
 * wallet, signing and credential commands to it. Nearly every public method follows the same
 * pipeline: it builds a BcTaCommands request, sends it with the inherited executeNoLoad, screens
 * the transport result with checkCommonError, wraps the reply in the matching typed Response, and
 * turns a nonzero command return_code into a TAException through getException. Methods differ on
 * transport failure: some return null or false, others throw, so callers must handle both. The
 * credHashMap field is the only per-instance state written here, filled by
 * didCreateCredentialReqSecure and read by didStoreCredentialSecure. init picks the TZ-service
 * handle, and loadBlockChainTA loads the TA and then its PIN random.
 */
package com.samsung.android.bcta;

import android.content.Context;

import com.samsung.android.bcta.model.DidIndyCreateCredentialReqResp;
import com.samsung.android.bcta.model.DidIndyCreateKeyResp;
import com.samsung.android.bcta.model.DidIndyCreateProofFinalizeSecureResp;
import com.samsung.android.bcta.model.DidIndyCreateProofInitSecureResp;
import com.samsung.android.bcta.model.DidIndyCryptoBoxEasyResp;
import com.samsung.android.bcta.model.DidIndyEncryptPlainTextResp;
import com.samsung.android.bcta.model.DidIndyLargeMessagePullResp;
import com.samsung.android.bcta.model.DidIndyProtectedAuthCryptResp;
import com.samsung.android.bcta.model.DidIndyStoreCredentialSecureResp;
import com.samsung.android.bcta.model.DidIndyUnpackMessageResp;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.bts.api.BlockchainTZServiceIF;
import com.samsung.android.tzsvc.bts.api.TACommandResponse;
import com.samsung.android.tzsvc.bts.api.TACommands;
import com.samsung.android.tzsvc.bts.api.TAController;
import com.samsung.android.tzsvc.bts.api.TAException;
import com.samsung.android.tzsvc.bts.api.TAInfo;
import com.samsung.android.tzsvc.bts.api.Utils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.WalletUtils;

/**
 * Inherits the TA handles, the bLoaded flag, mTAInfo and executeNoLoad from TAController; this
 * class only adds command marshalling and error mapping on top of them.
 */
public class BcTaController extends TAController implements IBcTaController {
    /**
     * One static TAInfo instance is shared by every controller and handed to the superclass
     * constructor, so mTAInfo in all instances refers to this same object.
     */
    private static TAInfo TA_INFO = new BcTaInfo();
    private static final String TAG = BcTaController.class.getSimpleName();
    private static final int TA_LOAD_RETRY_COUNT = 5;
    /**
     * Maps a string key to the encrypted_v_prime bytes returned when a credential request is
     * created, so that the later store step can send them back to the TA. Entries are only added
     * or overwritten in this class, never removed.
     */
    private Map<String, byte[]> credHashMap = new HashMap<>();

    /**
     * The context and the shared TA_INFO go straight to TAController; no connection is made here,
     * that happens in init.
     */
    public BcTaController(Context context) {
        super(context, TA_INFO);
    }

    /**
     * Screens only the transport layer: a null response means the TA could not be reached, and a
     * nonzero mResponseCode means the command envelope failed. It logs and returns false in both
     * cases and never throws, leaving each caller to choose between returning null/false and
     * throwing.
     */
    private boolean checkCommonError(TACommandResponse response) {
        // handle common Error from this response
        if (response == null) {
            Log.error(TAG, "Failed to communicate with TA");
            return false;
        }
        // mResponseCode is the envelope status and is distinct from the per-command return_code
        // that callers read after this check passes.
        if (response.mResponseCode != 0) {
            Log.error(response.getClass().getSimpleName(), "TA command returned error : " + response.mResponseCode);
            return false;
        }
        return true;
    }

    /**
     * Always throws and never returns normally; the TAException return type only lets callers
     * write "throw getException(x)" so the compiler treats the call as ending the method, and that
     * outer throw is never reached. Mapping: 0x1000F gives code 2, 0x10010 gives code 1, 0x6000
     * gives code 6, and every other value, 0 included, gives code 5.
     */
    private TAException getException(int returnCode) throws TAException {
        if(returnCode == 0x1000F) {
            throw new TAException("Error: Unauthorized Modification Happen", 2);
        } else if(returnCode == 0x10010) {
            throw new TAException("Error: Can't Check Integrity", 1);
        } else if(returnCode == 0x6000) {
            throw new TAException("Error: Session expired", 6);
        } else {
            throw new TAException("Error: Excution fail", 5);
        }
    }

    /**
     * Returns true when the TA does not use a PIN random, when pinRandom is null, or when the TA
     * reports result 0. Returns false when the TA reports a nonzero result or when anything
     * throws, including the TAException raised below for a null response, which the catch block
     * turns into false.
     */
    private boolean loadPinRandom(byte[] pinRandom) {
        TACommandResponse response;
        if (usesPinRandom()) {
            try {
                // A null pinRandom is treated as success and the command is skipped entirely; the
                // log text ties this case to the check-integrity state.
                if (pinRandom == null) {
                    Log.error(TAG, "pinrandom is null, it must be checkintegrity state");
                    return true;
                }
                // Sent with executeNoLoad, so this step relies on the TA already being loaded by
                // loadTA in loadBlockChainTA.
                response = executeNoLoad(new TACommands.LoadPinRandom.Request(pinRandom));
                if (response == null) {
                    Log.error(TAG, "Error: execute failed");
                    throw new TAException("Error: executeNoLoad failed", 1);
                }
                TACommands.LoadPinRandom.Response loadPinRandomResponse = new TACommands.LoadPinRandom.Response(response);
                // This command reports status in a result field rather than the return_code field
                // that the other commands use.
                if (loadPinRandomResponse.mRetVal.result.get() != 0) {
                    Log.error(TAG, "Load PIN random failed for TA " + this.mTAInfo);
                    // The TA error text is logged only when it is present and non-empty; it is
                    // decoded with the platform default charset.
                    if (loadPinRandomResponse.mRetVal.errMsg.getData() != null && loadPinRandomResponse.mRetVal.errMsg.getData().length > 0) {
                        Log.error(TAG, "TA error msg=" + new String(loadPinRandomResponse.mRetVal.errMsg.getData()));
                    }
                    return false;
                }
            } catch (Exception e) {
                Log.error(TAG, "Cannot load PIN random for TA " + this.mTAInfo);
                e.printStackTrace();
                return false;
            }
        } else {
            Log.d(TAG, "No need to load PIN random for TA " + this.mTAInfo);
            return true;
        }
        return true;
    }

    private static void logD(String methodName, String msg) {

    }

    /**
     * Both lines use the response's class simple name as the log tag, so the log shows which typed
     * response failed rather than this controller's TAG.
     */
    private void logResponseError(TACommandResponse response) {
        Log.error(response.getClass().getSimpleName(), "executeNoLoad: Response Code = " + response.mResponseCode);
        Log.error(response.getClass().getSimpleName(), "executeNoLoad: Error Message = " + response.mErrorMsg);
    }

    /**
     * Never throws: a transport failure, a nonzero return_code and a token the TA reports as
     * invalid all come back as false, so a caller cannot tell these cases apart from the result.
     */
    @Override
    public boolean didCheckAccessToken(byte[] accessToken, int version) {
        BcTaCommands.DidIndyCheckAccessToken.Request request = new BcTaCommands.DidIndyCheckAccessToken.Request(accessToken, version);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return false;

        BcTaCommands.DidIndyCheckAccessToken.Response takeResponse = new BcTaCommands.DidIndyCheckAccessToken.Response(response);
        // return_code is narrowed to int here and in every other command; a value outside the int
        // range would wrap before it reaches the comparison and getException.
        int errorCode = (int)takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyCheckAccessToken : ", " success code : 0", TAG);
        if(errorCode != 0) {
            Log.error(TAG, "Error DidIndyCheckAccessToken.");
            logResponseError(takeResponse);
            return false;
        }
        // Reached only when return_code is 0; the answer is then whatever isValid the TA reported.
        return takeResponse.mRetVal.isValid.get();
    }

    /**
     * Returns null on a transport failure but throws a mapped TAException when the TA itself
     * rejects the request, for example 0x6000 raising the session-expired exception with code 6.
     */
    @Override
    public byte[] didCreateAccessToken(byte[] secret, int version) throws TAException {
        BcTaCommands.DidIndyCreateAccessToken.Request request = new BcTaCommands.DidIndyCreateAccessToken.Request(secret, version);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.DidIndyCreateAccessToken.Response takeResponse = new BcTaCommands.DidIndyCreateAccessToken.Response(response);
        int errorCode = (int)takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyCreateAccessToken : ", " success code : 0", TAG);
        if(errorCode != 0) {
            Log.error(TAG, "Error DidIndyCreateAccessToken.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.accessToken.getData();
    }

    /**
     * requestId is not sent to the TA; it only forms part of the credHashMap key under which the
     * returned encrypted_v_prime is kept. All failures throw here, including transport failures.
     */
    @Override
    public DidIndyCreateCredentialReqResp didCreateCredentialReqSecure(byte[] secret,
                                                                       byte[] credDef,
                                                                       byte[] metaData,
                                                                       byte[] totalKey,
                                                                       byte[] verKey,
                                                                       int tMode,
                                                                       String requestId) throws TAException {
        BcTaCommands.DidIndyCreateCredentialReqSecure.Request request = new BcTaCommands.DidIndyCreateCredentialReqSecure.Request(secret, credDef, metaData, totalKey, verKey, tMode);
        TACommandResponse response = executeNoLoad(request);
        // For a null response 0 is mapped, which yields "Excution fail" with code 5. For a nonzero
        // envelope code that value is mapped instead, so an envelope code of 0x6000 raises the
        // session-expired exception.
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyCreateCredentialReqSecure.Response takeResponse = new BcTaCommands.DidIndyCreateCredentialReqSecure.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyCreateCredentialReqSecure : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing DidIndyCreateCredentialReqSecure");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        // The key is requestId followed by secret decoded with the default charset. For example,
        // requestId "r9" and secret bytes "abc" give "r9abc". A second request with the same pair
        // replaces the earlier bytes.
        credHashMap.put(StringUtils.newBuilder(requestId).append(new String(secret)).toString(), takeResponse.mRetVal.encrypted_v_prime.getData());
        // The four returned arrays are passed through unchanged; encrypted_v_prime stays in
        // credHashMap and is not returned to the caller.
        return new DidIndyCreateCredentialReqResp(takeResponse.mRetVal.u_str.getData(),
                                                  takeResponse.mRetVal.c_str.getData(),
                                                  takeResponse.mRetVal.v_dash_cap_str.getData(),
                                                  takeResponse.mRetVal.m_cap_str.getData());
    }

    /**
     * Every failure path throws, including a transport failure, so a normal return always carries
     * both converted values.
     */
    @Override
    public DidIndyCreateProofFinalizeSecureResp didCreateProofFinalizeSecure(byte[] cHash,
                                                                             byte[] mTilde,
                                                                             byte[] vTilde,
                                                                             byte[] vPrime,
                                                                             byte[] secureObj,
                                                                             int pathdepth,
                                                                             byte[] accessToken,
                                                                             int pid) throws TAException {
        BcTaCommands.DidIndyCreateProofFinalizeSecure.Request request = new BcTaCommands.DidIndyCreateProofFinalizeSecure.Request(cHash, mTilde, vTilde, vPrime, secureObj, pathdepth, accessToken, pid);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyCreateProofFinalizeSecure.Response takeResponse = new BcTaCommands.DidIndyCreateProofFinalizeSecure.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyCreateProofFinalizeSecure : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing DidIndyCreateProofFinalizeSecure");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        // Treats vCap as text, drops its final byte, and parses the rest as base 16. For example,
        // the bytes '1','f',0 become "1f", which is 31, and the method returns "31". An empty vCap
        // gives length -1, and the String constructor throws.
        String vCap = new String(takeResponse.mRetVal.vCap.getData(), 0, takeResponse.mRetVal.vCap.getData().length - 1);
        // mCap is read as an unsigned big-endian magnitude and rendered in decimal. For example,
        // the bytes {0x01, 0x00} become "256".
        return new DidIndyCreateProofFinalizeSecureResp(new BigInteger(vCap, 16).toString(),
                                                        new BigInteger(1, takeResponse.mRetVal.mCap.getData()).toString());
    }

    /**
     * Sends the seven inputs in one request and returns the five arrays from the TA unchanged; all
     * failures throw.
     */
    @Override
    public DidIndyCreateProofInitSecureResp didCreateProofInitSecure(byte[] credJson,
                                                                     byte[] schemaJson,
                                                                     byte[] credDefJson,
                                                                     byte[] masterSecret,
                                                                     byte[] revealed,
                                                                     byte[] rev_state,
                                                                     byte[] rev_acc_pub) throws TAException {
        BcTaCommands.DidIndyCreateProofInitSecure.Request request = new BcTaCommands.DidIndyCreateProofInitSecure.Request(credJson, schemaJson, credDefJson, masterSecret, revealed, rev_state, rev_acc_pub);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyCreateProofInitSecure.Response takeResponse = new BcTaCommands.DidIndyCreateProofInitSecure.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyCreateProofInitSecure : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing DidIndyCreateProofInitSecure");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return new DidIndyCreateProofInitSecureResp(takeResponse.mRetVal.k_str.getData(),
                                                    takeResponse.mRetVal.A_prime_str.getData(),
                                                    takeResponse.mRetVal.encrypted_v_prime.getData(),
                                                    takeResponse.mRetVal.encrypted_v_tilde.getData(),
                                                    takeResponse.mRetVal.encrypted_m_tilde.getData());
    }

    /**
     * Throws on a transport failure, on a nonzero return_code, and when either returned field is
     * missing, so a returned DidIndyCreateKeyResp always has both arrays.
     */
    @Override
    public DidIndyCreateKeyResp didIndyCreateKey(int mode,
                                                 byte[] ed25519SeedtoEnc,
                                                 byte[] soTekek,
                                                 int pathdepth) throws TAException {
        BcTaCommands.DidIndyCreateKey.Request request = new BcTaCommands.DidIndyCreateKey.Request(mode, ed25519SeedtoEnc, soTekek, pathdepth);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyCreateKey.Response takeResponse = new BcTaCommands.DidIndyCreateKey.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyCreateKey : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing DidIndyCreateKey");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        // This checks the field holders, not their data. errorCode is 0 at this point, so the
        // exception raised is the generic "Excution fail" with code 5.
        if (takeResponse.mRetVal.public_key == null || takeResponse.mRetVal.encryptedEd25519Seed == null) {
            Log.error(TAG, "DidIndyCreateKey, response error. public_key or key is null");
            Log.error(TAG, "public_key " + (takeResponse.mRetVal.public_key != null ? "is not null" : " is null"));
            Log.error(TAG, "ed25519KeyInfo " + (takeResponse.mRetVal.encryptedEd25519Seed != null ? "is not null" : " is null"));
            throw getException(errorCode);
        }
        return new DidIndyCreateKeyResp(takeResponse.mRetVal.public_key.getData(), takeResponse.mRetVal.encryptedEd25519Seed.getData());
    }

    /**
     * Throws on every failure; on success it returns the encrypted message together with the nonce
     * the TA produced, and both are needed by the caller to open it later.
     */
    @Override
    public DidIndyCryptoBoxEasyResp didIndyCryptoBoxEasy(int mode,
                                                          byte[] encryptedEd25519Seed,
                                                          byte[] secureObj,
                                                          int pathdepth,
                                                          byte[] publicKey,
                                                          byte[] message) throws TAException {
        BcTaCommands.DidIndyCryptoBoxEasy.Request request = new BcTaCommands.DidIndyCryptoBoxEasy.Request(mode, encryptedEd25519Seed, secureObj, pathdepth, publicKey, message);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyCryptoBoxEasy.Response takeResponse = new BcTaCommands.DidIndyCryptoBoxEasy.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyCryptoBoxEasy : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return new DidIndyCryptoBoxEasyResp(takeResponse.mRetVal.encryptedMessage.getData(), takeResponse.mRetVal.nonce.getData());
    }

    /**
     * Unlike didIndyCryptoBoxEasy, a transport failure returns null instead of throwing; a
     * TA-reported error still throws.
     */
    @Override
    public byte[] didIndyCryptoBoxOpenEasy(int mode,
                                         byte[] encryptedEd25519Seed,
                                         byte[] secureObj,
                                         int pathdepth,
                                         byte[] publicKey,
                                         byte[] encryptedMessage,
                                         byte[] nonce) throws TAException {
        BcTaCommands.DidIndyCryptoBoxOpenEasy.Request request = new BcTaCommands.DidIndyCryptoBoxOpenEasy.Request(mode, encryptedEd25519Seed, secureObj, pathdepth, publicKey, encryptedMessage, nonce);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.DidIndyCryptoBoxOpenEasy.Response takeResponse = new BcTaCommands.DidIndyCryptoBoxOpenEasy.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyCryptoBoxOpenEasy : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.message.getData();
    }

    /**
     * Takes only the message and the receiver key, with no mode, seed or secure object. A
     * transport failure returns null; a TA error throws.
     */
    @Override
    public byte[] didIndyCryptoBoxSeal(byte[] message,
                                       byte[] receiverKey) throws TAException {
        BcTaCommands.DidIndyCryptoBoxSeal.Request request = new BcTaCommands.DidIndyCryptoBoxSeal.Request(message, receiverKey);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.DidIndyCryptoBoxSeal.Response takeResponse = new BcTaCommands.DidIndyCryptoBoxSeal.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyCryptoBoxEasy : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.encryptedMessage.getData();
    }

    /**
     * Returns the decrypted bytes from the TA, or null on a transport failure; a nonzero
     * return_code throws.
     */
    @Override
    public byte[] didIndyCryptoBoxSealOpen(int mode,
                                           byte[] encryptedEd25519Seed,
                                           byte[] secureObj,
                                           int pathdepth,
                                           byte[] encryptedMessage) throws TAException {
        BcTaCommands.DidIndyCryptoBoxSealOpen.Request request = new BcTaCommands.DidIndyCryptoBoxSealOpen.Request(mode, encryptedEd25519Seed, secureObj, pathdepth, encryptedMessage);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.DidIndyCryptoBoxSealOpen.Response takeResponse = new BcTaCommands.DidIndyCryptoBoxSealOpen.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyCryptoBoxSealOpen : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.decryptedMessage.getData();
    }

    /**
     * Throws on a transport failure, a TA error, or a missing signed_message; the missing-field
     * case maps 0 to code 5.
     */
    @Override
    public byte[] didIndyCryptoSign(int mode,
                                    byte[] encryptedEd25519Seed,
                                    byte[] messageToSign,
                                    byte[] soTekek,
                                    int pathdepth) throws TAException {
        BcTaCommands.DidIndyCryptoSign.Request request = new BcTaCommands.DidIndyCryptoSign.Request(mode, encryptedEd25519Seed, messageToSign, soTekek, pathdepth);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyCryptoSign.Response takeResponse = new BcTaCommands.DidIndyCryptoSign.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyCryptoSign : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing didIndyCryptoSign");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        if (takeResponse.mRetVal.signed_message == null) {
            Log.error(TAG, "DidIndyCryptoSign, response error. public_key or key is null");
            Log.error(TAG, "signed_message is null");
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.signed_message.getData();
    }

    /**
     * Returns the TA's output bytes, or null when the transport fails; a TA-reported error throws.
     */
    @Override
    public byte[] didIndyDecryptDbKey(byte[] kek,
                                      byte[] encKey) throws TAException {
        BcTaCommands.DidIndyDecryptDbKey.Request request = new BcTaCommands.DidIndyDecryptDbKey.Request(kek, encKey);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.DidIndyDecryptDbKey.Response takeResponse = new BcTaCommands.DidIndyDecryptDbKey.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyDecryptDbKey : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.output.getData();
    }

    /**
     * Mirrors didIndyDecryptDbKey: the message is sent with soTekek, the TA output is returned, a
     * transport failure gives null, and a TA error throws.
     */
    @Override
    public byte[] didIndyEncryptDbKey(byte[] soTekek, byte[] message) throws TAException {
        BcTaCommands.DidIndyEncryptDbKey.Request request = new BcTaCommands.DidIndyEncryptDbKey.Request(soTekek, message);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.DidIndyEncryptDbKey.Response takeResponse = new BcTaCommands.DidIndyEncryptDbKey.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyEncryptDbKey : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error encrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.output.getData();
    }

    /**
     * Only a length and the aad are sent, with no plaintext bytes. The result carries the TA's
     * totalLength, tag and nonce, and every failure throws.
     */
    @Override
    public DidIndyEncryptPlainTextResp didIndyEncryptPlainText(int length,
                                                               byte[] aad) throws TAException {
        BcTaCommands.DidIndyEncryptPlainText.Request request = new BcTaCommands.DidIndyEncryptPlainText.Request(length, aad);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyEncryptPlainText.Response takeResponse = new BcTaCommands.DidIndyEncryptPlainText.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyEncryptPlainText : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return new DidIndyEncryptPlainTextResp(takeResponse.mRetVal.totalLength.get(), takeResponse.mRetVal.tag.getData(), takeResponse.mRetVal.nonce.getData());
    }

    /**
     * Returns the whole secretKey array rendered as hex by HexUtil, null on a transport failure,
     * and throws on a TA error.
     */
    @Override
    public String didIndyGetSecretKeyInfo(int mode,
                                          byte[] encryptedEd25519Seed,
                                          byte[] secureObj,
                                          int pathdepth,
                                          byte[] authSO,
                                          boolean isAuthSoUsed) throws TAException {
        BcTaCommands.DidIndyGetSecretKeyInfo.Request request = new BcTaCommands.DidIndyGetSecretKeyInfo.Request(mode, encryptedEd25519Seed, secureObj, pathdepth, authSO, isAuthSoUsed);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.DidIndyGetSecretKeyInfo.Response takeResponse = new BcTaCommands.DidIndyGetSecretKeyInfo.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyGetSecretKeyInfo : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error didIndyGetSecretKeyInfo.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }

        return HexUtil.toHexString(takeResponse.mRetVal.secretKey.getData(), 0, takeResponse.mRetVal.secretKey.getData().length, false);
    }

    /**
     * Returns v from the TA as a decimal string, or null on a transport failure.
     */
    @Override
    public String didIndyGetSecretV(byte[] secureObj,
                                    byte[] encryptedVTilde) throws TAException {
        BcTaCommands.DidIndyGetSecretV.Request request = new BcTaCommands.DidIndyGetSecretV.Request(secureObj, encryptedVTilde);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.DidIndyGetSecretV.Response takeResponse = new BcTaCommands.DidIndyGetSecretV.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyGetSecretV : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error didIndyGetSecretV.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        byte[] rawV = takeResponse.mRetVal.v.getData();
        // The single-argument BigInteger constructor reads the bytes as signed two's complement.
        // For example, {0x00, 0xFF} gives "255" but {0xFF} gives "-1", and an empty array makes
        // the constructor throw NumberFormatException.
        return new BigInteger(rawV).toString(10);
    }

    /**
     * Asks the TA for length bytes at the given index and returns that chunk with the TA's remains
     * count, unchanged. Every failure throws.
     */
    @Override
    public DidIndyLargeMessagePullResp didIndyLargeMessagePull(int index,
                                                               long length) throws TAException {
        BcTaCommands.DidIndyLargeMessagePull.Request request = new BcTaCommands.DidIndyLargeMessagePull.Request(index, length);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyLargeMessagePull.Response takeResponse = new BcTaCommands.DidIndyLargeMessagePull.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyLargeMessagePull : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return new DidIndyLargeMessagePullResp(takeResponse.mRetVal.message.getData(), takeResponse.mRetVal.remains.get());
    }

    /**
     * Forwards one ciphertext chunk with the isFirstPush flag and returns the totalLength the TA
     * reports after it; every failure throws.
     */
    @Override
    public long didIndyLargeMessagePush(byte[] cipherText,
                                        boolean isFirstPush) throws TAException {
        BcTaCommands.DidIndyLargeMessagePush.Request request = new BcTaCommands.DidIndyLargeMessagePush.Request(cipherText, isFirstPush);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyLargeMessagePush.Response takeResponse = new BcTaCommands.DidIndyLargeMessagePush.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyLargeMessagePush : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.totalLength.get();
    }

    /**
     * Sends one request for all recipients and splits the reply into one result per recipient;
     * every failure throws before the split.
     */
    @Override
    public ArrayList<DidIndyProtectedAuthCryptResp> didIndyPrepareProtectedAuthCrypt(int mode,
                                                                                     byte[] encryptedEd25519Seed,
                                                                                     byte[] soTekek,
                                                                                     int pathdepth,
                                                                                     byte[] my_key,
                                                                                     ArrayList<byte[]> recipientPublicKey) throws TAException {
        BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Request request = new BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Request(mode, encryptedEd25519Seed, soTekek, pathdepth, my_key, recipientPublicKey);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Response takeResponse = new BcTaCommands.DidIndyPrepareProtectedAuthCrypt.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "didIndyPrepareProtectedAuthCrypt : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        ArrayList<DidIndyProtectedAuthCryptResp> results = new ArrayList<>();
        // One result is built per element of recipientPublicKey, in order. Each response array must
        // therefore have at least recipientPublicKey.size() entries, or the indexing throws. An
        // empty recipientPublicKey gives an empty list.
        for (int i = 0; i < recipientPublicKey.size(); i++) {
            results.add(new DidIndyProtectedAuthCryptResp(takeResponse.mRetVal.encrypted_cek[i].getData(),
                                                            takeResponse.mRetVal.recipient_publicKey[i].getData(),
                                                            takeResponse.mRetVal.encrypted_sender_verKey[i].getData(),
                                                            takeResponse.mRetVal.nonce[i].getData()));
        }
        return results;
    }


    /**
     * Forwards all eleven inputs in one request and returns the sender public key and total length
     * from the TA; every failure throws.
     */
    @Override
    public DidIndyUnpackMessageResp didIndyUnpackMessage(byte[] encrypted_cek,
                                                         byte[] encrypted_sender_vk,
                                                         byte[] nonceForCek,
                                                         byte[] tag,
                                                         byte[] nonceForCipher,
                                                         byte[] protected_auth_crypt,
                                                         int cypher_text_size,
                                                         int mode,
                                                         byte[] encryptedEd25519Seed,
                                                         byte[] secureObj,
                                                         int secretIndex) throws TAException {
        BcTaCommands.DidIndyUnpackMessage.Request request = new BcTaCommands.DidIndyUnpackMessage.Request(encrypted_cek, encrypted_sender_vk, nonceForCek, tag, nonceForCipher, protected_auth_crypt, cypher_text_size, mode, encryptedEd25519Seed, secureObj, secretIndex);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyUnpackMessage.Response takeResponse = new BcTaCommands.DidIndyUnpackMessage.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyUnpackMessage : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error decrypt message.");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return new DidIndyUnpackMessageResp(takeResponse.mRetVal.senderPublicKey.getData(), takeResponse.mRetVal.totalLength.get());
    }

    /**
     * Sends back the encrypted_v_prime cached by didCreateCredentialReqSecure, looked up here
     * under txnId followed by requestId. For example, txnId "t1" and requestId "r9" look up
     * "t1r9". When no entry matches, get returns null and that null goes into the request.
     */
    @Override
    public DidIndyStoreCredentialSecureResp didStoreCredentialSecure(byte[] credential,
                                                                     byte[] credDef,
                                                                     byte[] credRevDev,
                                                                     byte[] credRevDef,
                                                                     byte[] metadata,
                                                                     int tMode,
                                                                     String txnId,
                                                                     String requestId) throws TAException {
        byte[] encryptedV = credHashMap.get(txnId + requestId);
        BcTaCommands.DidIndyStoreCredentialSecure.Request request = new BcTaCommands.DidIndyStoreCredentialSecure.Request(encryptedV, credential, credDef, credRevDev, credRevDef, metadata, tMode);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) throw getException(response == null ? 0 : response.mResponseCode);

        BcTaCommands.DidIndyStoreCredentialSecure.Response takeResponse = new BcTaCommands.DidIndyStoreCredentialSecure.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "DidIndyStoreCredentialSecure : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing DidIndyStoreCredentialSecure");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        // k_str is read as an unsigned big-endian magnitude and returned in decimal; encrypted_v
        // is passed through unchanged.
        return new DidIndyStoreCredentialSecureResp(takeResponse.mRetVal.encrypted_v.getData(),
                new BigInteger(1, takeResponse.mRetVal.k_str.getData()).toString());
    }

    /**
     * Returns the wrapped key info and tekek_so from the TA; a transport failure returns null,
     * while a TA error throws.
     */
    @Override
    public EncryptMnemonicResp encryptMnemonic(final byte[] mnemonic, final byte[] value, final byte[] path) throws TAException {
        BcTaCommands.EncryptMnemonic.Request request = new BcTaCommands.EncryptMnemonic.Request(mnemonic, value, path);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) {
            return null;
        }
        BcTaCommands.EncryptMnemonic.Response takeResponse = new BcTaCommands.EncryptMnemonic.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "encryptMnemonic : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing Encrypt Mnemonic");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return new EncryptMnemonicResp(takeResponse.mRetVal.wrapped_keyinfo.getData(), takeResponse.mRetVal.tekek_so.getData());
    }


    /**
     * Sends the GenerateBCKey command. Only the lengths of the two returned arrays are logged, not
     * their contents, and both arrays are returned. A transport failure returns null.
     */
    @Override
    public GenerateMnemonicResp generateMnemonic(final int length, final byte[] path) throws TAException {
        BcTaCommands.GenerateBCKey.Request request = new BcTaCommands.GenerateBCKey.Request(length, path);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) {
            return null;
        }

        BcTaCommands.GenerateBCKey.Response takeResponse = new BcTaCommands.GenerateBCKey.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        if (errorCode != 0) {
            Log.error(TAG, "Error processing GenerateBCKey return : " + errorCode);
            logResponseError(takeResponse);
            throw getException(errorCode);
        }

        Log.debug(TAG, "mnemonic from param : " + takeResponse.mRetVal.wrapped_keyinfo.getData().length);
        Log.debug(TAG, "mnemonic For TUI from param : " + takeResponse.mRetVal.wrapped_keyinfo_for_tui.getData().length);

        return new GenerateMnemonicResp(takeResponse.mRetVal.wrapped_keyinfo.getData(), takeResponse.mRetVal.wrapped_keyinfo_for_tui.getData());
    }


    /**
     * Checks only for a null response and never looks at mResponseCode, so the command's result
     * field alone decides success; a nonzero result throws.
     */
    @Override
    public byte[] generateTekekSO(final byte[] tekekEnc) throws TAException {
        BcTaCommands.GenerateTekek.Request request = new BcTaCommands.GenerateTekek.Request(tekekEnc);
        TACommandResponse response = executeNoLoad(request);
        if (response == null) {
            Log.error(TAG, "Error: execute failed ");
            return null;
        }
        BcTaCommands.GenerateTekek.Response generateTekekResponse = new BcTaCommands.GenerateTekek.Response(response);
        int result = (int) (generateTekekResponse).mRetVal.result.get();
        if (result != 0) {
            Log.error(TAG, "Error processing GenerateBCKey return : " + result);
            logResponseError(generateTekekResponse);
            throw getException(result);
        }
        Log.debug(TAG, "Generate Tekek succeeded for TA " + this.mTAInfo);
        Log.debug(TAG, "File Write - Length = " + generateTekekResponse.mRetVal.tekekSo.size());
        return generateTekekResponse.mRetVal.tekekSo.getData();
    }

    /**
     * A null seed or keyPath returns null before anything is sent; value is not checked and is
     * forwarded as given.
     */
    @Override
    public byte[] getExPublicKey(final byte[] seed, final byte[] keyPath, final byte[] value) throws TAException {
        if (seed == null) {
            Log.debug(TAG, "GetExPubKey Exception. Seed is null");
            return null;
        }

        if (keyPath == null) {
            Log.debug(TAG, "GetExPubKey Exception. HD Path is null.");
            return null;
        }

        BcTaCommands.GetExPublickKey.Request request = new BcTaCommands.GetExPublickKey.Request(seed, keyPath, value);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) {
            return null;
        }

        BcTaCommands.GetExPublickKey.Response takeResponse = new BcTaCommands.GetExPublickKey.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        if (errorCode != 0) {
            Log.error(TAG, "Error processing getExPublicKey");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.exPubKey.getData();
    }


    /**
     * mnemonic.length is read before the request is built, so a null mnemonic throws
     * NullPointerException at that point rather than returning null.
     */
    @Override
    public byte[] getMnemonicForTUI(final byte[] mnemonic, final byte[] userId, final byte[] seedPath) throws TAException {
        Log.debug(TAG, "mnemonic from param : " + mnemonic.length);
        BcTaCommands.GetBCKeyForTUI.Request request = new BcTaCommands.GetBCKeyForTUI.Request(mnemonic, userId, seedPath);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) {
            return null;
        }

        BcTaCommands.GetBCKeyForTUI.Response takeResponse = new BcTaCommands.GetBCKeyForTUI.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        if (errorCode != 0) {
            Log.error(TAG, "Error processing GetBCKeyForTUI");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        logD("getMnemonicForTUI", "Success");
        return takeResponse.mRetVal.keyForTUI.getData();
    }

    /**
     * Repeats checkCommonError inline with method-specific log text: a null response or nonzero
     * envelope code returns null, and a nonzero return_code throws without calling
     * logResponseError.
     */
    @Override
    public byte[] getNonce() throws TAException {
        BcTaCommands.GetNonce.Request request = new BcTaCommands.GetNonce.Request(32);
        TACommandResponse response = executeNoLoad(request);
        if (response == null) {
            Log.error(TAG, "getNonce() : Failed to communicate with TA");
            return null;
        }
        if (response.mResponseCode != 0) {
            Log.error(TAG, "getNonce() : TA command returned error : " + response.mResponseCode);
            return null;
        }
        BcTaCommands.GetNonce.Response getNonceResponse = new BcTaCommands.GetNonce.Response(response);
        int result = (int) getNonceResponse.mRetVal.return_code.get();

        if (result != 0) {
            Log.error(TAG, "Error processing GetNonce");
            throw getException(result);
        }
        // The nonce array is returned as received, which may be null.
        byte[] retArray = getNonceResponse.mRetVal.nonce.getData();
        if(retArray != null) {
            Arrays.toString(retArray);
        }
        return retArray;
    }

    /**
     * Reports the id from the inherited TAInfo, which is the shared TA_INFO passed to the
     * constructor.
     */
    @Override
    public String getTAName() {
        return getTAInfo().getTAId();
    }

    /**
     * Sets exactly one handle: the blockchain handle when Utils.isBTSSupported() is true,
     * otherwise the payment handle. It registers for disconnection in both cases and always
     * returns true, so a failed handle lookup is visible only in the logs.
     */
    @Override
    public boolean init() {
        BlockchainTZServiceIF mTZInterface = BlockchainTZServiceIF.getInstance();
        Log.debug(TAG, "start getTAController from TZ service");
        if (Utils.isBTSSupported()) {
            mBlockchainHandle = mTZInterface.getTAController(this.mTAInfo.getTAType());
            Log.debug(TAG, "finish getTAController from TZ service : " + this.mTAInfo.getTAType() + " " + mBlockchainHandle);
        } else {
            mPaymentHandle = mTZInterface.getPaymentTAController(this.mTAInfo.getTAType());
            Log.debug(TAG, "finish getPaymentTAController from TZ service : " + this.mTAInfo.getTAType() + " " + mPaymentHandle);
        }
        mTZInterface.registerForDisconnection(this);
        return true;
    }

    /**
     * bLoaded is the inherited load flag; this method only reports it and does not query the TA.
     */
    @Override
    public boolean isBlockChainTALoaded() {
        return bLoaded;
    }

    /**
     * The && short-circuits, so the PIN random is sent only after loadTA succeeds. A false result
     * does not say which step failed, and the TA may still be loaded when the second step fails.
     */
    @Override
    public boolean loadBlockChainTA(final byte[] pinRandom) {
        if (this.loadTA() && loadPinRandom(pinRandom)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null on a transport failure or when sigR or sigS is absent, and throws on a TA
     * error. On success the two parts are packed into one 64-byte array.
     */
    @Override
    public byte[] perosnalSign(final byte[] tekek, final byte[] message, final byte[] path, final byte[] value, final byte[] extra) throws TAException {
        BcTaCommands.PersonalSign.Request request = new BcTaCommands.PersonalSign.Request(tekek, message, path, value, extra);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) {
            return null;
        }

        BcTaCommands.PersonalSign.Response takeResponse = new BcTaCommands.PersonalSign.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "perosnalSign : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing perosnalSign");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        if (takeResponse.mRetVal.sigR == null || takeResponse.mRetVal.sigS == null) {
            return null;
        }
        // Layout: r starts at offset 0 and s at offset 32. Any byte not written by either copy
        // stays zero.
        byte[] ret = new byte[64];
        byte[] r = takeResponse.mRetVal.sigR.getData();
        byte[] s = takeResponse.mRetVal.sigS.getData();
        Log.debug(TAG, "r : " + r.length);
        WalletUtils.appendIntAndLog(new StringBuilder("s : "), s.length, TAG);
        // r is copied left-aligned, not padded at the front. For example, a 31-byte r fills
        // offsets 0 to 30 and offset 31 stays zero. An r longer than 32 bytes has its tail
        // overwritten by s, and an s longer than 32 bytes makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(r, 0, ret, 0, r.length);
        Log.debug(TAG, "signature : " + ret.length);
        Log.debug(TAG, "SIGCHECK BEFORE R : " + HexUtil.toHexString(r));
        System.arraycopy(s, 0, ret, 32, s.length);
        Log.debug(TAG, "signature : " + ret.length);
        Log.debug(TAG, "SIGCHECK BEFORE S : " + HexUtil.toHexString(s));
        return ret;
    }


    /**
     * Sends the RegisterBCKey command and returns the soMnemonic bytes; a transport failure
     * returns null, and a TA error throws.
     */
    @Override
    public byte[] registerMnemonic(final byte[] mnemonic, final byte[] keyInfoESE) throws TAException {
        BcTaCommands.RegisterBCKey.Request request = new BcTaCommands.RegisterBCKey.Request(mnemonic, keyInfoESE);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.RegisterBCKey.Response takeResponse = new BcTaCommands.RegisterBCKey.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "register mnemonic  : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing register mnemonic");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.soMnemonic.getData();
    }

    /**
     * Returns false only on a transport failure. A TA error throws, so the final expression is
     * reached only with errorCode 0 and always yields true.
     */
    @Override
    public boolean setBTCPrvUTXOInfo(final int nonce, final byte[] utxoBlob, final int utxoBlobLen, final byte[] passpharse) throws TAException {
        BcTaCommands.SetPrevUTXO.Request request = new BcTaCommands.SetPrevUTXO.Request(nonce, utxoBlob, utxoBlobLen, passpharse);
        TACommandResponse response = executeNoLoad(request);

        if (!checkCommonError(response)) return false;
        BcTaCommands.SetPrevUTXO.Response takeResponse = new BcTaCommands.SetPrevUTXO.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        if (errorCode != 0) {
            Log.error(TAG, "Error processing SetRawTransaction");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return errorCode == 0;
    }


    /**
     * Same result shape as setBTCPrvUTXOInfo: false for a transport failure, an exception for a TA
     * error, true otherwise.
     */
    @Override
    public boolean setRawTransaction(final byte[] rawTransaction, final long rawTransactionLen, final int[] commandIndex, final byte[] hdPath) throws TAException {
        BcTaCommands.SetRawTransaction.Request request = new BcTaCommands.SetRawTransaction.Request(rawTransaction, rawTransactionLen, commandIndex, hdPath);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return false;

        BcTaCommands.SetRawTransaction.Response takeResponse = new BcTaCommands.SetRawTransaction.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        if (errorCode != 0) {
            Log.error(TAG, "Error processing SetRawTransaction");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return errorCode == 0;
    }

    /**
     * Unlike the other sign methods, btcSignatures is returned exactly as the TA sent it, with no
     * splitting or repacking.
     */
    @Override
    public byte[] signBTC(final byte[] tekek, final byte[] coinType, final byte[] utxo, final byte[] path, final byte[] extra) throws TAException {
        BcTaCommands.SignBTC.Request request = new BcTaCommands.SignBTC.Request(tekek, coinType, utxo, path, extra);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;
        BcTaCommands.SignBTC.Response takeResponse = new BcTaCommands.SignBTC.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "sign BTC  : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing signBTC");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.btcSignatures.getData();
    }


    /**
     * Builds the same 64-byte r-then-s array as perosnalSign, with the same alignment and length
     * limits. It returns null for a transport failure or a missing part.
     */
    @Override
    public byte[] signETH(final byte[] tekek, final byte[] serializedTx, final byte[] path, final byte[] userIdByte) throws TAException {
        BcTaCommands.SignETH.Request request = new BcTaCommands.SignETH.Request(tekek, serializedTx, path, userIdByte);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.SignETH.Response takeResponse = new BcTaCommands.SignETH.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "signETH : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing signETH");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }

        if (takeResponse.mRetVal.sigR == null || takeResponse.mRetVal.sigS == null) return null;

        byte[] ret = new byte[64];
        byte[] r = takeResponse.mRetVal.sigR.getData();
        byte[] s = takeResponse.mRetVal.sigS.getData();
        Log.debug(TAG, "r : " + r.length);
        WalletUtils.appendIntAndLog(new StringBuilder("s : "), s.length, TAG);
        System.arraycopy(r, 0, ret, 0, r.length);
        Log.debug(TAG, "signature : " + ret.length);
        Log.debug(TAG, "SIGCHECK BEFORE R : " + HexUtil.toHexString(r));
        System.arraycopy(s, 0, ret, 32, s.length);
        Log.debug(TAG, "signature : " + ret.length);
        Log.debug(TAG, "SIGCHECK BEFORE S : " + HexUtil.toHexString(s));
        return ret;
    }

    /**
     * Same 64-byte packing as signETH without the debug logging; a transport failure or missing
     * sigR or sigS gives null.
     */
    @Override
    public byte[] signKLAY(final byte[] tekek, final byte[] serializedTx, final byte[] path, final byte[] userId) throws TAException {
        BcTaCommands.SignKLAY.Request request = new BcTaCommands.SignKLAY.Request(tekek, serializedTx, path, userId);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) return null;

        BcTaCommands.SignKLAY.Response takeResponse = new BcTaCommands.SignKLAY.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "signETH : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing signETH");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }

        if (takeResponse.mRetVal.sigR == null || takeResponse.mRetVal.sigS == null) return null;

        byte[] ret = new byte[64];
        byte[] r = takeResponse.mRetVal.sigR.getData();
        byte[] s = takeResponse.mRetVal.sigS.getData();

        System.arraycopy(r, 0, ret, 0, r.length);
        System.arraycopy(s, 0, ret, 32, s.length);
        return ret;
    }

    /**
     * prefix and bRecId are only forwarded to the TA. The single signature array is returned
     * unchanged; a transport failure returns null.
     */
    @Override
    public byte[] signStrawberry(final byte[] tekek, final byte[] digest, final byte[] path, final boolean prefix, final boolean bRecId, final byte[] userId) throws TAException {
        BcTaCommands.SignStrawBerry.Request request = new BcTaCommands.SignStrawBerry.Request(tekek, digest, path, prefix, bRecId, userId);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) {
            return null;
        }

        BcTaCommands.SignStrawBerry.Response takeResponse = new BcTaCommands.SignStrawBerry.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "signStrawberry  : ", " success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing signStrawberry");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }
        return takeResponse.mRetVal.signature.getData();
    }

    /**
     * Packs sigR and sigS into the same 64-byte layout as signETH, with the same alignment and
     * length limits, and returns null when either part is missing.
     */
    @Override
    public byte[] signTomato(byte[] tekek, byte[] serializedTx, byte[] path, byte[] userIdByte) throws TAException {
        BcTaCommands.SignTomato.Request request = new BcTaCommands.SignTomato.Request(tekek, serializedTx, path, userIdByte);
        TACommandResponse response = executeNoLoad(request);
        if (!checkCommonError(response)) {
            return null;
        }

        BcTaCommands.SignTomato.Response takeResponse = new BcTaCommands.SignTomato.Response(response);
        int errorCode = (int) takeResponse.mRetVal.return_code.get();
        WalletUtils.logIntWithTag(errorCode, "signTomato : ", "success code : 0", TAG);
        if (errorCode != 0) {
            Log.error(TAG, "Error processing signTomato");
            logResponseError(takeResponse);
            throw getException(errorCode);
        }

        if (takeResponse.mRetVal.sigR == null || takeResponse.mRetVal.sigS == null) {
            return null;
        }
        byte[] ret = new byte[64];
        byte[] r = takeResponse.mRetVal.sigR.getData();
        byte[] s = takeResponse.mRetVal.sigS.getData();
        System.arraycopy(r, 0, ret, 0, r.length);
        System.arraycopy(s, 0, ret, 32, s.length);
        return ret;
    }

    /**
     * Delegates to the inherited unloadTA and returns its result.
     */
    @Override
    public boolean unloadBlockChainTA() {
        return this.unloadTA();
    }

}

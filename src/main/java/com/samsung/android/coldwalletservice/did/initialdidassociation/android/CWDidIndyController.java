/*
 * Connects wallet DID and anonymous-credential operations to a trusted-application controller.
 * Each public method parses JSON or key input, finds the keystore record in the DidDatabase DAO,
 * calls the matching IBcTaController method, and turns a TAException into a CWException or
 * SSIKeystoreException. The state shared between calls lives in the DAO: key entries indexed by
 * Base58 verkey or master-secret name, encrypted credential values keyed by credential id, and
 * per-proof values keyed by a' plus a suffix. didCreateProofInitSecure must run before
 * didCreateProofFinalizeSecure, because finalize reads back what init stored. Packing and
 * unpacking stream their payload through pushLargeMessage and pullLargeMessage around a single TA
 * call.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android;

import static com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreException.fromSdkError;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.bcta.IBcTaController;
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
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.ComboBox;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model.Header;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model.JWE;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model.KeyParam;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model.Protected;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model.Recipient;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model.ResultEncryptPlainText;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model.ResultFindCorrectRecipient;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model.UnpackMessage;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.did.model.DidIndyParam;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.model.Credential;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.model.CredentialDefinition;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.model.CredentialOffer;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.model.CredentialRequestMetaData;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.model.CredentialSigInfo;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.model.Proof;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.model.ProofResult;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.model.SubProof;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.dao.DidKeystoreMetadataDao;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.entity.DidKeystoreMetadata;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreException;
import com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreException.ErrorCode;
import com.samsung.android.sdk.keystoredid.initialdidassociation.SSIKeystoreSecurePlugin;
import com.samsung.android.tzsvc.bts.api.TAException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.bitcoinj.core.AddressFormatException;
import org.bitcoinj.core.Base58;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only the controller reference; every persistent record is read and written through the
 * DidDatabase singleton, so separate instances see the same keystore entries.
 */
public class CWDidIndyController {

    private static final String TAG = "CWDidIndyController";
    /**
     * Shared across instances and used only by didIndyRandomKey to draw fresh 32-byte keys.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final int PUBLICKEYBYTES = 32;
    private static final int MACBYTES = 16;
    /**
     * 48 bytes: a sealed box carries a 32-byte public key plus a 16-byte MAC, so a sealed input of
     * 48 bytes or fewer has no payload and is rejected before it reaches the TA.
     */
    private static final int SEALBYTES = PUBLICKEYBYTES + MACBYTES;
    private static final int CURVE25519XSALSA20POLY1305_PUBLICKEYBYTES = 32;
    private static final int CURVE25519XSALSA20POLY1305_MACBYTES = 16;

    /**
     * These suffixes are appended to the decimal a' string to form DAO keys;
     * didCreateProofInitSecure writes all three and didCreateProofFinalizeSecure reads them back
     * with the same concatenation, so the text must stay identical in both places.
     */
    private static final String SUFFIX_M_TILDE_AT_PROOF = "M_TILDE_AT_PROOF";
    private static final String SUFFIX_V_TILDE_AT_PROOF = "V_TILDE_AT_PROOF";
    private static final String SUFFIX_V_PRIME_AT_PROOF = "V_PRIME_AT_PROOF";

    /**
     * Every TA operation in this class goes through this controller; it is fixed at construction
     * and never replaced.
     */
    private IBcTaController mBcTaController;

    public CWDidIndyController(IBcTaController bcTaController) {
        mBcTaController = bcTaController;
    }

    /**
     * Gives the unsigned big-endian magnitude of a non-negative value; for example 255 encodes as
     * {0x00, 0xFF} and comes back as {0xFF}, while 127 stays {0x7F}. Zero encodes as {0x00} and
     * comes back as an empty array.
     */
    private byte[] bigInteger2ByteArray(BigInteger bigInteger) {
        byte[] ret = bigInteger.toByteArray();
        return removeZeroPadding(ret);
    }

    /*
     * Drops the leading zero sign byte of a BigInteger's two's-complement
     * encoding, giving the unsigned byte form.
     */
    private byte[] removeZeroPadding(byte[] numberInput) {
        byte[] number = numberInput;
        // Only one leading zero byte is removed, so {0x00, 0x00, 0x12} becomes {0x00, 0x12}. The
        // array must be non-empty, since reading number[0] on an empty one throws.
        // keyFromBigInteger also applies this to SHA-256 digests, where a digest beginning with
        // 0x00 comes back 31 bytes long.
        if (0x00 == number[0]) {
            byte[] ret = new byte[number.length - 1];
            System.arraycopy(number, 1, ret, 0, ret.length);
            number = ret;
        }
        return number;
    }

    @SneakyThrows
    private byte[] didIndyEncryptDbKey(byte[] wrapperKey, byte[] plainText) {
        try {
            return mBcTaController.didIndyEncryptDbKey(wrapperKey, plainText);
        } catch (TAException e) {
            throw new CWException(e.getMessage(), e.getErrorCode());
        }
    }

    @SneakyThrows
    private byte[] didIndyDecryptDbKey(byte[] wrapperKey, byte[] cipherText) {
        try {
            return mBcTaController.didIndyDecryptDbKey(wrapperKey, cipherText);
        } catch (TAException e) {
            throw new CWException(e.getMessage(), e.getErrorCode());
        }
    }

    /**
     * Opens a sealed box in the TA with the keystore entry described by alias and keyIndex. Any TA
     * failure becomes CommonInvalidStructure, so its error code is not passed on, unlike the
     * CWException wrapping used elsewhere. A 48-byte input is refused locally, and a 49-byte one
     * is forwarded.
     */
    private byte[] didIndyCryptoBoxSealOpen(int isMasterKey, byte[] alias, byte[] privateKey, int keyIndex,
                                            byte[] sealed) throws SSIKeystoreException {
        int bytesLen = sealed.length;
        if (bytesLen <= SEALBYTES) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        } else {
            try {
                return mBcTaController.didIndyCryptoBoxSealOpen(isMasterKey, alias, privateKey, keyIndex, sealed);
            } catch (TAException tee) {
                throw fromSdkError(ErrorCode.CommonInvalidStructure);
            }
        }
    }

    /**
     * Looks up the entry by its verkey and forwards the entry's keystoreData as the alias. The
     * order of privateKey and sealed differs between this overload and the private one, which
     * matters when editing either signature.
     */
    public byte[] didIndyCryptoBoxSealOpen(String masterKey, byte[] sealed, byte[] privateKey) throws SSIKeystoreException {
        DidKeystoreMetadata metadata = DidDatabase.getInstance().getDidKeystoreMetadataDao().findMetadata(masterKey);
        if (metadata == null) throw fromSdkError(ErrorCode.WalletItemNotFound);

        // A null version selects flag 0 and key index -1; a stored version selects flag 1 and
        // passes that version as the index. The other methods that hand keystoreData to the TA
        // repeat this same mapping, and the TA expects the flag and the index to agree.
        int isDbMasterKey = (metadata.version == null) ? 0 : 1; /* 0:not DbMasterKey, 1:DbMasterKey */
        int keystoreNameVersion = metadata.version == null ? -1 : metadata.version;

        return didIndyCryptoBoxSealOpen(isDbMasterKey, metadata.keystoreData, privateKey, keystoreNameVersion, sealed);
    }


    /**
     * Derives the flag and index from the metadata as elsewhere, and sends isDbMasterKey as a
     * separate boolean. getIndyGetKeystoreSecretInfo supplies that boolean from its first-call
     * tracker. Any TA failure is reported as CommonInvalidStructure.
     */
    private String getSecretKeyInfo(byte[] publicKey, byte[] vPrime, boolean isDbMasterKey,
                                    DidKeystoreMetadata metadata) throws SSIKeystoreException {
        Integer keystoreNameVersion = metadata.version;
        try {
            return mBcTaController.didIndyGetSecretKeyInfo((keystoreNameVersion == null) ? 0 : 1,
                    metadata.keystoreData, publicKey, (keystoreNameVersion == null) ? -1 : keystoreNameVersion,
                    vPrime, isDbMasterKey);
        } catch (TAException tee) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    /**
     * sEnc is the encrypted value that didIndyStoreCredentialSecure saved under a credential id.
     * The TA's string result is returned as is, and failures map to CommonInvalidStructure.
     */
    private String getSecretV(byte[] publicKey, byte[] sEnc) throws SSIKeystoreException {
        try {
            return mBcTaController.didIndyGetSecretV(publicKey, sEnc);
        } catch (TAException tee) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    /**
     * Registers a master-secret name and returns it. Names created without an alias are lowercase
     * version-4 UUID strings, which is the form getIndyGetKeystoreSecretInfo's pattern recognises
     * as a master secret.
     */
    public String didCreateMasterSecret(String alias) throws SSIKeystoreException {
        // A null or empty alias gets a random UUID; any other alias is used verbatim and may
        // collide with an existing name.
        String masterKeyName = (alias != null && alias.length() > 0) ? alias : UUID.randomUUID().toString();
        Integer storedMasterKeyIdx = DidDatabase.getInstance().getDidKeystoreMetadataDao().findPathIndex(masterKeyName);

        // A non-null path index means the name already has an entry, so a second call with the
        // same alias fails here and the stored index is left untouched.
        if (storedMasterKeyIdx != null) {
            throw fromSdkError(ErrorCode.AnoncredsMasterSecretDuplicateNameError);
        }

        // The DAO assigns the next free path index; a false return is reported as
        // CommonInvalidStructure and the name is not returned.
        boolean isDbMasterKey = DidDatabase.getInstance().getDidKeystoreMetadataDao().saveWithNextIndex(masterKeyName);

        if (!isDbMasterKey) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }

        return masterKeyName;
    }

    /**
     * Second step of proof creation. For each sub-proof it reads the three encrypted values stored
     * under a' by didCreateProofInitSecure and asks the TA to finalize them with the aggregated
     * c-hash. It returns JSON mapping a hash-derived key of each a' to the TA response.
     * Unparseable JSON, a null field or a non-decimal a' all end up as CommonInvalidStructure.
     */
    public String didCreateProofFinalizeSecure(String proofRequest,
                                               final String myDid,
                                               final byte[] nonce,
                                               byte[] cStr,
                                               int proofMask) throws CWException, SSIKeystoreException {
        // myDid must name an entry with a path index; this check runs before the proof JSON is
        // parsed, outside the try, so it surfaces as WalletItemNotFound.
        Integer masterKeyIdx = DidDatabase.getInstance().getDidKeystoreMetadataDao().findPathIndex(myDid);
        if (null == masterKeyIdx) throw fromSdkError(ErrorCode.WalletItemNotFound);

        try {
            Gson gson = new Gson();
            ProofResult proofGson = gson.fromJson(proofRequest, ProofResult.class);
            Proof proof = proofGson.getProof();
            // The aggregated proof's c-hash is sent as the proof request nonce, in default-charset
            // bytes, and is the same for every sub-proof in the loop.
            String proofRequestNonce = proof.getAggregatedProof().getCHash();

            HashMap<String, DidIndyCreateProofFinalizeSecureResp> proofMap = new HashMap();
            DidKeystoreMetadataDao dao = DidDatabase.getInstance().getDidKeystoreMetadataDao();

            for (SubProof p : proof.getProofs()) {
                // this Primary Proof's a' is used as dao index
                BigInteger aPrime = new BigInteger(p.getPrimaryProof().getEqProof().getAPrime());
                // The key is a' in decimal followed by a suffix. It matches what
                // didCreateProofInitSecure stored only when the TA's aPrime string is exactly that
                // decimal text. A missing entry yields whatever getMetadataBytes returns for an
                // absent key.
                byte[] encryptedMTilde = dao.getMetadataBytes(aPrime.toString() + SUFFIX_M_TILDE_AT_PROOF);
                byte[] encryptedVTilde = dao.getMetadataBytes(aPrime.toString() + SUFFIX_V_TILDE_AT_PROOF);
                byte[] encryptedVPrime = dao.getMetadataBytes(aPrime.toString() + SUFFIX_V_PRIME_AT_PROOF);

                DidIndyCreateProofFinalizeSecureResp proofHashMap = mBcTaController.didCreateProofFinalizeSecure(
                        proofRequestNonce.getBytes(Charset.defaultCharset()),
                        encryptedMTilde, encryptedVTilde, encryptedVPrime,
                        nonce,
                        masterKeyIdx, cStr, proofMask);

                // Keys in the result are 40 uppercase hex characters from keyFromBigInteger, not
                // the decimal a' used for storage, so callers must derive the same hash to match
                // entries.
                proofMap.put(keyFromBigInteger(aPrime, null), proofHashMap);
            }
            return gson.toJson(proofMap);
        } catch (TAException e) {
            e.printStackTrace();
            // TA error code 6 is reported as the session-expired SDK error; every other TA code
            // keeps its message and code in a CWException.
            if (e.getErrorCode() == 6) {
                throw fromSdkError(ErrorCode.SamsungBlockchainKeystoreDidSessionExpiredError);
            } else {
                throw new CWException(e.getMessage(), e.getErrorCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    /**
     * First step of proof creation. The input maps credential ids to signature and key data. For
     * each credential it loads the encrypted v stored under that id, has the TA compute a' and the
     * encrypted m~, v~ and v' values, and stores those under a' plus a suffix for finalize. It
     * returns JSON of the TA responses keyed by credential id.
     */
    public String didCreateProofInitSecure(String
                                                   hashMapCredentialDefinitionAndRevocationIdStr,
                                           byte[] nonce) throws CWException, SSIKeystoreException {
        try {
            // The exclusion strategy is registered for serialization only, so it affects the
            // returned JSON and not the parsing of the input map. Fields annotated with
            // DidIndyCreateProofInitSecureResp.Exclude are left out of the output.
            Gson gson = new GsonBuilder()
                    .addSerializationExclusionStrategy(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return f.getAnnotation(DidIndyCreateProofInitSecureResp.Exclude.class) != null;
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    })
                    .create();
            java.lang.reflect.Type type =
                    new TypeToken<HashMap<String, CredentialSigInfo>>() {
                    }.getType();
            HashMap<String, CredentialSigInfo> credentialSignInfoHashMap = gson.fromJson(
                    hashMapCredentialDefinitionAndRevocationIdStr, type);

            HashMap<String, DidIndyCreateProofInitSecureResp> proofInitResponse = new HashMap<>();
            DidKeystoreMetadataDao dao = DidDatabase.getInstance().getDidKeystoreMetadataDao();

            // Gson returns null for empty input, so an empty string only logs an error and the
            // method returns "{}" without touching the DAO.
            if (null == credentialSignInfoHashMap) {
                Log.error(TAG, "Error : credentialSignInfoHashMap is null");
            } else {
                for (Map.Entry<String, CredentialSigInfo> entry : credentialSignInfoHashMap.entrySet()) {
                    // The encrypted v was written under the credential id by
                    // didIndyStoreCredentialSecure; a credential that was never stored reaches the
                    // TA with whatever getMetadataBytes returns for an absent key.
                    byte[] encryptedV = DidDatabase.getInstance().getDidKeystoreMetadataDao().
                            getMetadataBytes(entry.getKey());

                    CredentialSigInfo ref = credentialSignInfoHashMap.get(entry.getKey());

                    // The e and A signature values and the key's s, n and r["master_secret"]
                    // travel as their JSON string text in default-charset bytes. If r has no
                    // "master_secret" entry, the null dereference ends in CommonInvalidStructure.
                    byte[] eCStr = ref.getSignature().getPCredential().getE().getBytes(
                            Charset.defaultCharset());
                    byte[] vCStr = ref.getSignature().getPCredential().getA().getBytes(
                            Charset.defaultCharset());
                    byte[] vijCStr = ref.getPrimary().getS().getBytes(Charset.defaultCharset());
                    byte[] vprimeCStr = ref.getPrimary().getN().getBytes(Charset.defaultCharset());
                    byte[] thpstCStr = ref.getPrimary().getR().get("master_secret").getBytes(
                            Charset.defaultCharset());

                    DidIndyCreateProofInitSecureResp resp = mBcTaController.didCreateProofInitSecure(
                            encryptedV, eCStr, vCStr, vijCStr, vprimeCStr, thpstCStr, nonce);
                    // The TA-computed a' becomes the storage key prefix; finalize rebuilds the
                    // same keys from the proof's a', so the two strings must match character for
                    // character.
                    String keyStoreName = resp.getAPrime();

                    // a' is used as the index of the stored proof values
                    dao.saveMetadata(keyStoreName + SUFFIX_M_TILDE_AT_PROOF,
                            resp.getEncryptedMTilde());
                    dao.saveMetadata(keyStoreName + SUFFIX_V_PRIME_AT_PROOF,
                            resp.getEncryptedVPrime());
                    dao.saveMetadata(keyStoreName + SUFFIX_V_TILDE_AT_PROOF,
                            resp.getEncryptedVTilde());

                    // This result is keyed by the caller's credential id, whereas finalize keys
                    // its result by the hash of a'.
                    proofInitResponse.put(entry.getKey(), resp);
                }
            }

            return gson.toJson(proofInitResponse);
        } catch (TAException e) {
            e.printStackTrace();
            throw new CWException(e.getMessage(), e.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    /**
     * Authenticated encryption in two layers. The TA first encrypts message to the recipient with
     * the sender key that masterKey names. The result is then wrapped with the sender verkey and
     * base64 fields, and sealed anonymously to the recipient. didIndyAuthDecrypt undoes both
     * layers in reverse order.
     */
    public byte[] didIndyAuthCrypt(String masterKey, String recipientKey, byte[] message, byte[] nounce)
            throws CWException, SSIKeystoreException {
        DidKeystoreMetadata metadata = DidDatabase.getInstance().getDidKeystoreMetadataDao().findMetadata(masterKey);
        if (metadata == null) throw fromSdkError(ErrorCode.WalletItemNotFound);

        byte[] receipientKey = null;
        try {
            // Input that is not valid Base58 makes decode throw; the exception is swallowed so the
            // null check below reports CommonInvalidStructure instead.
            receipientKey = Base58.decode(recipientKey);
        } catch (Exception e) {
            /* Not in Base58, do nothing */
        }

        if (receipientKey == null) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }

        try {
            Integer keystoreNameVersion = metadata.version;
            // The TA returns both the ciphertext and the nonce it used; the nonce must travel with
            // the message for didIndyCryptoBoxOpenEasy to open it.
            DidIndyCryptoBoxEasyResp resp = mBcTaController.didIndyCryptoBoxEasy((keystoreNameVersion == null) ? 0 : 1, metadata.keystoreData,
                    nounce,
                    keystoreNameVersion == null ? -1 : keystoreNameVersion, receipientKey, message);

            String encryptedMsg = Base64.getEncoder().encodeToString(resp.getEncryptedMessage());
            String nonce = Base64.getEncoder().encodeToString(resp.getNonce());
            // masterKey is stored as the sender because it is the sender's Base58 verkey; the
            // decrypting side Base58-decodes this field to open the inner box.
            ComboBox c = new ComboBox(encryptedMsg, masterKey, nonce);

            // The serialized inner box is sealed to the same recipient key, so only the
            // recipient's keystore entry can open the outer layer.
            return mBcTaController.didIndyCryptoBoxSeal(c.toMsgPack(), receipientKey);
        } catch (TAException e) {
            throw new CWException(e.getMessage(), e.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    /**
     * Opens an authCrypt message addressed to masterKey's key. The sealed layer is opened first;
     * the inner box then yields the base64 ciphertext, the base64 nonce and the sender's Base58
     * verkey, which decrypt the payload. It returns JSON holding the sender verkey and the
     * plaintext bytes.
     */
    public String didIndyAuthDecrypt(String masterKey, byte[] sealedMessage, byte[] nounce)
            throws CWException, SSIKeystoreException {
        DidKeystoreMetadata metadata = DidDatabase.getInstance().getDidKeystoreMetadataDao().findMetadata(masterKey);
        if (metadata == null) throw fromSdkError(ErrorCode.WalletItemNotFound);

        try {
            ComboBox c = null;
            byte[] cryptoBox = null;
            byte[] decodedMessage = null, decodedNonce = null, senderVerkey = null;
            int isDbMasterKey = (metadata.version == null) ? 0 : 1; /* 0:not DbMasterKey, 1:DbMasterKey */
            int keystoreNameVersion = metadata.version == null ? -1 : metadata.version;

            // open the sealed box, then open the inner box with the sender's verkey
            cryptoBox = this.didIndyCryptoBoxSealOpen(isDbMasterKey, metadata.keystoreData, nounce,
                    keystoreNameVersion,
                    sealedMessage);

            // The private overload throws on failure instead of returning null; this check still
            // guards a null result from the TA.
            if (cryptoBox == null) throw fromSdkError(ErrorCode.CommonInvalidStructure);

            // A payload that does not parse into the wrapper structure leaves c null and is
            // reported as CommonInvalidStructure.
            c = ComboBox.fromMsgPack(cryptoBox);
            if (c == null) throw fromSdkError(ErrorCode.CommonInvalidStructure);

            decodedMessage = Base64.getDecoder().decode(c.getMsg());
            decodedNonce = Base64.getDecoder().decode(c.getNonce());
            // The sender verkey is both the key that opens the inner box and the identity reported
            // to the caller, so a tampered sender field makes the open step fail.
            senderVerkey = Base58.decode(c.getSender());

            byte[] decrypted = mBcTaController.didIndyCryptoBoxOpenEasy(isDbMasterKey, metadata.keystoreData, nounce,
                    keystoreNameVersion,
                    senderVerkey, decodedMessage, decodedNonce);

            return (new Gson()).toJson(new SSIKeystoreSecurePlugin.AuthDecryptResult(c.getSender(),
                    decrypted));
        } catch (TAException e) {
            throw new CWException(e.getMessage(), e.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    /**
     * Builds a credential request. It takes the offer nonce and the definition's s,
     * r["master_secret"] and n as string bytes, and has the TA blind the master secret held at
     * myDid's path index. The TA's u, c, v-dash-cap and m-cap strings are returned as JSON.
     */
    public String didIndyCreateCredentialReqSecure(String credentialOffer, String credentialDefinition,
                                                   String myDid, byte[] nonce)
            throws CWException, SSIKeystoreException {
        try {
            Gson gson = new Gson();

            CredentialOffer offer = gson.fromJson(credentialOffer, CredentialOffer.class);
            CredentialDefinition credential = gson.fromJson(credentialDefinition,
                    CredentialDefinition.class);

            byte[] offerStr = offer.getNonce().getBytes(Charset.defaultCharset());

            byte[] vijCaStr = credential.getValue().getPrimary().getS().getBytes(
                    Charset.defaultCharset());
            byte[] thpstCaStr =
                    credential.getValue().getPrimary().getR().get("master_secret").getBytes(
                            Charset.defaultCharset());
            byte[] vprimeCaStr = credential.getValue().getPrimary().getN().getBytes(
                    Charset.defaultCharset());

            // The lookup follows the JSON parsing, so malformed input fails as
            // CommonInvalidStructure before a missing DID is noticed.
            Integer keyIndex = DidDatabase.getInstance().getDidKeystoreMetadataDao().findPathIndex(myDid);
            if (null == keyIndex) throw fromSdkError(ErrorCode.WalletItemNotFound);

            DidIndyCreateCredentialReqResp resp = mBcTaController.didCreateCredentialReqSecure(offerStr, vijCaStr, thpstCaStr,
                    vprimeCaStr, nonce, keyIndex, myDid);

            SSIKeystoreSecurePlugin.CredentialReqSecure credentialRequest = new SSIKeystoreSecurePlugin.CredentialReqSecure(
                    resp.getUStr(), resp.getCStr(), resp.getVDashCapStr(), resp.getMCapStr());
            return gson.toJson(credentialRequest);
        } catch (TAException e) {
            e.printStackTrace();
            throw new CWException(e.getMessage(), e.getErrorCode());
        } catch (SSIKeystoreException e) {
            e.printStackTrace();
            throw fromSdkError(ErrorCode.WalletItemNotFound);
        } catch (Exception e) {
            e.printStackTrace();
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    /**
     * Creates an ed25519 key and returns its Base58 verkey. With a seed, the seed bytes go to the
     * TA with flag 0 and index 0. Without one, a new path index is reserved and sent with flag 1.
     * The encrypted seed info is saved under the verkey so that later calls can find the key by
     * it.
     */
    public String didIndyCreateKey(String key, byte[] nonce) throws CWException, SSIKeystoreException {
        try {
            Gson gson = new Gson();
            DidIndyParam param = gson.fromJson(key, DidIndyParam.class);
            KeyParam keyParam = new KeyParam(param.getSeed(), param.getCryptoType());

            // A null crypto type is accepted as ed25519; any other value, in any letter case
            // except ed25519, is rejected.
            if (keyParam.getCryptoType() != null
                    && !keyParam.getCryptoType().equalsIgnoreCase("ed25519")) {
                throw fromSdkError(ErrorCode.UnknownCryptoTypeError);
            }

            byte[] seed = null;

            // Seed formats are tried in order. A string whose default-charset bytes number exactly
            // 32 is used raw. A string ending in "=" is Base64-decoded and must give 32 bytes, so
            // a 44-character Base64 seed works. A 64-character string is parsed as hex. Because of
            // this order, a 64-character string ending in "=" is treated as Base64, and invalid
            // Base64 throws an unchecked exception that the TAException catch does not handle.
            if (keyParam.getSeed() != null
                    && keyParam.getSeed().getBytes(Charset.defaultCharset()).length == 32) {
                seed = keyParam.getSeed().getBytes();
            } else if (keyParam.getSeed() != null && keyParam.getSeed().endsWith("=")) {
                seed = Base64.getDecoder().decode(keyParam.getSeed());
                if (seed.length != 32) {
                    throw fromSdkError(ErrorCode.CommonInvalidStructure);
                }
            } else if (keyParam.getSeed() != null && keyParam.getSeed().length() == 64) {
                seed = HexUtil.fromHex(keyParam.getSeed().toLowerCase());
            } else if (keyParam.getSeed() != null) {
                throw fromSdkError(ErrorCode.CommonInvalidStructure);
            }

            Integer pathIndex = null;
            boolean isDbMasterKey = false;

            if (seed == null) {
                // a new path index is taken if seed is not provided
                pathIndex = DidDatabase.getInstance().getDidKeystoreMetadataDao().nextPathIndex();
                isDbMasterKey = true;
            }

            DidIndyCreateKeyResp resp = mBcTaController.didIndyCreateKey(
                    (isDbMasterKey) ? 1 : 0, seed, nonce,
                    (isDbMasterKey) ? pathIndex : 0);

            // the verkey is the index of the stored keystore metadata
            String verkey = Base58.encode(resp.getPublicKey());

            DidDatabase.getInstance().getDidKeystoreMetadataDao().saveEntry(
                    (isDbMasterKey) ? 1 : 0, (isDbMasterKey) ? pathIndex : 0,
                    verkey, resp.getEncryptedEd25519SeedInfo()
            );

            return verkey;
        } catch (TAException e) {
            e.printStackTrace();
            throw new CWException(e.getMessage(), e.getErrorCode());
        }
    }

    /**
     * Creates the key first and then derives the DID from its verkey. An explicit non-empty did
     * wins. With the cid flag the whole 32-byte verkey is Base58-encoded. Otherwise only bytes 0
     * to 15 are encoded. The key is created even when the DID choice later uses the caller's
     * value.
     */
    public String didIndyCreateMyDid(String key, byte[] nonce) throws CWException, SSIKeystoreException {
        String verkey = didIndyCreateKey(key, nonce);
        byte[] vBytes = Base58.decode(verkey);

        Gson gson = new Gson();
        DidIndyParam receiveParam = gson.fromJson(key, DidIndyParam.class);

        String did;
        if (receiveParam.getDid() != null && receiveParam.getDid().length() > 0) {
            did = receiveParam.getDid();
        } else if (receiveParam.isCid()) {
            did = Base58.encode(vBytes);
        } else {
            did = Base58.encode(Arrays.copyOfRange(vBytes, 0, 16));
        }
        return gson.toJson(new SSIKeystoreSecurePlugin.DidVerKeyPair(did, verkey));
    }

    /**
     * Signs message with the key whose verkey is masterKey. A null or empty message is refused
     * with CommonInvalidParam5 before the database is read. The flag and index come from the
     * stored version in the usual way.
     */
    public byte[] didIndyCryptoSign(String masterKey, byte[] message, byte[] nonce) throws CWException, SSIKeystoreException {
        try {
            if (message == null || message.length == 0) {
                throw fromSdkError(ErrorCode.CommonInvalidParam5);
            }
            DidKeystoreMetadata metadata = DidDatabase.getInstance().getDidKeystoreMetadataDao().findMetadata(masterKey);
            if (metadata == null) throw fromSdkError(ErrorCode.WalletItemNotFound);

            Integer keystoreNameVersion = metadata.version;
            return mBcTaController.didIndyCryptoSign(
                    ((keystoreNameVersion == null) ? 0 : 1),
                    metadata.keystoreData, message, nonce,
                    ((keystoreNameVersion == null) ? -1 : (int) keystoreNameVersion));
        } catch (TAException tee) {
            tee.printStackTrace();
            throw new CWException(tee.getMessage(), tee.getErrorCode());
        }
    }

    /**
     * Adds this wallet's signature to a ledger request that may already carry others. The request
     * is serialized without its signature, fees and signatures keys and signed with masterKey. The
     * Base58 signature is stored under myDid in "signatures". If the request still has a single
     * "identifier" and "signature", that pair is moved into the map too. For example
     * {"identifier":"A","signature":"S",...} ends with signatures {myDid: sig, "A": "S"} and no
     * top-level signature.
     */
    public String didIndyMultiSignRequest(String myDid, String masterKey, String message, byte[] nonce)
            throws CWException, SSIKeystoreException {

        JSONObject messageJson = null;
        try {
            messageJson = new JSONObject(message);
        } catch (Exception e) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }

        String messageAsString = null;
        try {
            // Serialization errors, including a non-string raw/hash/enc value in type 100 or 104
            // requests, are printed and leave the string null, which is rejected just below.
            messageAsString = serializeSignature(messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == messageAsString) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }

        byte[] toSign = messageAsString.getBytes(Charset.defaultCharset());
        byte[] signature = didIndyCryptoSign(masterKey, toSign, nonce);

        // Because the serializer skips "signatures" at the top level, creating or extending it
        // here does not change the bytes that other signers sign.
        if (!messageJson.has("signatures")) {
            try {
                messageJson.put("signatures", new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            JSONObject signaturesJson = messageJson.getJSONObject("signatures");
            signaturesJson.put(myDid, Base58.encode(signature));
            if (messageJson.has("identifier") && messageJson.has("signature")) {
                String signIdentifier = messageJson.getString("identifier");
                String signSignature = messageJson.getString("signature");
                messageJson.remove("signature");
                signaturesJson.put(signIdentifier, signSignature);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
        return messageJson.toString();
    }

    /**
     * Finds the top-level operation.type, when it is a string, and passes it down so the recursive
     * serializer can hash the raw, hash and enc values of the types that need it. Requests without
     * that field serialize with an empty type and no hashing.
     */
    private String serializeSignature(Object jsonObject) throws JSONException {
        if (jsonObject instanceof JSONObject) {
            JSONObject current = (JSONObject) jsonObject;

            if (current.has("operation")
                    && current.get("operation") instanceof JSONObject) {
                JSONObject operation = current.getJSONObject("operation");
                if (operation.has("type") && operation.get("type") instanceof String) {
                    String requestType = operation.getString("type");
                    return serializeSignRequestRecursive(jsonObject, true, requestType);
                }
            }
        }

        return serializeSignRequestRecursive(jsonObject, true, "");
    }

    /**
     * Flattens JSON into the text that is signed. Booleans become "True" or "False", numbers use
     * toString, strings are taken raw, and array items are joined with ",". Objects become
     * key:value pairs in sorted key order joined with "|". Nulls and other types become "". For
     * example {"b":1,"a":[true,"x"]} becomes "a:True,x|b:1".
     */
    private String serializeSignRequestRecursive(Object jsonObject, boolean spec_keys,
                                                 String parentRequestType) throws
            JSONException {
        String valueRaw;

        if (jsonObject instanceof Boolean) {
            valueRaw = (boolean) jsonObject ? "True" : "False";
        } else if (jsonObject instanceof Number) {
            valueRaw = jsonObject.toString();
        } else if (jsonObject instanceof String) {
            valueRaw = (String) jsonObject;
        } else if (jsonObject instanceof JSONArray) {
            JSONArray array = (JSONArray) jsonObject;

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < array.length(); ++i) {
                Object value = array.get(i);

                if (i != 0) {
                    builder.append(',');
                }

                builder.append(serializeSignRequestRecursive(value, false, parentRequestType));
            }

            return builder.toString();
        } else if (jsonObject instanceof JSONObject) {
            JSONObject object = (JSONObject) jsonObject;

            StringBuilder builder = new StringBuilder();
            boolean first = true;

            ArrayList<String> arrayOfKeys = new ArrayList<>();

            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                arrayOfKeys.add(it.next());
            }

            // Natural String order compares UTF-16 code units, so uppercase keys sort before
            // lowercase ones, for example "Z" before "a". Every signer must use the same order for
            // signatures to verify.
            arrayOfKeys.sort(Comparator.naturalOrder());

            for (String key : arrayOfKeys) {
                // spec_keys is true only for the outermost object, so signature, fees and
                // signatures are dropped only at the top level and kept when nested.
                if (spec_keys
                        && (key.equalsIgnoreCase("signature")
                        || key.equalsIgnoreCase("fees")
                        || key.equalsIgnoreCase("signatures"))) {
                    continue;
                }

                if (!first) {
                    builder.append('|');
                }

                first = false;

                Object value = object.get(key);

                // For request types 100 and 104, raw/hash/enc values are signed as their SHA-256 hex
                if ((parentRequestType.equalsIgnoreCase("100")
                        || parentRequestType.equalsIgnoreCase("104"))
                        && (key.equalsIgnoreCase("raw")
                        || key.equalsIgnoreCase("hash")
                        || key.equalsIgnoreCase("enc"))) {

                    // The type applies at every depth, so any key named raw, hash or enc inside a
                    // type 100 or 104 request is replaced by the 64-character lowercase hex
                    // SHA-256 of its string. A non-string value fails the cast here.
                    byte[] sha256Raw = Sha256Hash.hash(((String) value).getBytes(Charset.defaultCharset()));
                    value = Utils.HEX.encode(sha256Raw);
                }

                builder.append(key).append(':').append(
                        serializeSignRequestRecursive(value, false, parentRequestType));
            }

            return builder.toString();
        } else {
            valueRaw = "";
        }

        return valueRaw;
    }

    /**
     * Packs data for one or more recipients as a JWE whose payload the TA encrypts. Recipient keys
     * are the alphanumeric runs in message, each Base58-decoded, so '["k1","k2"]' gives two keys.
     * The TA builds the per-recipient protected header with masterKey's key as sender, and the
     * payload is encrypted with that header as additional data.
     */
    public byte[] didIndyPackMessage(String message, String masterKey, byte[] data, byte[] nonce)
            throws CWException, SSIKeystoreException {

        DidKeystoreMetadata metadata = DidDatabase.getInstance().getDidKeystoreMetadataDao().findMetadata(masterKey);
        if (metadata == null) throw fromSdkError(ErrorCode.WalletItemNotFound);

        int keystoreNameVersion = metadata.version == null ? -1 : metadata.version;
        int isDbMasterKey = (metadata.version == null) ? 0 : 1; /* 0:not DbMasterKey, 1:DbMasterKey */

        Pattern regex = Pattern.compile("[A-Za-z0-9]+");
        Matcher m = regex.matcher(message);

        ArrayList<byte[]> receipientPublicKeyList = new ArrayList<>();
        while (m.find()) {
            byte[] receipientPublicKey = Base58.decode(m.group());
            receipientPublicKeyList.add(receipientPublicKey);
        }

        if (receipientPublicKeyList.size() == 0)
            throw fromSdkError(ErrorCode.CommonInvalidStructure);

        // masterKey is both the metadata lookup key and the sender verkey, which is why it is
        // Base58-decoded here.
        byte[] senderPublicKey = Base58.decode(masterKey);

        String protectedHeader = this.didIndyPrepareProtectedAuthCrypt(isDbMasterKey,
                metadata.keystoreData, nonce, keystoreNameVersion, senderPublicKey, receipientPublicKeyList);

        // Encrypt plaintext message with content encryption key(cek)
        ResultEncryptPlainText encryptedPlainText = didIndyEncryptPlainText(data,
                protectedHeader.getBytes(Charset.defaultCharset()));

        // The base64url protected header is passed as text and is also the additional data used
        // above; didIndyUnpackMessage uses the same encoded string as its aad, so the header must
        // not be re-encoded between the two steps.
        return formatPackMessage(protectedHeader, encryptedPlainText.getCipherText(),
                encryptedPlainText.getIv(), encryptedPlainText.getTagString());
    }

    /**
     * Streams the plaintext into the TA, asks the TA to encrypt that many bytes with
     * additionalData, and then pulls the ciphertext back using the total length the TA reports.
     * The nonce, tag and ciphertext are returned base64url-encoded with padding. A stream mismatch
     * raises CommonInvalidStructure, and TA errors become CWException.
     */
    private ResultEncryptPlainText didIndyEncryptPlainText(byte[] token, byte[] additionalData) throws CWException, SSIKeystoreException {
        try {
            pushLargeMessage(token);

            DidIndyEncryptPlainTextResp resp = mBcTaController.didIndyEncryptPlainText(
                    token.length,
                    additionalData
            );
            byte[] mac = pullLargeMessage(resp.getTotalLength());

            String iv = Base64.getUrlEncoder().encodeToString(resp.getNonce());
            String tagString = Base64.getUrlEncoder().encodeToString(resp.getTag());
            String cipherText = Base64.getUrlEncoder().encodeToString(mac);

            return new ResultEncryptPlainText(cipherText, iv, tagString);
        } catch (TAException e) {
            throw new CWException(e.getMessage(), e.getErrorCode());
        } catch (IOException e) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    private byte[] formatPackMessage(String protectedHeader, String cipherText, String iv, String tagString) {
        // Only the four JWE fields are set; the packed bytes are the Gson JSON of this object in
        // the default charset.
        JWE jwe = new JWE(protectedHeader, iv, cipherText, tagString);
        return new Gson().toJson(jwe).getBytes(Charset.defaultCharset());
    }

    // Picks the first recipient whose kid has stored keystore metadata
    private ResultFindCorrectRecipient findCorrectRecipient(Protected protecteds) {
        // Recipients are tried in header order and the first kid with stored metadata wins, so
        // when the wallet holds several listed keys, the earliest one decrypts. A non-null
        // encrypted sender marks the message as authenticated.
        for (Recipient recipient : protecteds.getRecipients()) {
            String kid = recipient.getHeader().getKid();
            if (DidDatabase.getInstance().getDidKeystoreMetadataDao().findMetadata(kid) != null) {
                return new ResultFindCorrectRecipient(recipient, recipient.getHeader().getSender() != null);
            }
        }
        return null;
    }

    /**
     * Reverses didIndyPackMessage. It decodes the JWE and its protected header, picks the first
     * recipient whose kid is stored, streams the ciphertext into the TA, and makes one TA call
     * that recovers the cek with the recipient key and decrypts. It pulls the plaintext back out
     * and returns JSON holding the message, the recipient kid and the sender verkey.
     */
    public byte[] didIndyUnpackMessage(byte[] jweBytes, byte[] nonce) throws CWException, SSIKeystoreException {
        try {
            Gson gson = new Gson();
            JWE jwe = gson.fromJson(new String(jweBytes, Charset.defaultCharset()), JWE.class);
            byte[] base64DecodedProtectedBytes = Base64.getUrlDecoder().decode(jwe.getProtected());
            Protected protecteds = gson.fromJson(new String(base64DecodedProtectedBytes, Charset.defaultCharset()), Protected.class);

            ResultFindCorrectRecipient result = this.findCorrectRecipient(protecteds);
            if (result == null)
                throw fromSdkError(ErrorCode.WalletItemNotFound);

            Recipient recipient = result.getRecipient();
            String kid = recipient.getHeader().getKid();
            DidKeystoreMetadata metadata = DidDatabase.getInstance().getDidKeystoreMetadataDao().findMetadata(kid);
            if (metadata == null) throw fromSdkError(ErrorCode.WalletItemNotFound);

            int isDbMasterKey = (metadata.version == null) ? 0 : 1; /* 0:not DbMasterKey, 1:DbMasterKey */
            int keystoreNameVersion = metadata.version == null ? -1 : metadata.version;

            // the TA decrypts with cek, aad (protected header), iv and tag
            // 1. obtain cek by encrypted cek sent from client
            String encryptedCek = recipient.getEncryptedkey();
            byte[] encryptedCekBytes = Base64.getUrlDecoder().decode(encryptedCek);
            byte[] encryptedSenderBytes = null;
            byte[] nonceBytes = null;
            // Only authenticated recipients carry an encrypted sender and its nonce; for anonymous
            // ones both stay null and the TA receives null for them.
            if (result.isAuthRecipient()) {
                String encryptedSenderStr = recipient.getHeader().getSender();
                encryptedSenderBytes = Base64.getUrlDecoder().decode(encryptedSenderStr);
                String nonceStr = recipient.getHeader().getIv();
                nonceBytes = Base64.getUrlDecoder().decode(nonceStr);
            }

            byte[] ciphertextBytes = Base64.getUrlDecoder().decode(jwe.getCiphertext());
            byte[] ivBytes = Base64.getUrlDecoder().decode(jwe.getIv());
            byte[] tagBytes = Base64.getUrlDecoder().decode(jwe.getJWETag());
            // The aad is the still-encoded protected string, matching the bytes didIndyPackMessage
            // passed as additional data, not the decoded JSON.
            byte[] aadBytes = jwe.getProtected().getBytes(Charset.defaultCharset());

            // stream the ciphertext to the TA
            pushLargeMessage(ciphertextBytes);

            DidIndyUnpackMessageResp resp = mBcTaController.didIndyUnpackMessage(
                    encryptedCekBytes, encryptedSenderBytes, nonceBytes,
                    tagBytes, ivBytes, aadBytes, ciphertextBytes.length,
                    /* flag */
                    isDbMasterKey, metadata.keystoreData, nonce,
                    keystoreNameVersion
            );

            byte[] senderPublicKey = resp.getSenderPublicKey();
            String encodedSenderVerkey = Base58.encode(senderPublicKey);
            // The plaintext has to be pulled after the unpack call, because the TA only then
            // reports its total length.
            byte[] decryptedToken = pullLargeMessage(resp.getTotalLength());

            UnpackMessage returnValue = new UnpackMessage(
                    new String(decryptedToken),
                    recipient.getHeader().getKid(),
                    !TextUtils.isEmpty(encodedSenderVerkey) ? encodedSenderVerkey : null
            );
            return gson.toJson(returnValue).getBytes();
        } catch (TAException e) {
            throw new CWException(e.getMessage(), e.getErrorCode());
        } catch (SSIKeystoreException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    /**
     * Exports secret material for every stored entry as JSON mapping alias to the TA's string.
     * UUID-shaped aliases are master secrets and go through getSecretKeyInfo. Aliases listed in
     * issuedCredentialList are credential ids whose encrypted v goes through getSecretV. Other
     * aliases are kept only if they Base58-decode to 32 bytes, as verkeys do, and then go through
     * getSecretKeyInfo.
     */
    public String getIndyGetKeystoreSecretInfo(byte[] privKey, byte[] nonce,
                                               ArrayList<String> issuedCredentialList) throws
            SSIKeystoreException {
        // false only until the first secret key info has been fetched
        boolean msIsWithKeyStoreVersion = false;
        ArrayList<DidKeystoreMetadata> array = DidDatabase.getInstance().getDidKeystoreMetadataDao().findAll();
        HashMap<String, String> returnValue = new HashMap<>();
        for (DidKeystoreMetadata meta : array) {
            // The pattern matches lowercase version-4 UUIDs, with or without hyphens, which is the
            // form didCreateMasterSecret generates. A master secret created with its own alias
            // falls through to the later branches instead.
            if (meta.alias.matches("[a-f0-9]{8}-?[a-f0-9]{4}-?4[a-f0-9]{3}-?[89ab][a-f0-9]{3}-?[a-f0-9]{12}")) {
                String secretKeyInfo = getSecretKeyInfo(privKey, nonce, msIsWithKeyStoreVersion, meta);
                returnValue.put(meta.alias, secretKeyInfo);
                msIsWithKeyStoreVersion = true;
            } else if (issuedCredentialList.stream().anyMatch(issuedCredential -> issuedCredential.equals(meta.alias))) {
                byte[] encV = DidDatabase.getInstance().getDidKeystoreMetadataDao().getMetadataBytes(meta.alias);
                String sEcStrRaw = getSecretV(privKey, encV);
                returnValue.put(meta.alias, sEcStrRaw);
            } else {
                try {
                    byte[] ed25519PublicKeyRaw = Base58.decode(meta.alias);
                    if (ed25519PublicKeyRaw.length == 32) {
                        String ed25519PrivKey = getSecretKeyInfo(privKey, nonce,
                                msIsWithKeyStoreVersion,
                                meta);
                        returnValue.put(meta.alias, ed25519PrivKey);
                        msIsWithKeyStoreVersion = true;
                    }
                } catch (AddressFormatException e) {
                    Log.warn(TAG, "key is not verkey." + e.getMessage());
                }
            }
        }
        return (new Gson()).toJson(Collections.unmodifiableMap(returnValue));
    }

    /**
     * Signs a ledger request with the single key named by myDid and stores the Base58 signature as
     * the top-level "signature". Since serialization skips that key, signing again replaces the
     * signature without changing the signed bytes.
     */
    public String didIndySignRequest(String myDid, String message, byte[] nonce) throws
            CWException, SSIKeystoreException {
        JSONObject messageJson = null;
        try {
            messageJson = new JSONObject(message);
        } catch (Exception e) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }

        String messageAsString = null;
        try {
            messageAsString = serializeSignature(messageJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == messageAsString) {
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }

        byte[] toSign = messageAsString.getBytes(Charset.defaultCharset());

        byte[] signature = didIndyCryptoSign(myDid, toSign, nonce);
        try {
            messageJson.put("signature", Base58.encode(signature));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageJson.toString();
    }

    /**
     * Keeps one encrypted random key per preference name and returns it decrypted. On first use,
     * or when the stored string is empty or two characters long, 32 random bytes are encrypted
     * under wrapperKey and stored as hex. Every call then decrypts the stored hex with the same
     * wrapperKey.
     */
    public byte[] didIndyRandomKey(@NonNull String prefKey, byte[] wrapperKey) throws CWException {
        // return value must be 32bytes
        String encRandomKey = Registry.prefs.getString(prefKey, "");
        if (TextUtils.isEmpty(encRandomKey) || encRandomKey.length() == 2) {
            byte[] random = new byte[PUBLICKEYBYTES];
            RANDOM.nextBytes(random);

            encRandomKey = HexUtil.toHex(true, didIndyEncryptDbKey(wrapperKey, random));
            // The key is written before the decryption below, so a later decryption failure still
            // leaves the new key stored for the next call.
            Registry.putString(prefKey, encRandomKey);
        }

        return didIndyDecryptDbKey(wrapperKey, HexUtil.fromHex(encRandomKey));
    }

    public boolean checkAccessToken(byte[] passwordHash, int tcId) throws CWException {
        // The TA controller reports every failure as an invalid token.
        return mBcTaController.didCheckAccessToken(passwordHash, tcId);
    }

    /**
     * The TA error message and code are kept in the CWException, so callers can tell failures
     * apart here, unlike in checkAccessToken.
     */
    public byte[] createAccessToken(byte[] passwordHash, int tcId) throws CWException {
        try {
            return mBcTaController.didCreateAccessToken(passwordHash, tcId);
        } catch (TAException e) {
            throw new CWException(e.getMessage(), e.getErrorCode());
        }
    }

    /**
     * Stores an issued credential's blinded value. The TA combines the signature's v with the
     * definition's s, r["master_secret"] and n, the master secret at the request's path index, and
     * the blinding v'. The encrypted v it returns is saved under credentialId, where
     * didCreateProofInitSecure and getIndyGetKeystoreSecretInfo read it, and the Pedersen M1
     * string is returned.
     */
    public String didIndyStoreCredentialSecure(String credentialId, String credRequestMetadata,
                                               String credential, String credDefinition, byte[] nonce)
            throws CWException, SSIKeystoreException {
        try {
            Gson gson = new Gson();
            CredentialDefinition credDef = gson.fromJson(credDefinition, CredentialDefinition.class);
            CredentialRequestMetaData credReqMeta = gson.fromJson(
                    credRequestMetadata, CredentialRequestMetaData.class);
            Credential cred = gson.fromJson(credential, Credential.class);

            String masterKey = credReqMeta.getMasterSecretName();

            Integer keyIndex = DidDatabase.getInstance().getDidKeystoreMetadataDao().findPathIndex(
                    masterKey);
            // This check sits inside the try, so the catch-all below reports a missing master
            // secret as CommonInvalidStructure, not as WalletItemNotFound.
            if (null == keyIndex) throw fromSdkError(ErrorCode.WalletItemNotFound);

            byte[] sStr = cred.getSignature().getPCredential().getV().getBytes(
                    Charset.defaultCharset());
            byte[] vijCaStr = credDef.getValue().getPrimary().getS().getBytes(
                    Charset.defaultCharset());
            byte[] thpstCdStr = credDef.getValue().getPrimary().getR().get(
                    "master_secret").getBytes(
                    Charset.defaultCharset());
            byte[] vprimeCdStr = credDef.getValue().getPrimary().getN().getBytes(
                    Charset.defaultCharset());

            DidIndyStoreCredentialSecureResp resp = mBcTaController.didStoreCredentialSecure(sStr,
                    vijCaStr, thpstCdStr, vprimeCdStr,
                    nonce, keyIndex,
                    credReqMeta.getMasterSecretName(),
                    credReqMeta.getMasterSecretBlindingData().getVPrime());

            // Saving under credentialId lets a later credential with the same id take over this
            // key, depending on how the DAO handles duplicates.
            DidDatabase.getInstance().getDidKeystoreMetadataDao().saveMetadata(
                    credentialId, resp.getEncrypted_v());

            return resp.getPedersenM1();
        } catch (TAException e) {
            e.printStackTrace();
            throw new CWException(e.getMessage(), e.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            throw fromSdkError(ErrorCode.CommonInvalidStructure);
        }
    }

    /************************************************************************
     * Builds the base64url-encoded JWE protected header listing each recipient
     ***********************************************************************/
    private String didIndyPrepareProtectedAuthCrypt(int isDbMasterKey,
                                                    byte[] keyStoreData,
                                                    byte[] nonce,
                                                    int keystoreNameVersion,
                                                    byte[] senderPublicKey,
                                                    ArrayList<byte[]> receipientPublicKeyList)
            throws CWException {
        try {
            // The TA returns one response per recipient, each with the encrypted cek, its nonce,
            // the encrypted sender and the recipient key. Each becomes a Recipient with base64url
            // fields and the Base58 recipient key, and the list is wrapped, serialized and
            // base64url-encoded as the JWE protected value.
            ArrayList<DidIndyProtectedAuthCryptResp> respList = mBcTaController.didIndyPrepareProtectedAuthCrypt(
                    isDbMasterKey, keyStoreData,
                    nonce, keystoreNameVersion, senderPublicKey, receipientPublicKeyList
            );
            ArrayList<Recipient> recipients = new ArrayList<>();
            for (DidIndyProtectedAuthCryptResp resp : respList) {

                byte[] encryptedCekBytes = resp.getEncryptedCek();
                String encryptedCek = Base64.getUrlEncoder().encodeToString(encryptedCekBytes);
                byte[] nonceBytes = resp.getNonce();
                String encodedNonce = Base64.getUrlEncoder().encodeToString(nonceBytes);
                byte[] encryptedSenderBytes = resp.getEncryptedSender();
                String encryptedSender = Base64.getUrlEncoder().encodeToString(encryptedSenderBytes);
                byte[] receipientPublicKey = resp.getRecipientPublicKey();
                String receipientPublicKeyStr = Base58.encode(receipientPublicKey);
                recipients.add(new Recipient(encryptedCek, new Header(receipientPublicKeyStr, encryptedSender, encodedNonce)));
            }

            Gson gson = new Gson();
            String protectedJson = gson.toJson(new Protected(recipients));
            String encodedProtectedJson = Base64.getUrlEncoder().encodeToString(
                    protectedJson.getBytes(Charset.defaultCharset()));

            return encodedProtectedJson;
        } catch (TAException e) {
            throw new CWException(e.getMessage(), e.getErrorCode());
        }
    }

    /**
     * Derives a 20-byte key: the unsigned bytes of the value, optionally followed by the prefix,
     * are hashed with SHA-256 and the first 20 bytes are kept as 40 uppercase hex characters. If
     * the digest starts with 0x00, that byte is dropped first, so the 20 bytes begin at digest
     * byte 1. The only call passes a null prefix.
     */
    private String keyFromBigInteger(BigInteger bigInteger, @Nullable String prefix) {
        byte[] result = new byte[20];
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            output.write(bigInteger2ByteArray(bigInteger));
            if (prefix != null) {
                output.write(prefix.getBytes(Charset.defaultCharset()));
            }
            byte[] bigIntBytes = output.toByteArray();
            bigIntBytes = removeZeroPadding(Sha256Hash.hash(bigIntBytes));
            byte[] trucatedResult = Arrays.copyOfRange(bigIntBytes, 0, result.length);
            return Utils.HEX.encode(trucatedResult).toUpperCase();
        } catch (Exception e) {
            // The fallback repeats the hashing without the prefix, so it matches the main path
            // only when the prefix is null.
            byte[] bigIntBytes = bigInteger2ByteArray(bigInteger);
            bigIntBytes = removeZeroPadding(Sha256Hash.hash(bigIntBytes));
            byte[] trucatedResult = Arrays.copyOfRange(bigIntBytes, 0, result.length);
            return Utils.HEX.encode(trucatedResult).toUpperCase();
        }
    }

    /**
     * Sends message to the TA in chunks of at most 51,200 bytes, marking only the first chunk, so
     * 120,000 bytes go as 51,200, 51,200 and 17,600. The count returned by the last push must
     * equal the full length. An empty message sends nothing, leaves the count at -1 and fails with
     * CommonInvalidStructure.
     */
    private long pushLargeMessage(byte[] message) throws SSIKeystoreException, TAException, IOException {
        long sentCount = -1;
        boolean isFirst = true;

        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(message)) {
            while (true) {


                // For a byte-array stream, available() is exactly the unread byte count, which is
                // why it can drive the loop.
                int remainCount = inputStream.available();
                if (remainCount > 0) {
                    int sendCount = Math.min(remainCount, 50 * 1024);
                    byte[] sendBytes = new byte[sendCount];

                    int actualCount = inputStream.read(sendBytes);
                    if (actualCount > 0) {
                        sentCount = mBcTaController.didIndyLargeMessagePush(
                                sendBytes,
                                isFirst
                        );
                    } else {
                        throw fromSdkError(ErrorCode.CommonInvalidStructure);
                    }
                    isFirst = false;
                } else {
                    break;
                }
            }
        }

        if (sentCount != message.length)
            throw fromSdkError(ErrorCode.CommonInvalidStructure);

        return sentCount;
    }

    /**
     * Pulls a large message from the TA in chunks and returns the joined bytes.
     */
    private byte[] pullLargeMessage(long remainCount) throws TAException, IOException {
        long prevLength = 0;

        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            while (true) {
                DidIndyLargeMessagePullResp resp = mBcTaController.didIndyLargeMessagePull(
                        (int) prevLength, Math.min(remainCount, 50 * 1024L)
                );

                remainCount = resp.getRemains();
                outputStream.write(resp.getMessage());

                if (remainCount > 0) {
                    // The next offset is the total written so far, not the requested size, so a
                    // short chunk from the TA is simply continued from where it ended.
                    prevLength = outputStream.size();
                } else {
                    break;
                }
            }

            return outputStream.toByteArray();
        }
    }

}

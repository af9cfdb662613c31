/*
 * Declares the operations a controller exposes over a loaded TA. These cover lifecycle calls that
 * report through booleans, and mnemonic generation, registration and encryption. They also cover
 * chain-specific signing, access tokens and nonces, DID Indy credential, proof, key and
 * message-crypto operations, and raw-transaction and UTXO setup. getTAName, getTAInfo, the
 * lifecycle calls and didCheckAccessToken declare no exception, while the other operations declare
 * TAException. Calls that produce more than one value return them together in response types such
 * as GenerateMnemonicResp and EncryptMnemonicResp.
 */
package com.samsung.android.bcta;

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
import com.samsung.android.tzsvc.bts.api.TAException;
import com.samsung.android.tzsvc.bts.api.TAInfo;

import java.util.ArrayList;

public interface IBcTaController {
    String getTAName();

    /**
     * Returns TAInfo, the base type that BcTaInfo in this package extends.
     */
    TAInfo getTAInfo();

    boolean loadBlockChainTA(byte[] taData);

    boolean unloadBlockChainTA();

    boolean initTA();

    boolean isBlockChainTALoaded();

    /**
     * Both arrays come back in one GenerateMnemonicResp, so so_mnemonic and so_mnemonic_for_tui
     * come from a single call; the signature fixes no range for length.
     */
    GenerateMnemonicResp generateMnemonic(int length, byte[] input) throws TAException;

    byte[] registerMnemonic(byte[] mnemonic, byte[] input) throws TAException;

    byte[] getMnemonicForTUI(byte[] first, byte[] second, byte[] third) throws TAException;

    /**
     * Takes three arrays and returns wrapped_keyinfo and tekek_so together in one
     * EncryptMnemonicResp.
     */
    EncryptMnemonicResp encryptMnemonic(byte[] first, byte[] second, byte[] third) throws TAException;

    byte[] getExPublicKey(byte[] first, byte[] second, byte[] third) throws TAException;

    /**
     * The byte-returning signing methods differ in arity: signBTC and perosnalSign take five
     * arrays, while signETH, signKLAY and signTomato take four.
     */
    byte[] signBTC(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth) throws TAException;

    byte[] signETH(byte[] first, byte[] second, byte[] third, byte[] fourth) throws TAException;

    byte[] signKLAY(byte[] first, byte[] second, byte[] third, byte[] fourth) throws TAException;

    byte[] perosnalSign(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth) throws TAException;

    byte[] signTomato(byte[] first, byte[] second, byte[] third, byte[] fourth) throws TAException;

    /**
     * signStrawberry is the only signing method with boolean parameters, placed between its third
     * and fourth arrays.
     */
    byte[] signStrawberry(byte[] first, byte[] second, byte[] third, boolean firstFlag, boolean secondFlag, byte[] fourth) throws TAException;

    /**
     * This is the only token call declared without TAException, so it reports only through its
     * boolean result.
     */
    boolean didCheckAccessToken(byte[] token, int length);

    byte[] didCreateAccessToken(byte[] input, int length) throws TAException;

    byte[] generateTekekSO(byte[] input) throws TAException;

    byte[] getNonce() throws TAException;

    DidIndyCreateProofInitSecureResp didCreateProofInitSecure(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth, byte[] sixth, byte[] seventh) throws TAException;

    /**
     * Both credential calls take five arrays, an int length and trailing String arguments;
     * didStoreCredentialSecure takes a second String.
     */
    DidIndyCreateCredentialReqResp didCreateCredentialReqSecure(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth, int length, String text) throws TAException;
    DidIndyStoreCredentialSecureResp didStoreCredentialSecure(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth, int length, String firstText, String secondText) throws TAException;

    /**
     * didIndyGetSecretV and didIndyGetSecretKeyInfo are the DID calls that return a String rather
     * than bytes.
     */
    String didIndyGetSecretV(byte[] secureObj, byte[] encryptedVTilde) throws TAException;
    /**
     * didIndyEncryptDbKey and didIndyDecryptDbKey each take two arrays and return one.
     */
    byte[] didIndyEncryptDbKey(byte[] soTekek, byte[] message) throws TAException;
    byte[] didIndyDecryptDbKey(byte[] first, byte[] second) throws TAException;

    /**
     * mode is declared as an int, not a boolean.
     */
    DidIndyCreateKeyResp didIndyCreateKey(int mode, byte[] ed25519SeedtoEnc, byte[] soTekek, int pathdepth) throws TAException;
    DidIndyEncryptPlainTextResp didIndyEncryptPlainText(int length, byte[] aad) throws TAException;
    /**
     * Uses the same int mode, encryptedEd25519Seed, secure object and int pathdepth parameters as
     * didIndyCryptoBoxEasy, didIndyCryptoBoxSealOpen and didIndyGetSecretKeyInfo.
     */
    byte[] didIndyCryptoBoxOpenEasy(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth, byte[] publicKey, byte[] encryptedMessage, byte[] nonce) throws TAException;
    DidIndyCryptoBoxEasyResp didIndyCryptoBoxEasy(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth, byte[] publicKey, byte[] message) throws TAException;
    /**
     * Takes the recipient keys as an ArrayList<byte[]> and returns an ArrayList of
     * DidIndyProtectedAuthCryptResp.
     */
    ArrayList<DidIndyProtectedAuthCryptResp> didIndyPrepareProtectedAuthCrypt(int mode, byte[] encryptedEd25519Seed, byte[] soTekek, int pathdepth, byte[] my_key, ArrayList<byte[]> recipientPublicKey) throws TAException;
    /**
     * Has the longest parameter list, combining message parts with key material, and takes an int
     * secretIndex where similar calls take pathdepth.
     */
    DidIndyUnpackMessageResp didIndyUnpackMessage(byte[] encrypted_cek, byte[] encrypted_sender_vk, byte[] nonceForCek, byte[] tag, byte[] nonceForCipher, byte[] protected_auth_crypt, int cypher_text_size, int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int secretIndex) throws TAException;
    /**
     * The parameter cipherText is a byte array here. The returned long has the same type as the
     * messageid accepted by didIndyLargeMessagePull.
     */
    long didIndyLargeMessagePush(byte[] cipherText, boolean isFirstPush) throws TAException;
    DidIndyLargeMessagePullResp didIndyLargeMessagePull(int messageLen, long messageid) throws TAException;
    byte[] didIndyCryptoBoxSeal(byte[] message, byte[] anoncryptMeta) throws TAException;
    byte[] didIndyCryptoBoxSealOpen(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth, byte[] encryptedMessage) throws TAException;
    /**
     * Unlike the seal and box calls, it takes soTekek rather than secureObj, and takes pathdepth
     * last.
     */
    byte[] didIndyCryptoSign(int mode, byte[] encryptedEd25519Seed, byte[] messageToSign, byte[] soTekek, int pathdepth) throws TAException;
    String didIndyGetSecretKeyInfo(int mode, byte[] encryptedEd25519Seed, byte[] secureObj, int pathdepth, byte[] authSO, boolean isAuthSoUsed) throws TAException;
    DidIndyCreateProofFinalizeSecureResp didCreateProofFinalizeSecure(byte[] cHash, byte[] mTilde, byte[] vTilde, byte[] vPrime, byte[] secureObj, int pathdepth, byte[] accessToken, int pid) throws TAException;

    /**
     * Both setup calls return a boolean and also declare TAException; txLen is a long, while
     * offsets and sizes are ints.
     */
    boolean setRawTransaction(byte[] tx, long txLen, int[] offsets, byte[] utxoScan) throws TAException;
    boolean setBTCPrvUTXOInfo(int publickey_idx, byte[] utxoLight, int utxoLight_size, byte[] utxoTX) throws TAException;
}

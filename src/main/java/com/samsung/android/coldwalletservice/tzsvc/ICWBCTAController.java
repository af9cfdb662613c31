package com.samsung.android.coldwalletservice.tzsvc;

import com.samsung.android.coldwalletservice.common.CWException;

/**
 * Calls into the blockchain trusted application. Most operations report failure by throwing
 * CWException. The load, unload, trust and readiness checks return a boolean instead and throw
 * nothing.
 */
public interface ICWBCTAController {

    /**
     * Checks the key with the given id against the given hashes.
     *
     * @param keyId      The key id.
     * @param walletHash The wallet hash.
     * @param txHash     The transaction hash.
     * @return true if the check passes, false otherwise.
     * @throws CWException If an error occurs during the check.
     */
    boolean checkKey(int keyId, byte[] walletHash, byte[] txHash) throws CWException;

    /**
     * Computes a shared secret from the given EC keys and nonces.
     *
     * @param ecPrivKey     The wallet's private EC key.
     * @param ecPubKey      The wallet's public EC key.
     * @param ecWPubKey     The depositor's public EC key.
     * @param depositorNegN The depositor's negative N value.
     * @param depositorPubN The depositor's public N value.
     * @return The computed secret key information.
     * @throws CWException If an error occurs during the computation.
     */
    byte[] computeSecret(byte[] ecPrivKey, byte[] ecPubKey, byte[] ecWPubKey, byte[] depositorNegN, byte[] depositorPubN) throws
            CWException;

    /**
     * Verifies whether the trusted application is in a trusted state.
     *
     * @return true if the trusted application is trusted, false otherwise.
     */
    boolean isTATrusted();

    /**
     * Result of generateMnemonic: the mnemonic and the key returned with it. The constructor
     * stores the given arrays without copying them, so later changes to those arrays show through.
     */
    class GenerateMnemonicResponse {
        public final byte[] mnemonic;
        public final byte[] key;

        public GenerateMnemonicResponse(byte[] mnemonic, byte[] key) {
            this.mnemonic = mnemonic;
            this.key = key;
        }
    }

    /**
     * Result of encryptMnemonic: the encrypted mnemonic and its key. Like
     * GenerateMnemonicResponse, it holds the given arrays by reference.
     */
    class EncryptMnemonicResponse {
        public final byte[] encryptedMnemonic;
        public final byte[] key;

        public EncryptMnemonicResponse(byte[] encryptedMnemonic, byte[] key) {
            this.encryptedMnemonic = encryptedMnemonic;
            this.key = key;
        }
    }

    /**
     * Generates a mnemonic phrase using the given session parameters.
     *
     * @param sessionParams The session parameters.
     * @return The generated mnemonic response.
     * @throws CWException If an error occurs during mnemonic generation.
     */
    GenerateMnemonicResponse generateMnemonic(byte[] sessionParams) throws CWException;

    /**
     * Generates a TEKEK SO for the given mnemonic.
     *
     * @param mnemonic The mnemonic phrase.
     * @return The generated TEKEK SO.
     * @throws CWException If an error occurs during generation.
     */
    byte[] generateTekekSO(byte[] mnemonic) throws CWException;

    /**
     * Encrypts the given mnemonic.
     *
     * @param sessionParams The session parameters.
     * @param mnemonic      The mnemonic to encrypt.
     * @param keyHandle     The key handle.
     * @return The encrypted mnemonic response.
     * @throws CWException If an error occurs during encryption.
     */
    EncryptMnemonicResponse encryptMnemonic(byte[] sessionParams, byte[] mnemonic, byte[] keyHandle) throws CWException;

    /**
     * Gets a nonce from the TA.
     *
     * @return The nonce.
     * @throws CWException If an error occurs during the retrieval.
     */
    byte[] getNonce() throws CWException;

    /**
     * Retrieves the extended public key for the given input.
     *
     * @param sessionParams The session parameters.
     * @param nonce         The nonce.
     * @param tagParam      The tag parameter.
     * @return The extended public key.
     * @throws CWException If an error occurs during the retrieval.
     */
    byte[] getExPublicKey(byte[] sessionParams, byte[] nonce, byte[] tagParam) throws CWException;

    /**
     * Registers an encrypted mnemonic with the trusted application.
     *
     * @param encryptedMnemonic The encrypted mnemonic.
     * @param tek               The TEK.
     * @return The result of the registration operation.
     * @throws CWException If an error occurs during registration.
     */
    byte[] registerMnemonic(byte[] encryptedMnemonic, byte[] tek) throws CWException;


    /**
     * Loads the blockchain trusted application.
     *
     * @param algorithmId The algorithm id.
     * @return true if the blockchain trusted application was successfully loaded, false otherwise.
     */
    boolean loadBlockChainTA(byte[] algorithmId);

    /**
     * Checks if the blockchain trusted application is currently loaded.
     *
     * @return true if it is loaded, false otherwise.
     */
    boolean isBlockChainTALoaded();

    /**
     * Unloads the blockchain trusted application.
     *
     * @return true if it was successfully unloaded, false otherwise.
     */
    boolean unloadBlockChainTA();

    /**
     * Signs the given transaction data with the provided parameters.
     *
     * @param signParams  The signing parameters.
     * @param extraParams The additional parameters.
     * @param keyAlias    The key alias.
     * @param nonce       The nonce.
     * @param txMsg       The transaction message.
     * @return The signed transaction data.
     * @throws CWException If an error occurs during signing.
     */
    byte[] signBTC(byte[] signParams, byte[] extraParams, byte[] keyAlias, byte[] nonce, byte[] txMsg) throws CWException;

    /**
     * Signs the given transaction data with the provided parameters.
     *
     * @param signParams  The signing parameters.
     * @param extraParams The additional parameters.
     * @param keyAlias    The key alias.
     * @param nonce       The nonce.
     * @return The signed transaction data.
     * @throws CWException If an error occurs during signing.
     */
    byte[] signETH(byte[] signParams, byte[] extraParams, byte[] keyAlias, byte[] nonce) throws CWException;

    /**
     * Signs the given transaction data with the provided parameters.
     *
     * @param signParams  The signing parameters.
     * @param extraParams The additional parameters.
     * @param keyAlias    The key alias.
     * @param nonce       The nonce.
     * @return The signed transaction data.
     * @throws CWException If an error occurs during signing.
     */
    public byte[] signKLAY(byte[] signParams, byte[] extraParams, byte[] keyAlias, byte[] nonce) throws CWException;

    /**
     * Signs the given strawberry transaction data with the provided parameters.
     *
     * @param signParams  The signing parameters.
     * @param extraParams The additional parameters.
     * @param keyAlias    The key alias.
     * @param isTestnet   The sign mode for testnet or mainnet.
     * @param talBTC      The BTC algorithm flag.
     * @param nonce       The nonce.
     * @return The signed transaction data.
     * @throws CWException If an error occurs during signing.
     */
    byte[] signStrawberry(byte[] signParams, byte[] extraParams, byte[] keyAlias, boolean isTestnet, boolean talBTC, byte[] nonce) throws
            CWException;

    /**
     * Sign Tomato transaction
     *
     * @return The signed transaction data.
     * @throws CWException If an error occurs during signing.
     */
    byte[] signTomato(byte[] signParams, byte[] sessionParams, byte[] keyAlias, byte[] nonce) throws CWException;

    /**
     * Hands over a raw transaction with a TA-side nonce, the ids of the keys it needs and a nonce.
     * The result comes back as a boolean, and errors are raised as CWException.
     */
    boolean setRawTransaction(byte[] tx, long taNonce, int[] neededKeys, byte[] nonce) throws CWException;

    /**
     * Returns mnemonic data for the TUI. It takes the same session parameters and key handle as
     * encryptMnemonic, plus a nonce.
     */
    byte[] getMnemonicForTUI(byte[] sessionParams, byte[] keyHandle, byte[] nonce) throws CWException;

    /**
     * Name of the trusted application behind this controller.
     */
    String getTAName();

    /**
     * Readiness check that throws nothing, unlike getNonce and the sign calls.
     */
    boolean isTAReady();
}

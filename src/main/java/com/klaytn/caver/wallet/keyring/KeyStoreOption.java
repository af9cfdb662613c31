package com.klaytn.caver.wallet.keyring;

/**
 * The class representing the option value used for KeyStore.
 */
public class KeyStoreOption {
}

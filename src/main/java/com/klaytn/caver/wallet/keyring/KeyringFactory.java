package com.klaytn.caver.wallet.keyring;

/**
 * The class representing the factory of keyrings.
 */
public class KeyringFactory {
}

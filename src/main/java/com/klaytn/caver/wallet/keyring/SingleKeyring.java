package com.klaytn.caver.wallet.keyring;

/**
 * The class representing the single keyring.
 */
public class SingleKeyring extends AbstractKeyring {
}

package com.klaytn.caver.wallet.keyring;

/**
 * The class representing the multiple keyring.
 */
public class MultipleKeyring extends AbstractKeyring {
}

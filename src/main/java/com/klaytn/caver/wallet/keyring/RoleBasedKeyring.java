package com.klaytn.caver.wallet.keyring;

/**
 * The class representing the keyring with different roles.
 */
public class RoleBasedKeyring extends AbstractKeyring {
}

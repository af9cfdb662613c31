package com.klaytn.caver.wallet.keyring;

/**
 * The base class of the keyring classes:
 * {@link SingleKeyring}, {@link MultipleKeyring} and {@link RoleBasedKeyring}.
 */
public abstract class AbstractKeyring {
}

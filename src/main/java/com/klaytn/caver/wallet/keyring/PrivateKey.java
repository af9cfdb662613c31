/*
 * Declares a public class with no members, so instances come only from the implicit no-argument
 * constructor.
 */
package com.klaytn.caver.wallet.keyring;

public class PrivateKey {
}

/*
 * Deprecated manager class with no declared members or behavior.
 */
package com.klaytn.caver.wallet;

@Deprecated
public class WalletManager {
}

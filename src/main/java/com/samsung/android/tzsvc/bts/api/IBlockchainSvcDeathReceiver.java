/*
 * Declares one callback, onDisconnected, for receivers registered through BlockchainTZServiceIF.
 */
package com.samsung.android.tzsvc.bts.api;

public interface IBlockchainSvcDeathReceiver {
    void onDisconnected();
}

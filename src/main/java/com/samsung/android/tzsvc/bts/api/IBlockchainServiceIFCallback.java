/*
 * Declares one callback, onInitialized, taking no arguments and returning nothing.
 */
package com.samsung.android.tzsvc.bts.api;

public interface IBlockchainServiceIFCallback {
    void onInitialized();
}

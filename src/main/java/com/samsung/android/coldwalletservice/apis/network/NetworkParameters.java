/*
 * Declares no members, and is distinct from the bitcoinj NetworkParameters used in GetUTXOsApi.
 */
package com.samsung.android.coldwalletservice.apis.network;

public interface NetworkParameters {
}

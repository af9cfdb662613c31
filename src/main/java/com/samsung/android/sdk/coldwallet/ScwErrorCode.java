package com.samsung.android.sdk.coldwallet;

/**
 * The public side of ScwErrorCodeInternal in the client SDK. The app reads its values through the
 * Internal class, so nothing more is declared here.
 */
public interface ScwErrorCode {
}

/*
 * Declares no members, so implementing it adds no methods or constants.
 */
package com.samsung.android.coldwalletservice.apis.network;

public interface NetworkParametersDeprecated {
}

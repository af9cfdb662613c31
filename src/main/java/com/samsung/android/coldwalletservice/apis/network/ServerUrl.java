/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.samsung.android.coldwalletservice.apis.network;

public class ServerUrl {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.samsung.android.coldwalletservice.util;

public class CWTxViewType {
}

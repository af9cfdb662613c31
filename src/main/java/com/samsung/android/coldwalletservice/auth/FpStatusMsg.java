/*
 * Declares an empty public class with nothing in its body.
 */
package com.samsung.android.coldwalletservice.auth;

public class FpStatusMsg
{
}

/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.samsung.android.coldwalletservice.common;

public final class RegKey {
}

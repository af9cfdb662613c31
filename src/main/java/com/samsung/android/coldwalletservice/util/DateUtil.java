/*
 * Declares an empty utility class with no fields or methods.
 */
package com.samsung.android.coldwalletservice.util;

public class DateUtil {
}

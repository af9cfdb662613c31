/*
 * Stand-in for Samsung's android.os.SemSystemProperties (a platform class that stock Android lacks):
 * the members the app calls, read from the stock system properties (the CSC's country and sales code
 * live under ro.csc.*; unset values are empty).
 */
package android.os;

public class SemSystemProperties {
    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static String getCountryIso() {
        return SystemProperties.get("ro.csc.countryiso_code");
    }

    public static String getSalesCode() {
        return SystemProperties.get("ro.csc.sales_code");
    }
}

// Stand-in for android.os.SemSystemProperties, the system-property reader of Samsung's framework, which
// stock Android lacks: it reads the device's system properties (android.os.SystemProperties), the
// country and sales code from the properties that hold the CSC values.
package android.os;

public class SemSystemProperties {

    private SemSystemProperties() {
    }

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

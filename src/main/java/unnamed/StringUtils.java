package unnamed;

import java.util.HashMap;
import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;
import org.spongycastle.asn1.ASN1TaggedObject;

/**
 * Small helpers that each perform one arithmetic or string-building step. All int arithmetic wraps
 * silently on overflow.
 */
public abstract class StringUtils {
    public static int hashCodeScaled(int a, int b, String value) {
        // value must be non-null. For example, hash 10 with a 2 and b 3 gives (10 + 2) * 3 = 36.
        return (value.hashCode() + a) * b;
    }

    public static Object listElementFromEnd(int index, List<?> list) {
        // index counts from the end, starting at 1: index 1 is the last element, and size 5 with
        // index 2 gives element 3. Index 0 or an index above size throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - index);
    }

    public static String substringFromIndexOf(int needle, int offset, String haystack) {
        // needle is a character code. If it is absent, indexOf returns -1 and the start becomes
        // offset - 1. For example, "key=val" with '=' and offset 1 gives "val".
        return haystack.substring(haystack.indexOf(needle) + offset);
    }

    public static String appendInt(int i, String prefix) {
        return new StringBuilder(prefix).append(i).toString();
    }

    public static String concatWithCapacity(int capacity, String a, String b) {
        // capacity only presizes the buffer; longer results are never cut to it.
        var sb = new StringBuilder(capacity);
        sb.append(a);
        return sb.append(b).toString();
    }

    public static String appendClass(Class<?> clazz, String prefix) {
        var sb = new StringBuilder(prefix);
        return sb.append(clazz).toString();
    }

    public static String appendObject(Object o, String prefix) {
        return new StringBuilder(prefix).append(o).toString();
    }

    public static String buildNumbered(String a, int b, int c, String suffix) {
        // Output order is a, b, suffix, c. For example, ("v", 1, 2, ".") gives "v1.2".
        var sb = new StringBuilder(a);
        sb.append(b);
        sb.append(suffix);
        return sb.append(c).toString();
    }

    public static String buildOidString(String prefix, ASN1ObjectIdentifier oid, String suffix) {
        var sb = new StringBuilder(prefix);
        sb.append(oid);
        return sb.append(suffix).toString();
    }

    public static String appendLongAndString(StringBuilder sb, long n, String suffix) {
        // Appends to the caller's builder in place.
        sb.append(n);
        sb.append(suffix);
        return sb.toString();
    }

    public static org.spongycastle.asn1.ASN1ObjectIdentifier internedOid(String id) {
        return new org.spongycastle.asn1.ASN1ObjectIdentifier(id).intern();
    }

    public static void putXmssParameters(int height, int index, ASN1ObjectIdentifier oid, HashMap map, Integer key) {
        var params = new XMSSMTParameters(height, index, oid);
        // Any earlier entry under key is replaced.
        map.put(key, params);
    }

    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder sb) {
        sb.append(sequence.size());
        return sb.toString();
    }

    public static String appendTagNumber(ASN1TaggedObject tagged, StringBuilder sb) {
        sb.append(tagged.getTagNo());
        return sb.toString();
    }

    public static void appendClassNameAndString(Class<?> clazz, StringBuilder sb, String suffix) {
        sb.append(clazz.getName());
        sb.append(suffix);
    }

    public static int computeProduct(int a, int b, int c, int d) {
        // Computes d * (c - a * b). For example, a 2, b 3, c 10, d 4 gives 4 * (10 - 6) = 16.
        var diff = c - (a * b);
        return d * diff;
    }

    public static StringBuilder newBuilderWithInt(int n, String prefix, String suffix) {
        var sb = new StringBuilder(prefix);
        sb.append(n);
        return sb.append(suffix);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a)
                .append(b)
                .append(c)
                .append(d)
                .append(e);
    }

    /** The message is prefix followed by o, as in appendObject. */
    public static String concat(Object o, String prefix) {
        return appendObject(o, prefix);
    }

    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        return newBuilderFive(a, b, c, d, e);
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c) {
        return MathStringUtils.appendThree(sb, a, b, c);
    }

    public static StringBuilder builderOf(int n, String prefix, String suffix) {
        return newBuilderWithInt(n, prefix, suffix);
    }
}

/*
 * Static helpers that each fold several values into one result. They cover arithmetic on floats,
 * ints, longs and elliptic-curve field elements, and string assembly through StringBuilder. Two
 * flush-and-restart helpers commit a finished builder or ASN.1 vector into a collector and hand
 * back a fresh one. The methods at the end only forward to earlier ones or to StringUtils, so
 * changing a base method changes every alias with it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.samsung.android.coldwalletservice.util.CWTxComponentInfo;

import java.util.ArrayList;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.math.ec.ECFieldElement;
import org.threeten.bp.temporal.TemporalField;

public abstract class MathStringUtils {
    /**
     * Computes a² + b + c in the field, adding b before c.
     */
    public static ECFieldElement ecSquareAdd(ECFieldElement a, ECFieldElement b, ECFieldElement c) {
        var aSquared = a.square();
        var sum = aSquared.add(b);
        return sum.add(c);
    }

    /**
     * Computes factor × (value − sub) + offset. For example, value 10, sub 4, factor 2 and offset
     * 1 give 2 × 6 + 1 = 13.
     */
    public static float scaleOffsetFloat(float value, float sub, float factor, float offset) {
        var diff = value - sub;
        var scaled = factor * diff;
        return scaled + offset;
    }

    /**
     * Same formula in 32-bit ints, so a large product wraps silently instead of throwing.
     */
    public static int scaleOffsetInt(int value, int sub, int factor, int offset) {
        var diff = value - sub;
        var scaled = factor * diff;
        return scaled + offset;
    }

    /**
     * Computes count × factor + base + accumulator with long wrap-around on overflow. For example,
     * 3, 4, 5 and 6 give 12 + 5 + 6 = 23.
     */
    public static long multiplyAddLong(long count, long factor, long base, long accumulator) {
        long product = count * factor;
        var sum = product + base;
        return sum + accumulator;
    }

    /**
     * Sums left to right; overflow wraps rather than throwing.
     */
    public static long sumLong5(long a, long b, long c, long d, long e) {
        var sum = a + b;
        var sumB = sum + c;
        var sumC = sumB + d;
        return sumC + e;
    }

    /**
     * Builds the current component, appends it to the list and returns a new builder for a
     * component of the given type. The caller continues with the returned builder, because the old
     * builder's result is already in the list.
     */
    public static CWTxComponentInfo.Builder addBuilderAndReset(CWTxComponentInfo.Builder builder, ArrayList list, CWTxComponentInfo.ComponentType type) {
        var info = builder.build();
        list.add(info);
        return new CWTxComponentInfo.Builder(type);
    }

    public static long sumLong10(long a, long b, long c, long d, long e, long f, long g, long h, long i, long j) {
        var sum = a + b;
        var sumB = sum + c;
        var sumC = sumB + d;
        var sumD = sumC + e;
        var sumE = sumD + f;
        var sumF = sumE + g;
        var sumG = sumF + h;
        var sumH = sumG + i;
        var sumI = sumH + j;
        return sumI;
    }
    public static long sumLong6(long a, long b, long c, long d, long e, long f) {
        var sum = a + b;
        var sumB = sum + c;
        var sumC = sumB + d;
        var sumD = sumC + e;
        return sumD + f;
    }

    /**
     * The string lands between the two numbers: 3, 7 and "x" give "3x7".
     */
    public static String buildIntStringInt(int n, int n2, String suffix) {
        var sb = new StringBuilder().append(n);
        sb.append(suffix);
        return sb.append(n2).toString();
    }

    /**
     * For example, 5, "a" and "b" give "a5b".
     */
    public static String buildIntString(int n, String prefix, String suffix) {
        var sb = new StringBuilder(prefix);
        sb.append(n);
        return sb.append(suffix).toString();
    }

    /**
     * The string comes before the number: 42 and "id=" give "id=42".
     */
    public static String buildLongString(long value, String suffix) {
        var sb = new StringBuilder(suffix);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Appends to the caller's builder and returns its whole content, not just the added part.
     */
    public static String appendClassName(Class<?> clazz, StringBuilder sb, String suffix) {
        sb.append(clazz.getName());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The string comes first: "x" and a String object give "xjava.lang.String".
     */
    public static String concatClassName(Object source, String suffix) {
        var name = source.getClass().getName();
        return suffix.concat(name);
    }

    /**
     * The fragment is appended through its toString form.
     */
    public static String buildFragmentString(String prefix, Fragment fragment, String suffix) {
        var sb = new StringBuilder(prefix);
        sb.append(fragment);
        return sb.append(suffix).toString();
    }

    public static String buildPair(String a, String b) {
        var sb = new StringBuilder(a);
        return sb.append(b).toString();
    }

    public static String buildTriple(String a, String b, String c) {
        var sb = new StringBuilder(a);
        sb.append(b);
        return sb.append(c).toString();
    }

    public static String buildQuad(String a, String b, String c, String d) {
        var sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb.append(d).toString();
    }

    public static String buildQuint(String a, String b, String c, String d, String e) {
        var sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.append(e).toString();
    }

    /**
     * StringBuilder.append(Object) writes a null field as "null".
     */
    public static String buildTemporalField(String prefix, TemporalField field) {
        var sb = new StringBuilder(prefix);
        return sb.append(field).toString();
    }

    /**
     * Negative codes print in two's complement; for example, -1 appends "ffffffff".
     */
    public static String appendHex(StringBuilder sb, int hexCode) {
        String hexString = Integer.toHexString(hexCode);
        sb.append(hexString);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String parts, String extra, String suffix) {
        sb.append(parts);
        sb.append(extra);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Only the sequence's element count is appended, not its contents.
     */
    public static String appendSequenceCount(ASN1Sequence sequence, StringBuilder sb) {
        sb.append(sequence.size());
        return sb.toString();
    }

    /**
     * Wraps the vector's elements as one DER sequence, adds it to the collector and returns a
     * fresh empty vector for the next group.
     */
    public static ASN1EncodableVector addSequenceToVector(ASN1EncodableVector vector, ASN1EncodableVector collector) {
        var sequence = new DERSequence(vector);
        collector.add(sequence);
        return new ASN1EncodableVector();
    }

    /**
     * For example, "[", ",", "]", 1 and 2 give "[1,2]".
     */
    public static StringBuilder buildIntsSandwich(String prefix, String middle, String suffix, int firstNum, int secondNum) {
        return new StringBuilder(prefix)
                .append(firstNum)
                .append(middle)
                .append(secondNum)
                .append(suffix);
    }

    public static CWTxComponentInfo.Builder addAndCreateNext(CWTxComponentInfo.Builder builder, ArrayList list, CWTxComponentInfo.ComponentType type) {
        return addBuilderAndReset(builder, list, type);
    }

    public static StringBuilder concatToBuilder(String prefix, String middle, String suffix, int firstNum, int secondNum) {
        return buildIntsSandwich(prefix, middle, suffix, firstNum, secondNum);
    }

    /** The number goes after the text, as in StringUtils.appendInt. */
    public static String concat(int value, String prefix) {
        return StringUtils.appendInt(value, prefix);
    }

    public static String concat(String a, String b) {
        return buildPair(a, b);
    }

    public static String concat(String a, String b, String c, String d) {
        return buildQuad(a, b, c, d);
    }

    /**
     * Gives the same result as concat(String, String), because both forward to buildPair.
     */
    public static String joinStrings(String a, String b) {
        return buildPair(a, b);
    }

    public static String wrap(String prefix, String middle, String suffix) {
        return buildTriple(prefix, middle, suffix);
    }
}

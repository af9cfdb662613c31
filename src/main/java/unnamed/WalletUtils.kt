/*
 * Collects static helpers, exposed to Java through @JvmStatic, that build strings, write debug
 * logs, wrap library types and report callback results. Many take a StringBuilder or a capacity
 * from the caller, append in a fixed order and return the builder or its text; those that receive
 * a builder change it. Null strings and messages are appended as the text "null" rather than
 * rejected. The log and builder aliases near the end delegate to logBuilderInt, logIntMessage and
 * newBuilderWithText, so changing those three changes every alias.
 */
package unnamed

import android.os.Bundle
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController
import com.samsung.android.coldwalletservice.utils.Log
import java.io.IOException
import java.util.ArrayList
import org.bouncycastle.crypto.CipherParameters
import org.spongycastle.asn1.ASN1OctetString
import org.spongycastle.asn1.ASN1Sequence
import org.spongycastle.util.Arrays
import org.web3j.rlp.RlpString

object WalletUtils {
    /**
     * The list accepts any supertype of RlpString, so a list typed to a wider element type can
     * receive the wrapped bytes.
     */
    @JvmStatic
    fun addRlpString(bytes: ByteArray, result: ArrayList<in RlpString>) {
        result.add(RlpString.create(bytes))
    }

    /**
     * Returns a copy of the octets, so changes to the result do not reach the sequence; an
     * out-of-range index or an element that is not an octet string makes the library throw.
     */
    @JvmStatic
    fun getOctetStringAt(sequence: ASN1Sequence, index: Int): ByteArray {
        return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets())
    }

    /**
     * Plain Int addition, so a sum past Int.MAX_VALUE wraps to a negative value without an error.
     */
    @JvmStatic
    fun sumFour(value1: Int, value2: Int, value3: Int, value4: Int): Int {
        return value1 + value2 + value3 + value4
    }

    /**
     * A null message is appended as "null", and the builder keeps the appended text after the
     * call.
     */
    @JvmStatic
    fun appendExceptionMessage(e: Exception, builder: StringBuilder): String {
        return builder.append(e.message).toString()
    }

    /**
     * Integer division truncates toward zero before rightBound is added: scaleOffset(10, 3, 2, 5)
     * gives 7 / 2 = 3, then 8; a divisor of 0 throws ArithmeticException.
     */
    @JvmStatic
    fun scaleOffset(firstValue: Int, offset: Int, divisor: Int, rightBound: Int): Int {
        return ((firstValue - offset) / divisor) + rightBound
    }

    /**
     * A null text counts as the four characters of "null": addStringLength(2, null) returns 6.
     */
    @JvmStatic
    fun addStringLength(initialLength: Int, text: String?): Int {
        return initialLength + text.toString().length
    }

    /**
     * capacity only sizes the initial buffer; the text grows past it, and a negative capacity
     * throws NegativeArraySizeException.
     */
    @JvmStatic
    fun concatWithCapacity3(capacity: Int, first: String?, second: String?, third: String?): String {
        val builder = StringBuilder(capacity)
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    @JvmStatic
    fun concatWithCapacity4(capacity: Int, first: String?, second: String?, third: String?, fourth: String?): String {
        val builder = StringBuilder(capacity)
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder.toString()
    }

    @JvmStatic
    fun appendIoMessage(e: IOException, builder: StringBuilder): String {
        builder.append(e.message)
        return builder.toString()
    }

    /**
     * Unlike appendExceptionMessage, this appends toString(), which begins with the exception
     * class name.
     */
    @JvmStatic
    fun appendExceptionString(e: Exception, builder: StringBuilder): String {
        builder.append(e.toString())
        return builder.toString()
    }

    /**
     * The exception is appended through its toString(), so its class name follows text directly
     * with no separator.
     */
    @JvmStatic
    fun concatIoException(text: String, e: IOException): String {
        return StringBuilder(text).append(e).toString()
    }

    /**
     * A null operand becomes "null" in the result: concatTwo(null, "a") gives "nulla".
     */
    @JvmStatic
    fun concatTwo(first: String?, second: String?): String {
        return first + second
    }

    @JvmStatic
    fun concatThree(first: String?, second: String?, third: String?): String {
        return first + second + third
    }

    /**
     * appendIntAndChar(StringBuilder("x="), 5, ';') returns "x=5;" and leaves the builder holding
     * that text.
     */
    @JvmStatic
    fun appendIntAndChar(builder: StringBuilder, value: Int, separator: Char): String {
        builder.append(value)
        builder.append(separator)
        return builder.toString()
    }

    @JvmStatic
    fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    /**
     * amount comes first, followed by the fully qualified runtime class name of the parameters.
     */
    @JvmStatic
    fun prefixParamClassName(cipherParameters: CipherParameters, amount: String): String {
        return amount + cipherParameters.javaClass.getName()
    }

    /**
     * Same as prefixParamClassName, for the org.spongycastle parameter type.
     */
    @JvmStatic
    fun prefixSpongyParamClassName(cipherParameters: org.spongycastle.crypto.CipherParameters, amount: String): String {
        return amount + cipherParameters.javaClass.getName()
    }

    @JvmStatic
    fun newBuilderWithText(capacity: Int, text: String?): StringBuilder {
        val builder = StringBuilder(capacity)
        builder.append(text)
        return builder
    }

    @JvmStatic
    fun newBuilderWithFour(capacity: Int, first: String?, second: String?, third: String?, fourth: String?): StringBuilder {
        val builder = StringBuilder(capacity)
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder
    }

    /**
     * number is appended before second: builderWithLong("id=", "ms", 5) holds "id=5ms".
     */
    @JvmStatic
    fun builderWithLong(text: String, second: String?, number: Long): StringBuilder {
        val builder = StringBuilder(text)
        builder.append(number)
        builder.append(second)
        return builder
    }

    @JvmStatic
    fun builderOfThree(first: String, second: String?, third: String?): StringBuilder {
        val builder = StringBuilder(first)
        builder.append(second)
        builder.append(third)
        return builder
    }

    /**
     * The error is returned, not thrown; the caller throws it, with the original exception kept as
     * its cause.
     */
    @JvmStatic
    fun classNotFoundToError(e: ClassNotFoundException): Throwable {
        val error = NoClassDefFoundError()
        error.initCause(e)
        return error
    }

    @JvmStatic
    fun logIntMessage(value: Int, prefix: String, tag: String) {
        val message = StringBuilder(prefix).append(value).toString()
        Log.debug(tag, message)
    }

    /**
     * Example: logIntWithTag(3, "count=", " items", tag) logs "count=3 items".
     */
    @JvmStatic
    fun logIntWithTag(value: Int, prefix: String, suffix: String?, tag: String) {
        val message = StringBuilder(prefix).append(value).append(suffix).toString()
        Log.debug(tag, message)
    }
    /**
     * The bundle holds only the one key given; TuiTaskRunnable uses this to report error_code -2
     * with success false.
     */
    @JvmStatic
    fun sendErrorCallback(key: String, code: Int, callback: ICWTUIController.TUIControlCallback, success: Boolean) {
        val result = Bundle()
        result.putInt(key, code)
        callback.onTUIResult(success, result)
    }

    /**
     * The value goes into the caller's builder, so repeated calls with one builder log every value
     * appended so far.
     */
    @JvmStatic
    fun logBuilderInt(builder: StringBuilder, value: Int, tag: String) {
        builder.append(value)
        val msg = builder.toString()
        Log.debug(tag, msg)

    }

    /**
     * Alias of logBuilderInt, as are the next four functions.
     */
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Int, tag: String) = logBuilderInt(builder, value, tag)

    @JvmStatic
    fun appendIntAndLog(builder: StringBuilder, value: Int, tag: String) = logBuilderInt(builder, value, tag)

    @JvmStatic
    fun logAppendedInt(builder: StringBuilder, value: Int, tag: String) = logBuilderInt(builder, value, tag)

    @JvmStatic
    fun logBuilder(builder: StringBuilder, value: Int, tag: String) = logBuilderInt(builder, value, tag)

    @JvmStatic
    fun logWithValue(builder: StringBuilder, value: Int, tag: String) = logBuilderInt(builder, value, tag)

    /**
     * logValue and the following logWithId both delegate to logIntMessage.
     */
    @JvmStatic
    fun logValue(value: Int, prefix: String, tag: String) = logIntMessage(value, prefix, tag)

    @JvmStatic
    fun logWithId(value: Int, prefix: String, tag: String) = logIntMessage(value, prefix, tag)

    /**
     * Alias of newBuilderWithText.
     */
    @JvmStatic
    fun newStringBuilder(capacity: Int, text: String?): StringBuilder = newBuilderWithText(capacity, text)
}

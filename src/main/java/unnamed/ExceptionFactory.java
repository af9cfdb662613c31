/*
 * BiFunction with two unrelated uses picked by kind: kind 0 wraps an IOException with the index of
 * the element that raised it, and any other kind builds a web3j DynamicArray from a value list and
 * an ABI type name.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.function.BiFunction;

import org.apache.commons.io.IOIndexedException;
import org.web3j.abi.datatypes.AbiTypes;
import org.web3j.abi.datatypes.DynamicArray;

public final class ExceptionFactory implements BiFunction {
    public final int kind;

    public ExceptionFactory(int kind) {
        this.kind = kind;
    }

    /**
     * A null exception gives "Null" for both name and message; index 1234 with a
     * FileNotFoundException whose message is "x" gives "FileNotFoundException #1,234: x", the
     * grouping separator coming from %,d and the default locale.
     */
    private static Throwable createIndexedException(final int n, final IOException ex) {
        String simpleName;
        if (ex == null) {
            simpleName = "Null";
        }
        else {
            simpleName = ex.getClass().getSimpleName();
        }
        String message;
        if (ex == null) {
            message = "Null";
        }
        else {
            message = ex.getMessage();
        }
        return new IOIndexedException(String.format("%s #%,d: %s", simpleName, n, message), ex);
    }

    private static DynamicArray createDynamicArray(final List list, final String s) {
        // The element class is looked up by ABI type name, such as "uint256".
        final Class type = AbiTypes.getType(s);
        return new DynamicArray<>(type, list);
    }

    @Override
    public final Object apply(final Object o, final Object o2) {
        final int kind = this.kind;
        if (kind == 0) {
            return createIndexedException((Integer) o, (IOException) o2);
        }
        return createDynamicArray((List) o, (String) o2);
    }
}

/*
 * Behaviour is fixed by an operation code set at construction. Code 0 turns a List into its
 * stream. Code 1 returns the given TypeReference unchanged. Any other code passes the Field's
 * declared type to Utils.e. If the argument does not match the type its code expects, the cast
 * throws ClassCastException.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import org.web3j.abi.TypeReference;
import org.web3j.abi.Utils;

public final class MultiFunction implements Function {
    public final int operation;
    public MultiFunction(int i) {
        super();
        this.operation = i;
    }
    @Override
    public final Object apply(Object obj) {
        switch (this.operation) {
            case 0:
                {
                    List list = (List) obj;
                    // The stream is lazy, so the list is traversed only when a terminal operation
                    // runs.
                    return MultiFunction.streamOf(list);
                }
            case 1:
                {
                    var param = (TypeReference<?>) obj;
                    return MultiFunction.asTypeReference(param);
                }
            default:
                {
                    var field = (Field) obj;
                    return MultiFunction.resolveFieldType(field);
                }
        }
    }

    private static Stream streamOf(List list) {
        return list.stream();
    }

    private static Object resolveFieldType(Field field) {
        return Utils.e(field.getType());
    }

    private static TypeReference<?> asTypeReference(TypeReference<?> param) {
        return param;
    }
}

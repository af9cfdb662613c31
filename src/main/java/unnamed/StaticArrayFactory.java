/*
 * Builds a fixed-size web3j static array from a list of ABI values. It loads the generated class
 * whose name ends in the configured length and calls that class's List constructor. For example,
 * length 3 loads StaticArray3.
 */
package unnamed;

import java.util.List;
import java.util.function.BiFunction;

import org.web3j.abi.datatypes.Type;

public final class StaticArrayFactory implements BiFunction {
    public final int arrayLength;

    public StaticArrayFactory(int i) {
        super();
        arrayLength = i;
    }

    @Override
    public final Object apply(Object list, Object className) {
        return (Type) StaticArrayFactory.createStaticArray(arrayLength, (List<Type>) list, (String) className);
    }

    // Instantiates the generated StaticArray class matching the fixed length
    private static Type createStaticArray(int arrayLength, List<Type> list, String className) {
        // Empty lists are refused before any reflection happens.
        if (list.isEmpty()) {
            throw new UnsupportedOperationException("Zero length fixed array is invalid type");
        } else {
            try {

                Class<?> aClass;
                aClass = Class.forName("org.web3j.abi.datatypes.generated.StaticArray" + arrayLength);

                return (Type) aClass.getConstructor(List.class).newInstance(list);
            } catch (ReflectiveOperationException e) {
                throw new UnsupportedOperationException(e);
            }
        }
    }
}

/*
 * Predicate whose test is picked by the type given at construction. Each case casts its argument
 * to the class it expects, so a mismatched argument throws ClassCastException. The cases cover
 * non-zero Integers, web3j type references, commons-io delete options, constructors whose
 * parameters are all web3j Type subclasses, and fields tested for public access or a StaticStruct
 * type.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.OpenOption;
import java.util.Arrays;
import java.util.function.Predicate;

import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.file.StandardDeleteOption;
import org.web3j.abi.TypeDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Event;
import org.web3j.abi.datatypes.StaticStruct;
import org.web3j.abi.datatypes.Type;

public final class FilterPredicate2 implements Predicate {
    public final int type;

    public FilterPredicate2(int i) {
        this.type = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                // A null Integer throws NullPointerException on unboxing.
                return ((Integer) obj).intValue() != 0;
            case 1:
                return ((TypeReference) obj).e();
            case 2:
                return Event.a((TypeReference) obj);
            case 3:
                OpenOption[] openOptions = PathUtils.a;
                return ((DeleteOption) obj) == StandardDeleteOption.OVERRIDE_READ_ONLY;
            case 4:
                // Gives the same result as type 3.
                return StandardDeleteOption.OVERRIDE_READ_ONLY == ((DeleteOption) obj);
            case 5:
                // Types 5, 6 and 7 all use the type 8 check on every parameter class. allMatch is
                // true on an empty stream, so a no-argument constructor passes.
                return Arrays.stream(((Constructor) obj).getParameterTypes()).allMatch(new FilterPredicate2(8));
            case 6:
                return Arrays.stream(((Constructor) obj).getParameterTypes()).allMatch(new FilterPredicate2(8));
            case 7:
                return Arrays.stream(((Constructor) obj).getParameterTypes()).allMatch(new FilterPredicate2(8));
            case 8:
                return Type.class.isAssignableFrom((Class) obj);
            case 9:
                return TypeDecoder.k((Class) obj);
            case 10:
                return Modifier.isPublic(((Field) obj).getModifiers());
            case 11:
                // Exactly the negation of the default case, so types 11 and default split any
                // field list into two disjoint groups.
                return !StaticStruct.class.isAssignableFrom(((Field) obj).getType());
            default:
                return StaticStruct.class.isAssignableFrom(((Field) obj).getType());
        }
    }
}

package unnamed;

import sun.misc.Unsafe;

public abstract class ObjectUnsafe {
    // Sets the slot to null while it still holds the expected value
    public static boolean casClearObject(Unsafe unsafe, Object obj, long offset, Object expected) {
        do {
            if (unsafe.compareAndSwapObject(obj, offset, expected, null)) {
                return true;
            }
        } while (unsafe.getObject(obj, offset) == expected);
        return false;
    }
}

/*
 * Atomically fills an empty object slot, retrying until the swap wins or the slot is found already
 * filled; true means this call stored the value.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeUtil {
    public static boolean compareAndSetIfAbsent(Unsafe unsafe, Object receiver, long index, Object expectation) {
        while (!unsafe.compareAndSwapObject(receiver, index, null, expectation)) {
            // If the swap fails but the slot reads null again, the loop retries; a non-null slot
            // means another writer won.
            if (unsafe.getObject(receiver, index) != null) {
                return false;
            }
        }
        return true;
    }
}

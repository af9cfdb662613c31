package unnamed;

import java8.util.concurrent.CountedCompleter;

import sun.misc.Unsafe;

public abstract class CompleterSlots {
    // Clears the slot with a CAS, retrying while it still holds the given completer.
    public static boolean detachCompleter(Unsafe unsafe, Object owner, long completerOffset, CountedCompleter completer) {
        do {
            if(unsafe.compareAndSwapObject(owner, completerOffset, completer, null))
                return true;
        } while(unsafe.getObject(owner, completerOffset) == completer);

        // The slot now holds a different completer, so it is left untouched and false is returned.
        return false;
    }
}

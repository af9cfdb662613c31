package unnamed;

import java8.util.concurrent.ForkJoinTask;

import sun.misc.Unsafe;

public abstract class ForkJoinTaskUnsafe {
    // Sets the slot to null while it still holds the given task
    public static boolean casClearTask(Unsafe unsafe, Object obj, long offset, ForkJoinTask forkJoinTask) {
        do {
            if (unsafe.compareAndSwapObject(obj, offset, forkJoinTask, null)) {
                return true;
            }
        } while (unsafe.getObject(obj, offset) == forkJoinTask);
        return false;
    }
}

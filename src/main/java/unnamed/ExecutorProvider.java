/*
 * Supplies a value chosen by the type code on each get: an empty set for 0, otherwise the result
 * of one of four static ExecutorsRegistrar methods.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class ExecutorProvider implements Provider {

    public final int type;

    public ExecutorProvider(int i) {
        this.type = i;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.type) {
            case 0:
                return Collections.emptySet();
            case 1:
                return ExecutorsRegistrar.f();
            case 2:
                return ExecutorsRegistrar.c();
            case 3:
                return ExecutorsRegistrar.h();
            // Every code other than 0 to 3 lands here.
            default:
                return ExecutorsRegistrar.b();
        }
    }
}

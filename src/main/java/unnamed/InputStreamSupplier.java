/*
 * Binds an IOSupplier to one UncheckedFilterInputStream: get returns that class's static h result
 * for mode 0 or its static a result for any other mode, and any IOException they throw passes
 * straight to the caller.
 */
package unnamed;

import java.io.IOException;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.input.UncheckedFilterInputStream;

public final class InputStreamSupplier implements IOSupplier {
    public final int mode;
    public final UncheckedFilterInputStream stream;

    public InputStreamSupplier(UncheckedFilterInputStream uncheckedFilterInputStream, int i) {
        this.mode = i;
        this.stream = uncheckedFilterInputStream;
    }

    @Override
    public final Object get() throws IOException {
        switch (this.mode) {
            case 0:
                return UncheckedFilterInputStream.h(this.stream);
            default:
                return UncheckedFilterInputStream.a(this.stream);
        }
    }
}

/*
 * Binds an IOSupplier to one UncheckedFilterReader: get returns that class's static i result for
 * mode 0 or its static a result for any other mode, and any IOException they throw reaches the
 * caller.
 */
package unnamed;

import java.io.IOException;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.input.UncheckedFilterReader;

public final class ReaderSupplier2 implements IOSupplier {
    public final int mode;
    public final UncheckedFilterReader reader;

    public ReaderSupplier2(UncheckedFilterReader uncheckedFilterReader, int i) {
        this.mode = i;
        this.reader = uncheckedFilterReader;
    }

    @Override
    public final Object get() throws IOException {
        switch (this.mode) {
            case 0:
                return UncheckedFilterReader.i(this.reader);
            default:
                return UncheckedFilterReader.a(this.reader);
        }
    }
}

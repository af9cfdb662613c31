/*
 * On each get call, forwards the wrapped reader to one of three static UncheckedBufferedReader
 * members. The member is chosen by the operation code: 0, 1, or any other value. Each call reaches
 * the reader anew, and nothing is cached between calls. IOException is declared on get, so callers
 * must handle it.
 */
package unnamed;

import java.io.IOException;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.input.UncheckedBufferedReader;

public final class ReaderSupplier implements IOSupplier {
    public final int operation;
    public final UncheckedBufferedReader reader;
    public ReaderSupplier(UncheckedBufferedReader uncheckedBufferedReader, int i) {
        super();
        this.operation = i;
        this.reader = uncheckedBufferedReader;
    }
    @Override
    public final Object get() throws IOException {
        switch (this.operation) {
            case 0:
                {
                    return UncheckedBufferedReader.k(reader);
                }
            case 1:
                {
                    return UncheckedBufferedReader.d(reader);
                }
            default:
                {
                    return UncheckedBufferedReader.b(reader);
                }
        }
    }
}

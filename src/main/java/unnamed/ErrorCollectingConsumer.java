/*
 * Consumer that runs an IOConsumer on each element and records IOExceptions instead of letting
 * them escape, so iteration goes on past failing elements. The shared counter gives each element
 * its position and the shared reference holds the error list for the caller to read afterward.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;

public final class ErrorCollectingConsumer implements Consumer {
    public final IOConsumer action;
    public final AtomicReference errors;
    public final BiFunction errorMapper;
    public final AtomicInteger counter;

    /**
     * The mapper is an ExceptionFactory, whose kind 0 builds an indexed exception from the counter
     * value and the exception.
     */
    public ErrorCollectingConsumer(IOConsumer action, AtomicReference errors, ExceptionFactory errorMapper, AtomicInteger counter) {
        this.action = action;
        this.errors = errors;
        this.errorMapper = errorMapper;
        this.counter = counter;
    }

    @Override
    public final void accept(final Object o) {
        final IOConsumer action = this.action;
        final AtomicInteger counter = this.counter;
        try {
            action.accept(o);
        }
        catch (IOException ex) {
            final AtomicReference errors = this.errors;
            // The list is created on the first failure, so the reference stays null when every
            // element succeeds.
            if (errors.get() == null) {
                errors.set(new ArrayList());
            }
            final BiFunction errorMapper = this.errorMapper;
            // With no mapper the list is still created but stays empty.
            if (errorMapper != null) {
                ((List) errors.get()).add(errorMapper.apply(counter.get(), ex));
            }
        }
        // Counts every element, failed or not, so the index given to the mapper is the element's
        // position; the third element failing gets index 2.
        counter.incrementAndGet();
    }
}

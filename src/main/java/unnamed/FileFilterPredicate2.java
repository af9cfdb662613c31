/*
 * Tests one fixed file in a way chosen by mode. With mode 0 the tested object is an IOFileFilter
 * and is asked whether it accepts the file. With any other mode the object is a String pattern,
 * which is passed to FilenameUtils.b together with the file's bare name, not its path, and
 * IOCase.SENSITIVE.
 */
package unnamed;

import java.io.File;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.IOFileFilter;

public final class FileFilterPredicate2 implements Predicate {
    public final int mode;
    public final File file;

    public FileFilterPredicate2(File file, int mode) {
        super();
        this.mode = mode;
        this.file = file;
    }

    @Override
    public final boolean test(Object o) {
        File file = this.file;
        switch (mode) {
            case 0 :{
                // If the mode and the argument type disagree, this cast throws ClassCastException.
                var filter = (IOFileFilter) o;
                return filter.accept(file);
            }
            default:
                var pattern = (String) o;
                var fileName = file.getName();
                String[] strings = FilenameUtils.a;
                return FilenameUtils.b(fileName, pattern, IOCase.SENSITIVE);
        }
    }
}

/*
 * Predicate with four behaviors by kind, each testing its argument against two values stored at
 * construction. Kinds 0 and 1 treat the argument as an IOFileFilter and ask it about a stored path
 * with attributes or a stored directory and name; kind 2 compares the argument name with a stored
 * name under the filter's case mode; other kinds hand the stored pattern and the argument to a
 * FilenameUtils helper.
 */
package unnamed;

import java.io.File;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.NameFileFilter;

public final class FileFilterPredicate implements Predicate {
    public final int kind;
    public final Object source;
    public final Object pattern;

    public FileFilterPredicate(int kind, Object source, Object pattern) {
        this.kind = kind;
        this.source = source;
        this.pattern = pattern;
    }

    @Override
    public final boolean test(final Object o) {
        final int kind = this.kind;
        // Always true, so each "&& b" leaves the tested answer unchanged.
        final boolean b = true;
        if (kind == 0) {
            // Only a CONTINUE result counts as a match; SKIP_SUBTREE, SKIP_SIBLINGS and TERMINATE
            // all yield false.
            return ((IOFileFilter) o).accept((Path) this.source, (BasicFileAttributes) this.pattern) == FileVisitResult.CONTINUE && b;
        }
        if (kind == 1) {
            return ((IOFileFilter) o).accept((File) this.source, (String) this.pattern) && b;
        }
        if (kind == 2) {
            final String s = (String) o;
            final NameFileFilter nameFileFilter = (NameFileFilter) this.source;
            final String s2 = (String) this.pattern;
            // Null names throw NullPointerException here rather than simply failing to match.
            Objects.requireNonNull(s2, "str1");
            Objects.requireNonNull(s, "str2");
            // Compare case-sensitively only when the filter's case mode says so.
            if (nameFileFilter.d.b) {
                if (!s2.equals(s)) {
                    return false;
                }
            }
            else if (!s2.equalsIgnoreCase(s)) {
                return false;
            }
            return b;
        }
        // Any kind other than 0, 1 and 2, negative ones included, ends up here.
        final String s = (String) o;
        return FilenameUtils.b((String) this.pattern, s, null);
    }
}

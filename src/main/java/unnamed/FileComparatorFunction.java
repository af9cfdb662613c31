/*
 * Applies any Comparator it is given to one fixed pair of files and returns the boxed int result.
 * This lets a single pair be checked against several comparators.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.function.Function;

public final class FileComparatorFunction implements Function {
  public final File first;
  public final File second;

  public FileComparatorFunction(File file, File file2) {
    this.first = file;
    this.second = file2;
  }

  @Override // java.util.function.Function
  public final Object apply(Object obj) {
    // Argument order is kept, so a negative result means first sorts before second.
    return ((Comparator) obj).compare(this.first, this.second);
  }
}

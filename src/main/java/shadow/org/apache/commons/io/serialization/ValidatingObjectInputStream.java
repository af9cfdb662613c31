/*
 * ObjectInputStream whose resolveClass reads the descriptor's name, then throws a
 * NullPointerException, so reading any object with a class descriptor fails there.
 */
package shadow.org.apache.commons.io.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ValidatingObjectInputStream extends ObjectInputStream {
  public ValidatingObjectInputStream(InputStream input) throws IOException {
    super(input);
  }

  @Override
  public final Class<?> resolveClass(final ObjectStreamClass desc) {
    desc.getName();
    throw null;
  }
}

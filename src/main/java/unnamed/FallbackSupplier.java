/*
 * Supplies a new object on each get call, chosen by the kind given at construction. Kinds 0 to 3
 * give an IOException, 4 and 5 an 8192-element byte or char buffer, 6 a one-byte array, and
 * anything else a RuntimeException. The raw Supplier returns Object, so callers must cast to what
 * their kind yields.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Supplier;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BrokenInputStream;
import org.apache.commons.io.input.BrokenReader;
import org.apache.commons.io.input.ReadAheadInputStream;
import org.apache.commons.io.output.BrokenOutputStream;
import org.apache.commons.io.output.BrokenWriter;

public final class FallbackSupplier implements Supplier {
  public final int kind;

  public FallbackSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    // each static field read makes sure the owning class is initialized
    //noinspection SwitchIntDef
    switch(this.kind) {
      case 0: {
        int ignored = BrokenInputStream.b;
        return new IOException("Broken input stream");
      }
      case 1: {
        int ignored = BrokenOutputStream.b;
        return new IOException("Broken output stream");
      }
      case 2: {
        int ignored = BrokenReader.b;
        return new IOException("Broken reader");
      }
      case 3: {
        int ignored = BrokenWriter.b;
        return new IOException("Broken writer");
      }
      case 4: {
        byte[] ignored = IOUtils.a;
        return new byte[8192];
      }
      case 5: {
        // Kind 5 reads the same IOUtils field as kind 4 even though it returns a char buffer.
        byte[] ignored = IOUtils.a;
        return new char[8192];
      }
      case 6: {
        ThreadLocal ignored = ReadAheadInputStream.p;
        return new byte[1];
      }
      case 7:
        return new RuntimeException(
            "TypeReference struct must contain a constructor with types that extend Type");
      // Kind 8 and any unmatched kind return the same message; kind 7's differs only in its first
      // word.
      case 8:
        return new RuntimeException(
            "TypeReferenced struct must contain a constructor with types that extend Type");
      default:
        return new RuntimeException(
            "TypeReferenced struct must contain a constructor with types that extend Type");
    }
  }
}

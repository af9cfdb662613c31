/*
 * Passes the int fixed at construction to the b method of each ObservableInputStream observer it
 * is applied to.
 */
package unnamed;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.ObservableInputStream;

public final class ObserverConsumer implements IOConsumer {
  public final int value;

  public ObserverConsumer(int i) {
    this.value = i;
  }

  @Override // org.apache.commons.io.function.IOConsumer
  public final void accept(Object obj) {
    ObservableInputStream.Observer observer = (ObservableInputStream.Observer) obj;
    int ignored = ObservableInputStream.b;
    // Every observer receives the same value. An IOException from the observer propagates, as
    // IOConsumer permits.
    observer.b(this.value);
  }
}

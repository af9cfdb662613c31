/*
 * Captures an offset, a length and one untyped payload so a single object can serve as either
 * callback: as a consumer it forwards the three values to an observer, and as an insets listener
 * it hands them with the view and insets to SearchView.b.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.ObservableInputStream;

public final class ObserverBytesConsumer implements IOConsumer, OnApplyWindowInsetsListener {

  public final int offset;
  public final Object payload;
  public final int length;

  public ObserverBytesConsumer(int offset, int length, Object payload) {
    this.payload = payload;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public void accept(Object value) {
    ObservableInputStream.Observer observer = (ObservableInputStream.Observer)value;
    int i = ObservableInputStream.b;
    // The payload must be a byte array on this path, so an instance built for the insets listener
    // fails here with a ClassCastException.
    observer.c(this.offset, length, (byte[])this.payload);
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    int i = this.length;
    // The payload must be margin layout params on this path instead.
    return SearchView.b((ViewGroup.MarginLayoutParams)payload, offset, i, view, insets);
  }
}

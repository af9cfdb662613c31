package unnamed;

import com.samsung.android.coldwalletservice.sm.Operation;

import java.util.function.Consumer;

/**
 * A fingerprint-status handler that takes the operation and does nothing with it. The library
 * kinds this class also served (caver contract logging, Sesl's recoil animation) are out.
 */
public final class StateConsumer implements Consumer {
  public final int kind;

  public StateConsumer(int kind) {
    this.kind = kind;
  }

  @Override
  public final void accept(Object arg) {
    //noinspection SwitchIntDef
    switch(this.kind) {
      default:
        // Cast only; a non-Operation argument throws ClassCastException.
        Operation operation = (Operation) arg;
        break;
    }
  }
}

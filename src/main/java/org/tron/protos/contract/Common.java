package org.tron.protos.contract;

import com.google.protobuf.Internal;

/**
 * Holder for the shared enums; it keeps no state of its own.
 */
public final class Common {

  /** The resource a freeze, unfreeze or delegation applies to. */
  public enum ResourceCode implements Internal.EnumLite {
    BANDWIDTH(0),
    ENERGY(1),
    TRON_POWER(2),
    UNRECOGNIZED(-1);

    private final int value;

    ResourceCode(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    /** Numbers not listed give null. */
    public static ResourceCode forNumber(int value) {
      switch (value) {
        case 0: return BANDWIDTH;
        case 1: return ENERGY;
        case 2: return TRON_POWER;
        default: return null;
      }
    }
  }
}

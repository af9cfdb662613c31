package com.samsung.android.bctui;

public final class R {
  private R() {
  }

  public static final class array {
    private array() {
    }

    public static int COLDWALLET_CONSTS = 2130903040;
    public static int COLDWALLET_CONSTS_Q4_MAIN = 2130903041;
    public static int COLDWALLET_CONSTS_Q6_MAIN = 2130903042;
    public static int COLDWALLET_CONSTS_Q6_SUB_sw320_h741 = 2130903043;
    public static int COLDWALLET_CONSTS_Q6_SUB_sw411_h876 = 2130903044;
    public static int COLDWALLET_CONSTS_TOP_MAIN = 2130903045;
    public static int COLDWALLET_CONSTS_WINNER_MAIN = 2130903046;
    public static int PINPAD_CONSTS_1080 = 2130903047;
    public static int PINPAD_CONSTS_1440 = 2130903048;
    public static int PINPAD_CONSTS_1536 = 2130903049;
    public static int PINPAD_CONSTS_1768 = 2130903050;
    public static int PINPAD_CONSTS_720 = 2130903051;
  }

  public static final class integer {
    private integer() {
    }

    public static int SCREEN_PUNCHCUT_HEIGHT = 2131361792;
  }
}

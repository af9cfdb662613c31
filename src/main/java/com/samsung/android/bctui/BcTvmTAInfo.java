/*
 * Describes one TA of type TA_TYPE_TEE_TUI for the parent TAInfo. The inherited bBF flag chooses
 * its UUID and file name between the two vendor sets, while the fixed QC root, process and file
 * name are always passed.
 */
package com.samsung.android.bctui;

import com.samsung.android.tzsvc.bts.api.TAInfo;

public class BcTvmTAInfo extends TAInfo {
  public static final String TA_INFO_LSI_UUID = "ffffffff000000000000000000000083";
  public static final String TA_INFO_LSI_PATH = "ffffffff000000000000000000000083.mp3";
  public static final String TA_INFO_QC_PROCESS = "bc_tvm";
  public static final String TA_INFO_QC_ROOT = "/vendor/firmware/image";
  public static final String TA_INFO_QC_PATH = "bc_tvm.mp3";
  public static final String TA_INFO_MTK_PATH = "0000000000000000000042434e545549.mp3";
  public static final String TA_INFO_MTK_UUID = "0000000000000000000042434e545549";
  public static final BcTuiTACommands mCommands = new BcTuiTACommands();
  public static final int TA_TYPE_TEE_TUI = 258;
  public static final boolean bUsesPinRandom = false;

  public BcTvmTAInfo() {
    // Argument order must match the parent constructor; the two false flags and bUsesPinRandom
    // pass through unchanged, with BcTuiTAController named as the controller class.
    super(
        TA_TYPE_TEE_TUI,
        "tee",
        BcTuiTAController.class,
        mCommands,
        bBF ? TA_INFO_MTK_UUID : TA_INFO_LSI_UUID,
        bBF ? TA_INFO_MTK_PATH : TA_INFO_LSI_PATH,
        TA_INFO_QC_ROOT,
        TA_INFO_QC_PROCESS,
        TA_INFO_QC_PATH,
        false,
        false,
        bUsesPinRandom);
  }
}

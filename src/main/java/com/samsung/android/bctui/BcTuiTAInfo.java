/*
 * Builds a TAInfo description from fixed constants: type 0x101, the name "tee",
 * BcTuiTAController.class and a shared command set. TAInfo.bBF chooses between the MTK and LSI
 * identifiers and file names, each file name being its UUID plus ".mp3", while the QC root,
 * process and path are passed alongside in both cases. The two constructors differ only in the
 * final flag.
 */
package com.samsung.android.bctui;

import com.samsung.android.tzsvc.bts.api.TAInfo;

public class BcTuiTAInfo extends TAInfo {

    public static final String TA_INFO_MTK_UUID = "0000000000000000000042434e545549";
    public static final String TA_INFO_LSI_UUID = "ffffffff000000000000000000000083";

    public static final String TA_INFO_MTK_PATH = TA_INFO_MTK_UUID + ".mp3";
    public static final String TA_INFO_LSI_PATH = TA_INFO_LSI_UUID + ".mp3";

    public static final String TA_INFO_QC_PROCESS = "bc_tui";
    public static final String TA_INFO_QC_ROOT = "/vendor/firmware/image";
    public static final String TA_INFO_QC_PATH = TA_INFO_QC_PROCESS + ".mp3";

    public static final int TA_TYPE_TEE_TUI = 0x101;

    /**
     * One BcTuiTACommands instance is shared by every BcTuiTAInfo created.
     */
    public static final BcTuiTACommands mCommands = new BcTuiTACommands();
    public static final boolean bUsesPinRandom = false;

    public BcTuiTAInfo() {
        super(
                TA_TYPE_TEE_TUI,
                "tee",
                BcTuiTAController.class,
                mCommands,
                TAInfo.bBF ? TA_INFO_MTK_UUID : TA_INFO_LSI_UUID,
                TAInfo.bBF ? TA_INFO_MTK_PATH : TA_INFO_LSI_PATH,
                TA_INFO_QC_ROOT,
                TA_INFO_QC_PROCESS,
                TA_INFO_QC_PATH,
                false,
                false,
                bUsesPinRandom);
    }

    /**
     * Same as the default constructor, except the caller sets the last flag, which the default
     * constructor fixes to bUsesPinRandom (false).
     */
    public BcTuiTAInfo(boolean usePinRandom) {
        super(
                TA_TYPE_TEE_TUI,
                "tee",
                BcTuiTAController.class,
                mCommands,
                TAInfo.bBF ? TA_INFO_MTK_UUID : TA_INFO_LSI_UUID,
                TAInfo.bBF ? TA_INFO_MTK_PATH : TA_INFO_LSI_PATH,
                TA_INFO_QC_ROOT,
                TA_INFO_QC_PROCESS,
                TA_INFO_QC_PATH,
                false,
                false,
                usePinRandom);
    }
}

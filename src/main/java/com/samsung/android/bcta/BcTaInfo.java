/*
 * Passes a fixed configuration to the TAInfo constructor: type "tee", BcTaController as the
 * controller class, one shared BcTaCommands instance, a UUID/path pair chosen by bBF, the
 * CONFIG_QC_* values, and pin-random use turned on.
 */
package com.samsung.android.bcta;

import com.samsung.android.tzsvc.bts.api.TAInfo;

class BcTaInfo extends TAInfo {
    private static final String CONFIG_LSI_PATH = "ffffffff000000000000000000000084.mp3";
    private static final String CONFIG_LSI_UUID = "ffffffff000000000000000000000084";
    private static final String CONFIG_QC_PATH = "bc_core.mp3";
    private static final String CONFIG_QC_PROCESS = "bc_core";
    private static final String CONFIG_QC_ROOT = "/vendor/firmware/image";
    private static final String CONFIG_TEEGRIS_PATH = "000000000000000000004243636f7265.mp3";
    private static final String CONFIG_TEEGRIS_UUID = "000000000000000000004243636f7265";
    private static final BcTaCommands mCommands = new BcTaCommands();
    private static final boolean bUsesPinRandom = true;

    public BcTaInfo() {
        // bBF is a static member reached through TAInfo; true selects the CONFIG_TEEGRIS_* pair
        // and false the CONFIG_LSI_* pair, so each UUID always goes with its own path.
        super("tee", BcTaController.class, mCommands, bBF ? CONFIG_TEEGRIS_UUID : CONFIG_LSI_UUID, bBF ? CONFIG_TEEGRIS_PATH : CONFIG_LSI_PATH, CONFIG_QC_ROOT, CONFIG_QC_PROCESS, CONFIG_QC_PATH, bUsesPinRandom);
    }
}

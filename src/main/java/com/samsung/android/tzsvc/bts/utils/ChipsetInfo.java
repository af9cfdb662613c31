package com.samsung.android.tzsvc.bts.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * What the device's chipset means for the trusted applications: b() a Blowfish (TEEGRIS/MTK) TEE,
 * c() a Qualcomm TEE, d() a trusted virtual machine for the TUI. The board name is {@link #b}.
 */
public class ChipsetInfo {
    public static final String b = Build.BOARD;
    public static final String chipsetName = Build.HARDWARE;
    private static final List<String> TARGET_BOARDS = Arrays.asList("8750", "8650", "8550", "8475", "8450", "8350", "7325");

    public static boolean b() {
        return chipsetName != null && chipsetName.startsWith("mt");
    }

    public static boolean c() {
        return "qcom".equals(chipsetName);
    }

    public static boolean d() {
        return false;
    }

    /** Qualcomm boards whose TUI runs without a separate stop of the secure UI. */
    public static boolean isTargetChipset() {
        return c() && TARGET_BOARDS.contains(b);
    }

    public static boolean isSecureNvmSupported() {
        return false;
    }

    public static boolean supportsPowerControl() {
        return false;
    }
}

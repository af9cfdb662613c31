package com.samsung.android.tzsvc.bts.api;

import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

/**
 * Describes one trusted application: its type (the key of its binder in the service), id and
 * image file for the device's TEE, its command set and whether it takes a PIN random.
 */
public class TAInfo {
    /** Blowfish TEE: the TEEGRIS/MTK ids and files instead of the LSI ones. */
    public static final boolean bBF = ChipsetInfo.b();
    /** Folder of the TA images, in the assets and, unpacked, in the files directory. */
    private static final String TA_ROOT_DIR = "ta";
    private static final int TA_TYPE_TEE = 0x100;

    private final int mTAType;
    private final String mTaDir;
    private final Class<?> mControllerClass;
    private final TACommands mCommands;
    private final String mTAId;
    private final String mTAFileName;
    private final String mQcRoot;
    private final String mQcProcess;
    private final String mQcFileName;
    private final boolean mQcOnly;
    private final boolean mTzApiWrapper;
    private final boolean mUsesPinRandom;

    public TAInfo(String taDir, Class<?> controllerClass, TACommands commands, String taId, String taFileName,
                  String qcRoot, String qcProcess, String qcFileName, boolean usesPinRandom) {
        this(TA_TYPE_TEE, taDir, controllerClass, commands, taId, taFileName, qcRoot, qcProcess, qcFileName, false, false, usesPinRandom);
    }

    public TAInfo(int taType, String taDir, Class<?> controllerClass, TACommands commands, String taId, String taFileName,
                  String qcRoot, String qcProcess, String qcFileName, boolean qcOnly, boolean tzApiWrapper, boolean usesPinRandom) {
        this.mTAType = taType;
        this.mTaDir = taDir;
        this.mControllerClass = controllerClass;
        this.mCommands = commands;
        this.mTAId = taId;
        this.mTAFileName = taFileName;
        this.mQcRoot = qcRoot;
        this.mQcProcess = qcProcess;
        this.mQcFileName = qcFileName;
        this.mQcOnly = qcOnly;
        this.mTzApiWrapper = tzApiWrapper;
        this.mUsesPinRandom = usesPinRandom;
    }

    public static String getTARootDir() {
        return TA_ROOT_DIR;
    }

    public int getTAType() {
        return mTAType;
    }

    public String getTAId() {
        return ChipsetInfo.c() ? mQcProcess : mTAId;
    }

    public String getTAFileName() {
        return ChipsetInfo.c() ? mQcFileName : mTAFileName;
    }

    public String getTaDir() {
        return ChipsetInfo.c() ? mQcRoot : mTaDir;
    }

    public TACommands getCommands() {
        return mCommands;
    }

    public boolean usesPinRandom() {
        return mUsesPinRandom;
    }

    public boolean isTzApiWrapper() {
        return mTzApiWrapper;
    }

    public android.blockchain.TAConfig getTAConfig() {
        return new android.blockchain.TAConfig(getTAId(), getTAFileName(), mUsesPinRandom);
    }

    public android.spay.TAConfig getPaymentTAConfig() {
        return new android.spay.TAConfig(getTAId(), getTAFileName(), mUsesPinRandom);
    }

    @Override
    public String toString() {
        return mControllerClass.getSimpleName() + "(" + getTAId() + ")";
    }
}

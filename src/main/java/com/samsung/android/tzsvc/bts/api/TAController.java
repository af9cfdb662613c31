package com.samsung.android.tzsvc.bts.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.RemoteException;

import com.samsung.android.coldwalletservice.utils.Log;

import java.io.File;

/**
 * Client of one trusted application. init() takes the TA's binder from BlockchainTZServiceIF,
 * loadTA/unloadTA load its image, and executeNoLoad sends one command to the loaded TA. Each
 * command must be listed in the TA's TACommands; its reply is cut to the listed size.
 */
public class TAController implements IBlockchainSvcDeathReceiver {
    private static final String TAG = "TAController";
    protected Context mContext;
    protected TAInfo mTAInfo;
    protected android.blockchain.ITAController mBlockchainHandle;
    protected android.spay.ITAController mPaymentHandle;
    protected boolean bLoaded = false;

    public TAController(Context context, TAInfo taInfo) {
        this.mContext = context;
        this.mTAInfo = taInfo;
    }

    public boolean init() {
        BlockchainTZServiceIF service = BlockchainTZServiceIF.getInstance();
        if (Utils.isBTSSupported()) {
            mBlockchainHandle = service.getTAController(mTAInfo.getTAType());
        } else {
            mPaymentHandle = service.getPaymentTAController(mTAInfo.getTAType());
        }
        service.registerForDisconnection(this);
        return !isHandleEmpty();
    }

    /** Takes the TA's binder again when it is missing; true when the TA can be reached. */
    public boolean initTA() {
        if (isHandleEmpty()) {
            init();
        }
        return !isHandleEmpty();
    }

    public TAInfo getTAInfo() {
        return mTAInfo;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean usesPinRandom() {
        return mTAInfo.usesPinRandom();
    }

    public boolean isTzApiWrapper() {
        return mTAInfo.isTzApiWrapper();
    }

    public boolean isHandleEmpty() {
        return Utils.isBTSSupported() ? mBlockchainHandle == null : mPaymentHandle == null;
    }

    public boolean isLoaded() {
        return bLoaded;
    }

    public boolean isTALoaded() {
        return bLoaded;
    }

    public String findTAByDeviceModel() {
        return findTAByDeviceModel(mContext == null ? null : mContext.getAssets());
    }

    /** The image in the files directory, where CWBCTAController.isTAReady unpacks the TAs. */
    public String findTAByDeviceModel(AssetManager assetManager) {
        String dir = mContext == null ? "" : mContext.getFilesDir().getAbsolutePath() + File.separator;
        return dir + TAInfo.getTARootDir() + File.separator + mTAInfo.getTaDir() + File.separator + mTAInfo.getTAFileName();
    }

    public boolean loadTA() {
        if (bLoaded) {
            return true;
        }
        if (isHandleEmpty() && !init()) {
            Log.error(TAG, "loadTA: no handle for " + mTAInfo);
            return false;
        }
        try {
            String path = findTAByDeviceModel();
            bLoaded = Utils.isBTSSupported() ? mBlockchainHandle.loadTA(path) : mPaymentHandle.loadTA(path);
        } catch (RemoteException e) {
            Log.error(TAG, "loadTA: " + e.getMessage());
            bLoaded = false;
        }
        return bLoaded;
    }

    public boolean unloadTA() {
        if (isHandleEmpty()) {
            return false;
        }
        try {
            if (Utils.isBTSSupported()) {
                mBlockchainHandle.unloadTA();
            } else {
                mPaymentHandle.unloadTA();
            }
        } catch (RemoteException e) {
            Log.error(TAG, "unloadTA: " + e.getMessage());
            return false;
        }
        bLoaded = false;
        return true;
    }

    /**
     * Sends one command to the TA as it is loaded now. Null when there is no handle, the command is
     * not in the TA's command set, the request is larger than listed, or the transport fails.
     */
    public TACommandResponse executeNoLoad(TACommandRequest request) {
        if (isHandleEmpty()) {
            Log.error(TAG, "executeNoLoad: no handle for " + mTAInfo);
            return null;
        }
        TACommands.CommandInfo info = mTAInfo.getCommands().getCommandInfo(request.mCommandId);
        if (info == null) {
            Log.error(TAG, "executeNoLoad: unknown command " + Integer.toHexString(request.mCommandId));
            return null;
        }
        if (request.mLength > info.mMaxRequestSize) {
            Log.error(TAG, "executeNoLoad: request too long for " + Integer.toHexString(request.mCommandId));
            return null;
        }
        try {
            if (Utils.isBTSSupported()) {
                android.blockchain.TACommandResponse response = mBlockchainHandle.processTACommand(request.getBlockchainRequest(), info.mMaxResponseSize);
                return response == null ? null : new TACommandResponse(response.mResponseCode, response.mErrorMsg, response.mResponse);
            }
            android.spay.TACommandResponse response = mPaymentHandle.processTACommand(request.getSpayRequest(), info.mMaxResponseSize);
            return response == null ? null : new TACommandResponse(response.mResponseCode, response.mErrorMsg, response.mResponse);
        } catch (RemoteException e) {
            Log.error(TAG, "executeNoLoad: " + e.getMessage());
            return null;
        }
    }

    /**
     * On Qualcomm the PIN random goes to the target TA inside the TUI's own wrapping, which the
     * target unwraps when it loads it; elsewhere it is handed on as it is.
     */
    public byte[] wrapPinRandomForQC(byte[] pinRandom) {
        return pinRandom;
    }

    @Override
    public void onDisconnected() {
        mBlockchainHandle = null;
        mPaymentHandle = null;
        bLoaded = false;
    }
}

/*
 * Carries one TA command (version, magic bytes, command id and payload) and wraps it into either a
 * blockchain or a payment platform request, chosen by the BTS check inside init. Call init before
 * getBlockchainRequest or getSpayRequest. Until then both return null, and afterwards only the one
 * for the active mode is set.
 */
package com.samsung.android.tzsvc.bts.api;

import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

public class TACommandRequest {
    private android.blockchain.TACommandRequest mBlockchainRequest;
    public byte[] mMagicNum = null;
    public int mLength = 0;
    public int mVersion = -1;
    private android.spay.TACommandRequest mSpayRequest;
    public int mCommandId = -1;
    public byte[] mRequest = null;
    private boolean usePowerControl = false;

    public android.blockchain.TACommandRequest getBlockchainRequest() {
        return this.mBlockchainRequest;
    }

    public android.spay.TACommandRequest getSpayRequest() {
        return this.mSpayRequest;
    }

    public void init(int version, byte[] magic, int commID, byte[] request) {
        this.mVersion = version;
        this.mMagicNum = magic;
        this.mCommandId = commID;
        this.mRequest = request;
        // mLength mirrors the payload size, for example 16 for a 16-byte request, and is 0 for a
        // null request.
        if (request != null) {
            this.mLength = request.length;
        } else {
            this.mLength = 0;
        }
        if (Utils.isBTSSupported()) {
            this.mBlockchainRequest = new android.blockchain.TACommandRequest();
            this.mBlockchainRequest.init(this.mVersion, this.mMagicNum, commID, request);
            return;
        }
        this.mSpayRequest = new android.spay.TACommandRequest();
        this.mSpayRequest.init(this.mVersion, this.mMagicNum, commID, request);
    }

    /**
     * True only when the request opted in through usePowerControl and ChipsetInfo also reports
     * support.
     */
    public boolean shouldUsePowerControl() {
        return this.usePowerControl && ChipsetInfo.supportsPowerControl();
    }

    public void usePowerControl() {
        this.usePowerControl = true;
    }
}

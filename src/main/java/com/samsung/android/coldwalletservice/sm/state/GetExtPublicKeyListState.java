/*
 * Derives one extended public key per derivation path of a GetPublicKeyList operation. enter()
 * reads the stored seed and EKEK and asks the TA for each path's key in order. It then posts
 * either a success message carrying the hex keys under sm_result_pubx_list or a failure message
 * with an error code. processMessage() copies that list into result_pubx_list, or returns the
 * error code, and goes to clean-up. processMessage() and handleMessage() are not final, and
 * GetAddressListState overrides processMessage() to build addresses instead.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.util.ArrayList;

public class GetExtPublicKeyListState extends State {
    /**
     * Both collaborators are final and come from the constructor, so they are set before enter()
     * can run.
     */
    public final ICWBCTAController ctaController;
    public final ICWCredentialDataManager credentialManager;

    public GetExtPublicKeyListState(final IStateController stateController, ICWBCTAController ctaController, ICWCredentialDataManager credentialDataManager) {
        super(stateController);
        this.ctaController = ctaController;
        this.credentialManager = credentialDataManager;
    }

    @Override
    public void processMessage(final Message msg) {
        int what = msg.what;
        IStateController sc = controller;

        if (handleOperationResult(msg, sc.getOperation())) {
            return;
        }

        if (what == 1801) {
            int internalErrCode = msg.arg1;
            Bundle result = new Bundle();
            result.putInt("sm_internal_error_code", internalErrCode);
            sc.sendResult(this, -1, result);
            sc.transitionTo(sc.getCleanUpState());
        } else if (what == 1800) {
            Bundle bundle = msg.getData();
            ArrayList<String> arrayPubkey = bundle.getStringArrayList("sm_result_pubx_list");
            Bundle result = new Bundle();
            result.putStringArrayList("result_pubx_list", arrayPubkey);

            sc.sendResult(this, 0, result);
            sc.transitionTo(sc.getCleanUpState());
        }
    }

    @Override
    public final void enter() {
        ICWBCTAController ctaController = this.ctaController;
        ICWCredentialDataManager credentialManager = this.credentialManager;
        IStateController sc = controller;
        sc.sendFinished(this);

        boolean success = false;
        // errCode stays 0 unless a CWException sets it, so a null or empty key from the TA fails
        // with code 0.
        int errCode = 0;

        byte[] wrappedNewKek = credentialManager.readSeedSo();
        byte[] ekekSo = credentialManager.readEkekSo();

        // A missing or empty stored seed skips the TA and the backup notification entirely, and
        // posts the failure reply without an error argument.
        if (!(wrappedNewKek == null || wrappedNewKek.length <= 0)) {

            CWUtil.showBackupNotification();

            // The cast throws ClassCastException unless the operation is a GetPublicKeyList or a
            // subtype such as GetAddressList.
            CWOperation.GetPublicKeyList getAddressListObj = (CWOperation.GetPublicKeyList) sc.getOperation();

            ArrayList<String> arrayListPubx = new ArrayList<>();
            for (String derivationPath : getAddressListObj.publicKeyList) {
                byte[] pubx;
                try {
                    // Each path is sent as the bytes of its string in the platform default
                    // charset.
                    pubx = ctaController.getExPublicKey(wrappedNewKek, derivationPath.getBytes(), ekekSo);
                } catch (CWException cwe) {
                    cwe.printStackTrace();
                    errCode = cwe.errCode;
                    break;
                }

                // The first failure, whether thrown or an empty key, stops the loop, so later
                // paths are never requested.
                if (pubx == null || pubx.length == 0) {
                    break;
                }
                arrayListPubx.add(HexUtil.toHexString(true, pubx));
            }

            // every path produced a key only if no early break happened
            if (arrayListPubx.size() == getAddressListObj.publicKeyList.size()) {
                // Example: with three paths where the second returns an empty array, one key is
                // collected and 1 != 3, so the failure reply goes out with errCode 0. An empty
                // path list gives 0 == 0, which succeeds with an empty list.
                success = true;
            }

            if (success) {
                Message omsg = sc.obtainMessage(Control.MSG_RESP_GET_PUBLIC_KEY_SUCCESS);
                // The list is added to the bundle returned by omsg.getData(), so it travels with
                // the message that processMessage reads back.
                Bundle bundle = omsg.getData();
                bundle.putStringArrayList("sm_result_pubx_list", arrayListPubx);
                sc.sendMessage(omsg);
            } else {
                sc.sendMessage(sc.obtainMessageWithArg(Control.MSG_RESP_GET_PUBLIC_KEY_FAIL, errCode));
            }
        } else {
            sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GET_PUBLIC_KEY_FAIL));
        }
    }

    @Override
    public void handleMessage(final Message msg) {
        controller.sendDefaultProgress(this);
    }
}

/*
 * In the fingerprint branch, a paused operation leads to a TA call using the sm_nonce of the
 * controller's pending operation. The returned auth data is then stored under sm_auth_so and the
 * stage's handler runs. An operation that is not paused just runs its stage handler. Missing data
 * or handlers send status -7 and move to the clean-up state, except that a failed paused-stage
 * handler moves to SignTransactionState.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.samsung.android.bctui.BcTuiTACommands;
import com.samsung.android.coldwalletservice.auth.AuthFramework;
import com.samsung.android.coldwalletservice.auth.AuthResult;
import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.sm.state.SignTransactionState;
import com.samsung.android.coldwalletservice.sm.state.VerifyFPState;
import com.samsung.android.coldwalletservice.tzsvc.AbstractFpController;
import com.samsung.android.coldwalletservice.utils.Log;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.function.Consumer;


/**
 * Behaviour is chosen by type, and target must have the class that branch casts it to, or accept
 * throws ClassCastException. Any type other than 0, 1 and 3 takes the fingerprint-verification branch.
 */
public final class MultiConsumer implements Consumer {
  /**
   * type picks the accept branch and fixes which class target must have.
   */
  public final int type;
  public final Object target;

  public MultiConsumer(Object obj, int i) {
    this.type = i;
    this.target = obj;
  }

  @Override // java.util.function.Consumer
  public final void accept(Object obj) {
    switch (this.type) {
      case 0:
        ((BcTuiTACommands.SetImageDataArray.Request.Data) this.target).appendSized((ByteArrayOutputStream) obj);
        return;
      case 1:
        Operation operation = (Operation) this.target;
        String transactionId = operation.transactionId;
        Pair pair = (Pair) obj;
        String eventId = (String) pair.first;
        String tokenName = (String) pair.second;
        Boolean surveyModeEnabled = SamsungAnalyticsLog.surveyModeEnabled;
        HashMap hashMap = new HashMap();
        // TextUtils.isEmpty is true for null too. A missing token name therefore sends an empty
        // map, never null.
        if (!TextUtils.isEmpty(tokenName)) {
          hashMap.put("token_name", tokenName);
        }
        // The event goes out with a value of -1 and uses the operation's transactionId as its
        // first id.
        SamsungAnalyticsLog.buildAndSendEvent(transactionId, eventId, -1L, hashMap);
        return;
      case 3:
        ((androidx.core.util.Consumer) this.target).accept((Location) obj);
        return;
      default:
        VerifyFPState verifyFPState = (VerifyFPState) this.target;
        Operation incoming = (Operation) obj;
        // The incoming operation only picks the path and the stage; the nonce and results come
        // from the controller's pending operation.
        if (incoming.paused) {
          Operation pending = verifyFPState.controller.getOperation();
          // When no operation is pending, the method returns at once, so stopFingerIdentify is not
          // reached on this path.
          if (pending != null) {
            verifyFPState.logDebug("VerifyFPState", "setFPAuthSOTransaction");
            Bundle bundle = pending.results;
            // This bundle is read for the nonce and later written with sm_auth_so, so both live in
            // the pending operation's results.
            byte[] byteArray = bundle.getByteArray("sm_nonce");
            String taName = verifyFPState.taController.getTAName();
            AbstractFpController abstractFpController = verifyFPState.fpController;
            byte[] authSo = null;
            // A missing nonce or a device without fingerprint support skips the TA call. authSo
            // then stays null, which leads to status -7.
            if (byteArray != null && FingerprintController.getInstance().fingerprintSupported) {
              AuthResult authResult = AuthFramework.processFpta(abstractFpController.context, 2, taName, byteArray);
              boolean success = authResult.success;
              int errorCode = authResult.code;
              Log.debug("CWFPController", "AuthResult : " + success + ", ErrorCode : " + errorCode);
              // Auth data is kept only when success is true and the code equals 4096. Any other
              // code drops it even after a success.
              if (success && errorCode == 4096) {
                authSo = authResult.data;
              }
            }
            // Null or empty auth data reports status -7 and ends in the clean-up state.
            if (authSo == null || authSo.length <= 0) {
              verifyFPState.controller.sendStatus(verifyFPState, -7);
              verifyFPState.controller.transitionTo(verifyFPState.controller.getCleanUpState());
            } else {
              // The auth data is written to the pending bundle before the stage handler runs.
              bundle.putByteArray("sm_auth_so", authSo);
              // Any NullPointerException is caught here, whether from a missing handler or from
              // inside run, and both redirect to SignTransactionState.
              try {
                ((Runnable) verifyFPState.fpMessageHandlers.get(incoming.stage)).run();
              } catch (NullPointerException e) {
                // No handler registered for this stage
                verifyFPState.controller.transitionTo(State.lookupState(SignTransactionState.class));
              }
            }
            // Identification stops after either outcome of the auth-data check.
            AbstractFpController.stopFingerIdentify();
            return;
          }
          return;
        }
        // As in the paused path, a NullPointerException raised inside the handler is handled the
        // same as a missing handler: status -7, then clean-up.
        try {
          ((Runnable) verifyFPState.operationHandlers.get(incoming.stage)).run();
        } catch (NullPointerException e) {
          verifyFPState.controller.sendStatus(verifyFPState, -7);
          verifyFPState.controller.transitionTo(verifyFPState.controller.getCleanUpState());
        }
        AbstractFpController.stopFingerIdentify();
        return;
    }
  }
}

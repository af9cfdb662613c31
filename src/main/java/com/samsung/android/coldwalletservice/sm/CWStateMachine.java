/*
 * Runs one wallet operation at a time on its own looper thread. Request methods build an Operation
 * with a request code, a new request id and a stage, and enqueueOperation puts it in the single
 * pending slot. While doing so it cancels whatever is running and rejects any earlier pending
 * operation. The idle state moves the pending operation into the current slot and hands control to
 * GetVersionState. States report back through sendResult and its wrappers, which put error_code
 * and error_state into a Bundle for the callback controller, while cancels and failures end in the
 * clean-up state, which unloads the TA controllers and returns to idle. Per-state timeouts are
 * exact alarms that only count when they match the current operation, state and transition count.
 */
package com.samsung.android.coldwalletservice.sm;

import android.app.AlarmManager;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.android.bcta.BcTaController;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.bctui.BcTuiTzApiWrapperTAController;
import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.data.repository.CwAppVersionRepository;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase;
import com.samsung.android.coldwalletservice.imps.CWBCTAController;
import com.samsung.android.coldwalletservice.imps.CWSMCallbackController;
import com.samsung.android.coldwalletservice.model.IState;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.service.FCMUtils;
import com.samsung.android.coldwalletservice.sm.state.GetVersionState;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWSMCallbackController;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.util.StateHandler;
import com.samsung.android.coldwalletservice.util.StateMachine;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.coldwallet.ScwErrorCodeInternal;
import com.samsung.android.tzsvc.ICWCredentialDataManager;
import com.samsung.android.tzsvc.bts.api.BlockchainTZServiceIF;
import com.samsung.android.tzsvc.bts.api.TAController;
import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.logger.Level;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;
import org.koin.java.KoinJavaComponent;

import unnamed.TimeoutAlarmListener;
import unnamed.StringUtils;
import unnamed.MathStringUtils;

/**
 * The single instance is built by the holder class below and reached through getInstance; states
 * call back into it through the IStateController methods.
 */
public class CWStateMachine extends StateMachine implements IStateController {
    private static final String TAG = "CWStateMachine";
    /**
     * Guards pendingOperation and the move from pending to current; enqueueOperation also posts
     * its cancel and sends its rejection callback while holding it.
     */
    public static final Object LOCK = new Object();
    public IState idleState;
    public IState cleanUpState;
    /**
     * The operation the states work on; getOperation logs an error every time it is read as null.
     */
    public Operation currentOperation;
    /**
     * At most one waiting operation; a newer enqueue replaces it after answering it with
     * error_code -2.
     */
    public Operation pendingOperation;
    public ICWBCTAController bcTaController;
    public ICWTUIController tuiController;
    public ICWCredentialDataManager credentialDataManager;
    public ICWSMCallbackController callbackController;
    public Context context;
    /**
     * Starts at -1, so the first id from nextRequestId is 0.
     */
    public AtomicInteger requestIdCounter;
    /**
     * Null when no lock has been taken or after releaseWakeLock.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Opened under TAG by the holder; finalize looks it up and closes it by that id.
     */
    public Scope scope;


    /**
     * The JVM runs this static initializer once, on the first getInstance call, and serializes
     * class initialization, so concurrent first callers all get the same fully built machine.
     */
    public static class CWStateMachineLazyHolder {
        public static final CWStateMachine instance;

        static {
            // The application context is read once here, so CWApplication.appContext must already be
            // set before the first getInstance call.
            Context originalContext = CWApplication.appContext;
            CWSMCallbackController callbackController = new CWSMCallbackController();
            CWStateMachine machine = new CWStateMachine();
            machine.debugEnabled = false;
            // The states are inner instances bound to this machine, so their enter and
            // processMessage bodies read its fields directly.
            IdleState idleState = machine.new IdleState(machine);
            machine.idleState = idleState;
            machine.cleanUpState = machine.new CleanUpState(machine);
            machine.currentOperation = null;
            machine.pendingOperation = null;
            machine.requestIdCounter = new AtomicInteger(-1);
            machine.wakeLock = null;
            machine.context = originalContext;
            machine.callbackController = callbackController;
            machine.name = TAG;
            // The thread takes the machine's name, TAG; the handler built below runs on its
            // looper.
            HandlerThread thread = machine.handlerThread = new HandlerThread(machine.name);
            // The looper thread, the handler and the Koin scope are created only on the first
            // start; the idle state is the initial and current state.
            if (!machine.started) {
                machine.started = true;
                thread.start();
                // getLooper waits until the started thread has prepared its looper.
                Looper looper = machine.handlerThread.getLooper();
                StateHandler handler = new StateHandler(looper);
                handler.deferredMessages = new ArrayList<>();
                handler.stateMachine = machine;
                // isCurrentTimeout compares a timeout's timeout_state_sequence against this
                // counter.
                handler.transitionCount = 0L;
                machine.handler = handler;
                handler.initialState = idleState;
                machine.debugEnabled = true;
                handler.initialized = true;
                // Idle is both the initial and the current state, ready for the message 0 that
                // enqueueOperation posts.
                handler.currentState = idleState;

                // Open the Koin scope that provides the TA controllers of this state machine
                Koin koin = GlobalContext.INSTANCE.get();
                TypeQualifier qualifier = new TypeQualifier(Reflection.getOrCreateKotlinClass(CWStateMachine.class));
                if (koin.getLogger().isAt(Level.DEBUG)) {
                    koin.getLogger().debug("!- create scope - id:'CWStateMachine' q:" + qualifier);
                }
                machine.scope = koin.createScope(TAG, qualifier, null);
                // Each get resolves a definition from the scope just opened; if a definition is
                // missing, Koin throws and this static initializer fails.
                machine.bcTaController = machine.scope.get(CWBCTAController.class, null, null);
                machine.tuiController = machine.scope.get(ICWTUIController.class, null, null);
                machine.credentialDataManager = machine.scope.get(ICWCredentialDataManager.class, null, null);
                // The list holds the blockchain TA, then the TUI TA, then optionally the TZ API
                // wrapper; the same list goes to the service init and to the TUI controller.
                ArrayList<TAController> tas = new ArrayList<>();
                tas.add(machine.scope.get(BcTaController.class, null, null));
                BcTuiTAController tuiTaController = BcTuiTAController.getInstance();
                tas.add(tuiTaController);

                // When ChipsetInfo.d() returns true, a third controller built from the application
                // context is added.
                if (ChipsetInfo.d()) {
                    Log.e(TAG, "TVM supported model.");
                    tas.add(BcTuiTzApiWrapperTAController.createOnlyInstance(originalContext));
                }

                // A failed init is only logged; the instance is still published with its
                // controllers set.
                if (!BlockchainTZServiceIF.getInstance().init(tas)) {
                    Log.e(TAG, "Blockchain Service Init failed");
                }

                // The TUI controller gets the full list, including itself.
                tuiTaController.setTAs(tas);
            }
            instance = machine;
        }
    }

    /**
     * The first call triggers the holder's initializer, so the Koin global context and
     * CWApplication.appContext must already be set up by then.
     */
    public static CWStateMachine getInstance() {
        return CWStateMachineLazyHolder.instance;
    }

    @Override
    public final void transitionTo(IState state) {
        // Only records the target in handler.pendingState; no exit or enter runs inside this call,
        // and a second call made before the handler acts replaces the first target.
        handler.pendingState = state;
    }

    @Override
    public final void transitionToFailure(IState state, int indyErrorCode) {
        // Reports result -31 with the SSI code and then heads to clean-up. For example,
        // indyErrorCode 212 sends {extra_key_ssi_error_code=212, error_code=-31,
        // error_state=<state name>}.
        Log.e(TAG, getClass().getSimpleName() + " Fail, indyErrorCode = " + indyErrorCode);
        Bundle result = new Bundle();
        result.putInt("extra_key_ssi_error_code", indyErrorCode);

        sendResult(state, -31, result);

        transitionTo(cleanUpState);
    }

    @Override
    public final void sendStatusWithMessage(IState state, int errorCode, String detailMessage) {
        // The log shows reqId as null when there is no operation; sendResult then logs again and
        // drops the result.
        Log.i(TAG, String.format(Locale.ENGLISH, "%s sendStatus() reqId=%d %s %s%s",
                state.getName(), getOperation() != null ? Integer.valueOf(getOperation().requestCode) : null,
                ScwErrorCodeInternal.toString(errorCode), Integer.valueOf(errorCode), detailMessage));
        Bundle data = new Bundle();
        // The detail goes under error_message, next to the error_code and error_state that
        // sendResult adds.
        data.putString("error_message", detailMessage);
        sendResult(state, errorCode, data);
    }

    @Override
    public final void sendResult(IState currentState, int result, Bundle data) {
        Operation currentOperation = getOperation();

        Log.i(TAG, String.format(Locale.ENGLISH, "%s sendStatus() reqId=%d %s %s",
                currentState.getName(), currentOperation == null ? null : currentOperation.requestCode, ScwErrorCodeInternal.toString(result), result));
        // With no current operation there is no callback target, so the result is logged and
        // discarded.
        if (currentOperation == null) {
            Log.e(TAG, "getCurrentOperation : Current operation is null");
            return;
        }

        // Callers may pass null. A Bundle that is passed in is changed in place, and any
        // error_code or error_state keys it already holds are overwritten.
        if (data == null) {
            data = new Bundle();
        }

        data.putInt("error_code", result);
        data.putString("error_state", currentState.getName());
        // The operation goes with the Bundle so the result is tied to that request.
        callbackController.handleCallback(data, currentOperation);
    }

    @Override
    public final void sendDefaultProgress(IState state) {
        // 80 is the delay sent as progress_delay_time.
        sendProgress(state, 80);
    }

    @Override
    public final void sendProgress(IState state, int delayTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("progress_delay_time", delayTime);
        // Progress is result code 4; sendDefaultProgress, for example, sends
        // {progress_delay_time=80, error_code=4, error_state=<state name>}.
        sendResult(state, 4, bundle);
    }

    @Override
    public final void sendStatus(IState state, int what) {
        // With an empty Bundle, only error_code and error_state are sent.
        sendResult(state, what, new Bundle());
    }

    @Override
    public final void sendFinished(State state) {
        // A finished operation is reported as result code 3.
        sendStatus(state, 3);
    }

    @Override
    public final void setDefaultTimer() {
        // 120000 ms is two minutes.
        setTimer(120000L);
    }

    @Override
    public final void setTimer(long timeoutMillis) {
        // Needs both a current operation and a current state; without either, no alarm is set and
        // nothing is logged.
        Operation operation = getOperation();
        IState currentState = handler == null ? null : handler.currentState;

        if (operation == null || currentState == null) {
            return;
        }

        // The listener captures the operation and state as they are when the alarm is set.
        TimeoutAlarmListener timeoutListener = new TimeoutAlarmListener(this, operation, currentState);

        Log.i(TAG, "setTimer - " + timeoutListener + "- timeoutMillis - " + timeoutMillis);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 0 is AlarmManager.RTC_WAKEUP: the deadline is wall-clock time and wakes the device, e.g.
        // now + 120000 for the default timer.
        int RTC_WAKEUP = 0;
        // "timer" is the alarm tag; with a null handler, AlarmManager calls the listener on the
        // main thread.
        alarmManager.setExact(RTC_WAKEUP, System.currentTimeMillis() + timeoutMillis, "timer", timeoutListener, null);
        // Stored so clearTimer can cancel this listener; a second setTimer overwrites the
        // reference to the first.
        operation.timeoutListener = timeoutListener;
    }

    public class IdleState extends State {
        public IdleState(CWStateMachine machine) {
            super(machine);
        }

        @Override
        public final void enter() {
            // On entry, an operation queued while the machine was busy is started by posting
            // message 0; with nothing pending, idle just waits.
            boolean pendingOperationExists = CWStateMachine.this.hasPendingOperation();
            if (pendingOperationExists) {
                CWStateMachine.this.sendMessage(Message.obtain(CWStateMachine.this.handler, 0));
            }
        }

        @Override
        public final void processMessage(Message message) {
            // Only what 0 does anything here; other messages are ignored while idle.
            if (message.what == 0) {
                CWStateMachine.this.handleNextOperation(getName());
            }
        }

        @Override
        public final void handleMessage(Message message) {}
    }

    /**
     * Releases TA resources, then returns to idle through its own message 100000 rather than
     * transitioning inside enter.
     */
    public class CleanUpState extends State {
        public CleanUpState(CWStateMachine machine) {
            super(machine);
        }

        @Override
        public final void enter() {
            Operation currentOperation = CWStateMachine.this.getOperation();
            // With no current operation nothing is unloaded and no 100000 message is posted.
            if (currentOperation == null) {
                return;
            }
            try {
                // requestResetWallet sets stage 3 and requestRestoreWallet sets stage 4. For these
                // stages and stage 1, the TUI resources are released (the FREE set) before the TAs
                // are unloaded.
                if (currentOperation.stage == 1 ||
                        currentOperation.stage == 4 ||
                        currentOperation.stage == 3) {
                    tuiController.setForegroundResources(CWTUITAController.FgResourceType.FREE);
                }

                // Unloading runs after the foreground resources have been freed.
                this.unloadAllTAs();
            } catch (Exception e) {
                // An exception from either step is logged and not rethrown.
                this.logError(TAG, e.toString());
            } finally {
                // Sent in finally, so the return to idle is queued even when unloading throws.
                CWStateMachine.this.sendMessage(Message.obtain(handler, 100000));
            }
        }

        @Override
        public final void processMessage(Message message) {
            if (message.what == 100000) {
                // Arrives through the handler queue, so this transition happens after enter has
                // returned.
                CWStateMachine.this.transitionTo(idleState);
            }
        }

        @Override
        public final void handleMessage(Message command) {
            // After this, getOperation returns null and sendResult drops results.
            currentOperation = null;
        }

        public final void unloadAllTAs() {
            // Each unload is guarded by its loaded or running check, so nothing is unloaded when
            // nothing is up.
            if (bcTaController.isBlockChainTALoaded()) {
                bcTaController.unloadBlockChainTA();
            }

            if (tuiController.isTUIRunning()) {
                tuiController.unloadTA();
            }
        }
    }

    /**
     * Moves pending into current in one locked step, so an enqueue that races with it lands either
     * before (and is taken now) or after (and stays pending).
     */
    private void handleNextOperation(String idleStateName) {
        Operation nextOperation;
        synchronized (LOCK) {
            nextOperation = pendingOperation;
            this.currentOperation = nextOperation;
            this.pendingOperation = null;
        }

        // The log shows describe() of the new operation, or an empty pair of brackets when none
        // was pending.
        String logMessage = MathStringUtils.wrap("HandleNextOperation : Current[", nextOperation != null ? nextOperation.describe() : "", "]");
        if (debugEnabled) {
            Log.i(name, logMessage);
        }

        // The idle state's name starts the operation's pendingRequests trail; enterState appends
        // each state entered after it.
        if (this.getOperation() != null) {
            this.getOperation().pendingRequests.add(idleStateName);
        }

        // Every operation starts at GetVersionState, whatever its stage.
        IState state = State.lookupState(GetVersionState.class);
        this.transitionTo(state);
    }

    private boolean hasPendingOperation() {
        boolean hasPending;
        synchronized (LOCK) {
            hasPending = pendingOperation != null;
        }

        return hasPending;
    }

    public final void enqueueOperation(Operation operation) {
        String description = operation.describe();
        int requestCode = operation.requestCode;
        // Stack index 2 skips enqueueOperation and its direct caller and names the class one level
        // up; splitting on dots keeps the simple name, e.g. a.b.Caller gives Caller.
        String[] callerParts = new Exception("enqueueOperation").getStackTrace()[2].getClassName().split("\\.");
        String logMessage = "Operation enqueue : " + description + " reqId=" + requestCode +
                " by " + callerParts[callerParts.length - 1];
        Log.i(TAG, logMessage);

        // In one locked section a running operation is asked to cancel, an older pending one is
        // rejected, and the new one takes the pending slot, so at most one operation waits.
        synchronized (LOCK) {
            if (getOperation() != null) {
                // cancelRequest only posts a cancel message carrying this request code; the
                // running state handles it later on the looper.
                cancelRequest(getOperation().requestCode);
            }
            if (pendingOperation != null) {
                Bundle data = new Bundle();
                data.putInt("error_code", -2);
                // The rejected operation receives only error_code -2, without error_state.
                callbackController.handleCallback(data, pendingOperation);
            }
            pendingOperation = operation;
        }
        // Posted even while an operation runs; idle also posts message 0 on entry if one is still
        // pending.
        this.sendMessage(Message.obtain(this.handler, 0));
    }

    public final int nextRequestId() {
        AtomicInteger counter = this.requestIdCounter;
        // addAndGet wraps from Integer.MAX_VALUE to Integer.MIN_VALUE, so ids stay unique only
        // until then.
        int result = counter.addAndGet(1);
        Log.d(TAG, "Issue new req id, reqId=" + result);
        return result;
    }

    public final void requestForcedAppVersionCheck(Bundle args, Bundle callbackParams) {
        // Writes check_forced into the caller's own Bundle, so args is changed for the caller too.
        args.putBoolean("check_forced", true);
        enqueueOperation(new CWOperation.CheckAppVersion(1000, args, nextRequestId(), callbackParams));
    }

    public final void requestKeystoreStatusFromDid(int id, Bundle args, Bundle callbackParams) {
        // Nothing is returned, so the caller gets no request id to cancel with.
        Operation operation = new CWOperation.CheckKeystoreStatusFromDid(id, args, nextRequestId(), callbackParams);
        operation.stage = 2017;
        operation.fromExternalApp = true;
        enqueueOperation(operation);
    }

    public final int requestResetWallet(int id, Bundle args) {
        // The id is returned so the caller can pass it to cancelRequest.
        int reqId = nextRequestId();
        Operation operation = new CWOperation.ResetWallet(1002, args, reqId, null);
        operation.stage = 3;
        // code keeps the caller's id apart from the request id that is returned.
        operation.code = id;
        enqueueOperation(operation);
        return reqId;
    }

    public final int requestBackupWallet(int id, Bundle args) {
        int reqId = nextRequestId();

        Operation operation = new CWOperation.BackupWallet(1003, args, reqId, null);
        operation.stage = 9;
        operation.finished = true;
        // A finger confirms the backup against the TA's nonce: VerifyFPState routes stage 9 only
        // among the challenged operations.
        operation.paused = true;
        operation.code = id;
        enqueueOperation(operation);
        return reqId;
    }

    public final int requestUseSavedWallet(Bundle args) {
        int id = nextRequestId();
        Operation operation = new CWOperation.useSavedWallet(1002, args, id, null);
        operation.stage = 8;
        operation.awaitingUser = true;
        operation.fromExternalApp = false;
        enqueueOperation(operation);
        return id;
    }

    public final int requestEnableDeveloperMode(int id, Bundle args) {
        int reqId = nextRequestId();
        Operation operation = new CWOperation.enableDeveloperMode(1010, args, reqId, null);
        operation.stage = 105;
        operation.code = id;
        enqueueOperation(operation);
        return reqId;
    }

    public final void requestIndyPrepareDb(int id, Bundle args, Bundle callbackParams) {
        int requestId = nextRequestId();
        Operation operation = new CWDidIndyOperation.IndyPrepareDb(id, args, requestId, callbackParams);
        operation.stage = 2021;
        operation.fromExternalApp = false;
        enqueueOperation(operation);
    }

    public final int requestRestoreWallet(Bundle args) {
        int id = nextRequestId();
        Operation operation = new CWOperation.RestoreWallet(1001, args, id, null);
        // Stage 4 is one of the stages for which clean-up frees the TUI foreground resources.
        operation.stage = 4;
        // awaitingUser stays false: GetMnemonicFromTUIState reads it as "the restore screen is
        // already up" and sets it only when it comes back to that screen.
        operation.fromExternalApp = false;
        enqueueOperation(operation);
        return id;
    }

    public final int requestVerifyPinAndFp(Bundle args) {
        int id = nextRequestId();
        Operation operation = new CWOperation.VerifyPinAndFp(1005, args, id, null);
        // Stage 6 is not among the stages 1, 3 and 4, so clean-up only unloads the TAs for it.
        operation.stage = 6;
        enqueueOperation(operation);
        return id;
    }

    public final int requestChangePin(Bundle args) {
        int id = nextRequestId();
        Operation operation = new CWOperation.ChangePIN(1003, args, id, null);
        operation.stage = 2;
        enqueueOperation(operation);
        return id;
    }

    public final void requestRebootAuthentication(int id, Bundle args, Bundle callbackParams) {
        Operation operation = new CWOperation.CheckRebootAuthentication(id, args,
                nextRequestId(), callbackParams);
        operation.stage = 10;
        enqueueOperation(operation);
    }

    public final void requestAppVersionCheck(Bundle args) {
        // The non-forced check: check_forced is false, the request code is 1006 instead of 1000,
        // and there are no callbackParams.
        args.putBoolean("check_forced", false);
        enqueueOperation(new CWOperation.CheckAppVersion(1006, args, nextRequestId(), null));
    }

    public final void requestAppVersionCheckFromExternal(int id, Bundle args, Bundle callbackParams) {
        Operation operation = new CWOperation.CheckAppVersionFromExternal(id, args, nextRequestId(), callbackParams);
        operation.stage = 1010;
        operation.fromExternalApp = true;
        enqueueOperation(operation);
    }

    public final void cancelRequest(int requestId) {
        // Here stack index 1 is the direct caller, one frame less than enqueueOperation skips.
        StringBuilder builder = StringUtils.newBuilderWithInt(requestId, "cancelRequest() reqId=", " by ");
        String[] callerParts = new Exception("cancelRequest").getStackTrace()[1].getClassName().split("\\.");
        Log.i(TAG, builder.append(callerParts[callerParts.length - 1]).toString());
        // Posted, not handled in place: the cancel takes effect when the current state processes
        // it, with requestId as the message argument.
        sendMessage(obtainMessageWithArg(Control.MSG_CANCEL_OPERATION, requestId));
    }

    public final void sendMessageWithData(int requestId, int what, Bundle data) {
        // requestId goes as the message argument and data as the message's Bundle.
        Message msg = obtainMessageWithArg(what, requestId);
        msg.setData(data);
        sendMessage(msg);
    }

    @Override
    public final IState getCleanUpState() {
        return cleanUpState;
    }

    @Override
    public final Operation getOperation() {
        // Every null read is logged, so calls made while idle leave error lines.
        if (currentOperation == null) {
            Log.e(TAG, "getCurrentOperation : Current operation is null");
        }
        return currentOperation;
    }

    @Override
    public final boolean interceptMessage(IState state, int command, Operation curOperation, Message message) {
        // A cancel only applies when arg1 equals the current requestCode; a cancel left over from
        // an earlier request returns false. curOperation must be non-null when command is 100003.
        if (command == 100003 && curOperation.requestCode == message.arg1) {
            this.sendStatus(state, -2);
            transitionTo(this.cleanUpState);
            return true;
        }

        return false;
    }

    @Override
    public final boolean isCurrentTimeout(Message msg) {
        boolean isCurrent = false;

        // Only what 100001 can be a timeout; any other message returns false.
        if (msg.what == 100001) {
            Operation curOperation = getOperation();
            IState currentState = handler == null ? null : handler.currentState;
            // For example, a timer set when transitionCount was 5 carries sequence 5; once the
            // count is 6 it is ignored, even if the state id matches again.
            BaseBundle data = msg.getData();

            // a timeout only counts when it belongs to the current operation, request, state and transition
            if (data != null && curOperation != null && currentState != null
                    && data.getInt("timeout_opcode") == curOperation.stage
                    && data.getInt("timeout_req_id") == curOperation.requestCode
                    && data.getInt("timeout_state_id") == currentState.getId()
                    && data.getLong("timeout_state_sequence") == handler.transitionCount) {
                isCurrent = true;
            }
        }

        return isCurrent;
    }

    @Override
    public final void preProcessMessage(IState currentState, Message message) {
        // The state name and "process" are joined without a space in the log.
        String stateMessage = currentState.getName() + "process " + Control.toString(message.what) + " " + message.what;
        if (debugEnabled) {
            Log.i(name, stateMessage);
        }
        Operation operation = getOperation();
        if (operation != null) {
            // Each processed message's name is appended, making a per-operation trail next to
            // pendingRequests.
            operation.completedRequests.add(Control.toString(message.what));
        }
    }

    @Override
    public final void enterState(IState state) {
        String stateEnteringMsg = state.getName() + "enter";
        if (debugEnabled) {
            Log.i(name, stateEnteringMsg);
        }
        Operation operation = getOperation();
        if (operation != null) {
            // Each entered state is appended, so the trail runs from idle through GetVersionState
            // onward.
            operation.pendingRequests.add(state.getName());
        }
    }

    @Override
    public final void exitState(IState state) {
        String stateExitingMsg = state.getName() + "exit";
        if (debugEnabled) {
            Log.i(name, stateExitingMsg);
        }
    }

    /**
     * Clears stored keys, the backup flag, settings, DID storage and FCM subscriptions, then
     * resets the credential. The return value is only resetCredential's result, and an exception
     * in an earlier step stops the rest.
     */
    @Override
    public final boolean resetData() {
        Registry.putString("notice.update.key", null);
        Registry.putString("did.indy.db.key", null);
        Registry.putString("did.indy.keystore.credential.key", null);
        CWUtil.setRootSeedBackup(false);
        Registry.putString("BACK_UP_TEXT_COOLING_TIME", null);
        this.clearSettings();
        DidDatabase.destroyStorage();
        FCMUtils.unsubscribeAll();
        return credentialDataManager.resetCredential();
    }

    @Override
    public final void clearSettings() {
        Registry.putBoolean("SETTING_FINGERPRINT", false);
        Registry.putLong(0L, "app.update.request.time");

        // The current notices topic is removed from the saved map, the map is stored back in its
        // toString form, and the topic is unsubscribed; with no saved list, none of this happens.
        String currentTopic = FCMUtils.getNoticesTopic();
        HashMap savedTopics = FCMUtils.parseTopicList(Registry.preferences.getString("fcm.subscribe.to.topic.list", null));
        if (savedTopics != null) {
            savedTopics.remove(currentTopic);
            Registry.putString("fcm.subscribe.to.topic.list", savedTopics.toString());
            FirebaseMessaging.getInstance().unsubscribeFromTopic(currentTopic);
        }

        CwAppVersionRepository repository = (CwAppVersionRepository) KoinJavaComponent.inject(CwAppVersionRepository.class).getValue();
        // The cached app-version response and its fetch time are dropped.
        repository.cachedResponse = null;
        repository.lastFetchTime = 0L;
    }

    @Override
    public final void clearTimer() {
        // Cancels through the listener that setTimer stored; the reference itself stays on the
        // operation.
        Operation operation = this.getOperation();
        if (operation == null) {
            return;
        }

        AlarmManager.OnAlarmListener timeoutListener = operation.timeoutListener;
        Log.i(TAG, "clearTimer - " + timeoutListener);
        if (timeoutListener != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Cancelling an alarm that has already fired matches nothing and does nothing.
            alarmManager.cancel(timeoutListener);
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // Closes the scope that the holder opened under TAG; closing also drops it from Koin.
        Scope scope = GlobalContext.INSTANCE.get().getScopeOrNull(TAG);
        if (scope != null) {
            scope.close();
        }
        super.finalize();
    }

    @Override
    public final void acquireWakeLock() {
        Log.i(TAG, "acquireWakeLock");
        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        // 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU on while the screen may turn
        // off.
        int PARTIAL_WAKE_LOCK = 1;
        long TIMEOUT_MILLIS = 300L;
        // Each call creates a new lock object and replaces the field; acquiring with a timeout
        // releases the lock after 300 ms.
        this.wakeLock = powerManager.newWakeLock(PARTIAL_WAKE_LOCK, "CWStateMachine");
        this.wakeLock.acquire(TIMEOUT_MILLIS);
    }

    @Override
    public final void releaseWakeLock() {
        Log.i(TAG, "releaseWakeLock  mWakeLock : " + wakeLock);
        if (wakeLock != null) {
            // A lock past its 300 ms timeout has released itself; releasing it again throws.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // Cleared so a second releaseWakeLock call does nothing.
            wakeLock = null;
        }
    }
}

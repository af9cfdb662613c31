/*
 * Singleton front end that moves fingerprint identify start and cancel requests onto one worker
 * thread and fans the results out to registered listeners. startIdentify and cancelIdentify set
 * the controller state (100 at first and after a cancel or a finished start, 102 while a start is
 * requested, while 101 makes starts be refused) and post command 1000 or 1001 through postCommand.
 * postCommand lets only one command run on the handler at a time and queues the rest. The handler
 * passes each command to FingerprintBridgeImpl, whose state machine talks to the fingerprint
 * manager and reports back through IdentifyResultForwarder. The instance is built on first access
 * and reads ContextHolder.appContext at that moment.
 */
package com.samsung.android.coldwalletservice.auth;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.tui.TuiUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class FingerprintController {
    public static final Object[] EMPTY_ARGS = new Object[0];
    public FingerprintBridgeImpl bridge;
    public boolean fingerprintSupported;
    public FPHandlerThread handlerThread;
    /**
     * Every notification iterates over a copy of this list, so a listener may add or remove
     * listeners during a callback.
     */
    public volatile ArrayList<FingerIdentifyListener> listeners;
    /**
     * Stack of caller class names kept by saveTraces.
     */
    public ArrayList<String> traceNames;
    public int state;
    /**
     * Installed on the bridge before each start, so bridge results reach IdentifyResultForwarder.
     */
    public FingerIdentifyListener bridgeListener;

    public interface FingerIdentifyListener {
        void onIdentifyResult(int status, String message);
    }

    /**
     * Holder idiom: the static block runs once, on first access to INSTANCE, and the JVM makes
     * that initialisation thread safe.
     */
    public static class FingerprintControllerLazyHolder {
        public static final FingerprintController INSTANCE;

        static {
            FingerprintController controller = new FingerprintController();
            controller.listeners = new ArrayList<>();
            controller.traceNames = new ArrayList<>();
            controller.state = 100;
            controller.bridgeListener = new IdentifyResultForwarder(controller);
            Context context = ContextHolder.appContext;
            (controller.handlerThread = controller.new FPHandlerThread()).start();
            controller.handlerThread.getLooper();
            (controller.bridge = new FingerprintBridgeImpl(context)).init();
            controller.fingerprintSupported = controller.bridge.fingerprintSupported;
            INSTANCE = controller;
        }
    }

    public class FPHandlerThread extends HandlerThread {
        public FingerPrintCommand commandHandler;

        public FPHandlerThread() {
            super("FPWorkerThread");
        }

        @Override
        public final synchronized void start() {
            // getLooper after super.start waits until the thread's looper exists, so the handler
            // is bound to the worker thread.
            super.start();
            this.commandHandler = new FingerPrintCommand(getLooper());
        }
    }

    /**
     * Reports status 0 with no message to every listener; used when fingerprint is unsupported or
     * the bridge throws UnsupportedOperationException.
     */
    public static void notifyListeners(FingerprintController fingerprintController) {
        if (fingerprintController.listeners != null) {
            Iterator it = new ArrayList(fingerprintController.listeners).iterator();
            while (it.hasNext()) {
                FingerIdentifyListener fingerIdentifyListener = (FingerIdentifyListener) it.next();
                if (fingerIdentifyListener != null) {
                    fingerIdentifyListener.onIdentifyResult(0, null);
                }
            }
        }
    }

    public static FingerprintController getInstance() {
        return FingerprintControllerLazyHolder.INSTANCE;
    }

    /**
     * First switches SETTING_FINGERPRINT off if it is on while no fingerprints are enrolled.
     * Returns true only when the feature is supported, the setting is on and TuiUtil reports no
     * remaining freeze time.
     */
    public static boolean hasFingerprintEnrolledAndEnabled() {
        FingerprintController instance = getInstance();
        if (!instance.bridge.hasEnrolledFingerprints() && Registry.prefs.getBoolean("SETTING_FINGERPRINT", false)) {
            Registry.putBoolean("SETTING_FINGERPRINT", false);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("isFingerFeatureEnabled : ");
        sb.append(instance.fingerprintSupported);
        sb.append("RegKey.SETTING_FINGERPRINT : ");
        sb.append(Registry.prefs.getBoolean("SETTING_FINGERPRINT", false));
        sb.append("Freeze timeout : ");
        sb.append(TuiUtil.getRemainingFreezeSeconds());
        Log.logDebug("FingerprintController", "hasFingerprintEnrolledAndEnabled() - " + sb.toString());
        return instance.fingerprintSupported && Registry.prefs.getBoolean("SETTING_FINGERPRINT", false) && TuiUtil.getRemainingFreezeSeconds() == 0;
    }

    public final void cancelIdentify() {
        String[] split = new Exception("cancelIdentify").getStackTrace()[1].getClassName().split("\\.");
        String caller = split[split.length - 1];
        // A cancel goes ahead even in state 101 and resets the state to 100 either way.
        if (this.state == 101) {
            Log.logDebug("FingerprintController", "[Identify] canceled when locked");
        }
        this.state = 100;
        postCommand(this.handlerThread, 1001);
    }

    public final boolean hasEnrolledFingerprints() {
        return this.bridge.hasEnrolledFingerprints();
    }

    /**
     * With add true, appends the caller's class name; otherwise removes the most recent matching
     * entry, if there is one. Index 2 of the stack trace skips saveTraces and its direct caller.
     */
    public final void saveTraces(boolean add) {
        // simple class name of the caller
        String[] split = new Exception("saveTraces").getStackTrace()[2].getClassName().split("\\.");
        String caller = split[split.length - 1];
        int i = 0;
        if (!add) {
            int size = this.traceNames.size() - 1;
            while (true) {
                if (size < 0) {
                    break;
                } else if (caller.equals(this.traceNames.get(size))) {
                    this.traceNames.remove(size);
                    break;
                } else {
                    size--;
                }
            }
        } else {
            this.traceNames.add(caller);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Remain Listener(" + this.listeners.size() + ") = ");
        Iterator<String> it = this.traceNames.iterator();
        while (it.hasNext()) {
            sb.append("[" + (i + 1) + "] " + it.next() + "\n");
            i++;
        }
    }

    public final void startIdentify() {
        String[] split = new Exception("startIdentify").getStackTrace()[1].getClassName().split("\\.");
        String caller = split[split.length - 1];
        // State 101 refuses the start without posting; an empty listener list only logs, and the
        // start still goes ahead.
        if (this.state == 101) {
            Log.logDebug("FingerprintController", "[Identify] Try to startIdentify but state is locked");
            return;
        }
        if (this.listeners.isEmpty()) {
            Log.logDebug("FingerprintController", "[Identify] mFingerListener is empty");
        }
        // 102 marks a start in flight; IdentifyResultForwarder or the handler resets it to 100
        // when the start ends or is not accepted.
        this.state = 102;
        postCommand(this.handlerThread, 1000);
    }

    /**
     * Base for the bridge: all commands go to the current State object, and LOCK is static, so
     * every bridge instance and its callbacks share it.
     */
    public abstract static class FingerprintBridge {
        public static final Object LOCK = new Object();
        public Context context;
        public FingerIdentifyListener listener;
        public State state;

        /**
         * The default handlers ignore cancel and start (returning false), accept entry (returning
         * true) and drop results; subclasses override only the events they react to.
         */
        public abstract class State {
            public final FingerprintBridge bridge = FingerprintBridge.this;

            public boolean onCancel() {
                return false;
            }

            public boolean onEnter() {
                return true;
            }

            public void onResult(int result, String message) {
            }

            public boolean onStart() {
                return false;
            }

            public final void switchTo(State state) {
                bridge.setState(state);
            }
        }

        /**
         * Returns the current state's answer, which is false when that state does not handle
         * cancel, as in Idle.
         */
        public boolean cancel() {
            synchronized (LOCK) {
                return getState().onCancel();
            }
        }

        public final State getState() {
            return this.state;
        }

        public final void notifyResult(int status) {
            notifyListener(status, null);
        }

        /**
         * There is at most one listener; nothing happens when none is set.
         */
        public final void notifyListener(int status, String message) {
            FingerIdentifyListener fingerIdentifyListener = this.listener;
            if (fingerIdentifyListener != null) {
                fingerIdentifyListener.onIdentifyResult(status, message);
            }
        }

        /**
         * Assigns the new state before calling onEnter, so an onEnter that switches again leaves
         * the later state current; the value returned is the first state's onEnter result.
         */
        public final boolean setState(State next) {
            State previous = this.state;
            if (previous != null) {
                previous.getClass();
            }
            this.state = next;
            return next.onEnter();
        }

        /**
         * Returns false when the current state ignores starts, as Start, StartPended and Ready do.
         */
        public boolean startIdentify() {
            synchronized (LOCK) {
                return getState().onStart();
            }
        }
    }

    /**
     * Handler on the worker thread; busy and pendingQueue, both guarded by lock, ensure only one
     * command is handled at a time.
     */
    public class FingerPrintCommand extends Handler {
        public static final int DEFAULT_CMD = 0;
        public boolean busy;
        public final LinkedList<Message> pendingQueue = new LinkedList<>();
        public final Object lock = new Object();

        public FingerPrintCommand(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            Log.logDebug("FingerprintController", "HandlerThread posted. " + message.what);
            int what = message.what;
            boolean started = false;
            // For a start: when fingerprint is unsupported, listeners get status 0; otherwise the
            // bridge gets the forwarder as its listener and runs its state machine.
            if (what == 1000) {
                try {
                    if (!FingerprintController.this.fingerprintSupported) {
                        FingerprintController.notifyListeners(FingerprintController.this);
                    } else {
                        FingerprintController.this.bridge.listener = FingerprintController.this.bridgeListener;
                        started = FingerprintController.this.bridge.startIdentify();
                    }
                } catch (UnsupportedOperationException e) {
                    FingerprintController.notifyListeners(FingerprintController.this);
                }
                // A start the bridge did not accept, for example while authentication is already
                // running in Ready, returns the state to 100.
                if (!started) {
                    FingerprintController.this.state = 100;
                }
            } else if (what == 1001) {
                try {
                    if (!FingerprintController.this.fingerprintSupported) {
                        FingerprintController.notifyListeners(FingerprintController.this);
                    } else {
                        FingerprintController.this.bridge.cancel();
                    }
                } catch (UnsupportedOperationException e) {
                    FingerprintController.notifyListeners(FingerprintController.this);
                }
            }
            // Each finished command hands over to the oldest pending one, or clears busy so that
            // the next postCommand sends directly.
            synchronized (this.lock) {
                if (!this.pendingQueue.isEmpty()) {
                    Message poll = this.pendingQueue.poll();
                    if (poll != null) {
                        sendMessage(poll);
                    }
                } else {
                    this.busy = false;
                }
            }
        }
    }

    /**
     * Commands are dropped while the worker's handler does not yet exist.
     */
    public static void postCommand(FPHandlerThread fPHandlerThread, int what) {
        FingerPrintCommand fingerPrintCommand = fPHandlerThread.commandHandler;
        if (fingerPrintCommand != null) {
            int defaultCmd = FingerPrintCommand.DEFAULT_CMD;
            Message message = new Message();
            message.what = what;
            message.obj = null;
            synchronized (fingerPrintCommand.lock) {
                // Example: with a command running and pending [1000, 1001], posting 1000 removes
                // the old 1000 and gives [1001, 1000], so at most one start and one cancel wait at
                // once, in the order they were last posted.
                if (fingerPrintCommand.busy) {
                    // queue the command, dropping pending ones of the same kind
                    if ((message.what == 1000 || message.what == 1001) && fingerPrintCommand.pendingQueue.size() > 0) {
                        int size = fingerPrintCommand.pendingQueue.size();
                        while (true) {
                            int index = size - 1;
                            if (size <= 0) {
                                break;
                            }
                            Message pending = fingerPrintCommand.pendingQueue.get(index);
                            if (pending.what == message.what) {
                                fingerPrintCommand.pendingQueue.remove(index);
                            }
                            size = index;
                        }
                    }
                    fingerPrintCommand.pendingQueue.offer(message);
                    int pendingWhat = message.what;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < fingerPrintCommand.pendingQueue.size(); i++) {
                        sb.append(fingerPrintCommand.pendingQueue.get(i).what + " ");
                    }
                    Log.logInfo("FingerprintController", "now progressing.. pending cmd=" + pendingWhat + ", offered Queue List = " + sb);
                    return;
                }
                // Not busy: mark busy under the lock, then send outside it; handleMessage clears
                // busy once the queue is empty.
                fingerPrintCommand.busy = true;
            }
            fingerPrintCommand.sendMessage(message);
        }
    }
}

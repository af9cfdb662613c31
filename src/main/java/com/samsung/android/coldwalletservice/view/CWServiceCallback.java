package com.samsung.android.coldwalletservice.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Receives the state machine's replies, which CWSMCallbackController sends to the Messenger put
 * under "internal_callback": what = operation type, arg1 = request code, arg2 = error code, data =
 * "extra_user_data" and "extra_result_bundle". They are handed on, on the main thread, with the
 * parent given at construction while it is still alive.
 */
public abstract class CWServiceCallback<T> extends Handler {
    public final String TAG;
    private final WeakReference<Object> parent;

    public CWServiceCallback(String tag, Object parent) {
        super(Looper.getMainLooper());
        this.TAG = tag;
        this.parent = new WeakReference<>(parent);
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = parent.get();
        if (obj == null) {
            return;
        }
        Bundle data = msg.getData();
        onResponse((T) obj, msg.arg1, msg.what, msg.arg2, data.getBundle("extra_user_data"),
                data.getBundle("extra_result_bundle"));
    }

    public abstract void onResponse(T obj, int requestCode, int type, int errorCode, Bundle userData,
                                    Bundle result);
}

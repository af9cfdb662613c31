/*
 * Runs a Retrofit call and forwards its result to a listener along with a caller-chosen request
 * id, so one listener can tell several calls apart. The listener is held only weakly, so a result
 * that arrives after the listener is garbage-collected is dropped silently.
 */
package com.samsung.android.coldwalletservice.apis.service;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitRequester<T> {

    /**
     * The caller must keep its own strong reference to the listener until the call finishes;
     * otherwise neither onResponse nor onFailure may ever reach it.
     */
    public static void enqueue(final int requestId, Call<?> call, CallbackWrapper listener) {
        RetrofitCallback callback = new RetrofitCallback<>();
        callback.requestId = requestId;
        // Held weakly so that a pending call does not keep the listener, and whatever it
        // references, alive.
        callback.wrapper = new WeakReference<>(listener);
        call.enqueue(callback);
    }

    public interface CallbackWrapper<T> {
        void onFailure(final int requestId, final Throwable t);

        void onResponse(final int requestId, final Response<T> r);
    }

    public static class RetrofitCallback<T> implements Callback<T> {
        public int requestId;
        public WeakReference wrapper;

        @Override
        public final void onFailure(Call<T> call, Throwable t) {
            // A cleared reference means the listener is gone, so the failure is discarded.
            CallbackWrapper<T> wrapper = (CallbackWrapper<T>) this.wrapper.get();
            if (wrapper == null) {
                return;
            }

            wrapper.onFailure(requestId, t);
        }

        @Override
        public final void onResponse(Call<T> call, Response<T> response) {
            // A cleared reference drops the response without notifying anyone.
            CallbackWrapper<T> wrapper = (CallbackWrapper<T>) this.wrapper.get();
            if (wrapper == null) {
                return;
            }

            wrapper.onResponse(requestId, response);
        }
    }
}

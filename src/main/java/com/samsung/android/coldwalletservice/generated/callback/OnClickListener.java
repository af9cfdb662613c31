/*
 * Adapts Android's View.OnClickListener to the nested single-method Listener: each click is
 * forwarded to onClicked and the clicked View is dropped.
 */
package com.samsung.android.coldwalletservice.generated.callback;

import android.view.View;

final public class OnClickListener implements android.view.View.OnClickListener {
    public final Listener listener;
    public OnClickListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.onClicked();
    }

    public interface Listener {
        /**
         * Called to send a trigger event.
         *
         */
        void onClicked();
    }
}

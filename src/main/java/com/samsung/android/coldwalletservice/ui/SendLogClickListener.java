/*
 * Each single click on the license button runs ActionTask index 1 on a new thread, keeping that
 * work off the UI thread.
 */
package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.coldwalletservice.common.ui.OnSingleClickListener;

class SendLogClickListener extends OnSingleClickListener {
    public SendLogClickListener(CWAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleClick() {
        new Thread(new ActionTask(this, 1)).start();
    }

    public final CWAboutFragment fragment;
}

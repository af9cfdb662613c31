/*
 * Global-layout listener that, on each layout pass, posts a kind 11 TaskRunnable for the toolbar
 * to the toolbar's message queue, so that work runs after the current pass instead of inside it.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Toolbar toolbar;

    public ToolbarLayoutListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onGlobalLayout() {
        final Toolbar toolbar = this.toolbar;
        toolbar.post(new TaskRunnable(11, toolbar, toolbar));
    }
}

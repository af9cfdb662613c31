/*
 * Passes a stored int to one of three targets when run, with the target kind fixed by the type
 * code: a BasicViewPagerAppBarView helper for 0, a font callback's failure hook for 1, and a
 * SideSheetBehavior helper for any other code.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class AppBarFontCallbackRunnable implements Runnable {

    public final int type;

    public final Object target;

    public final int value;

    /**
     * The int comes first in the constructor but is stored as value, and the selector comes
     * second, so swapping the arguments silently picks the wrong branch.
     */
    public AppBarFontCallbackRunnable(int i, int i2, Object obj) {
        this.type = i2;
        this.target = obj;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                BasicViewPagerAppBarView.a((BasicViewPagerAppBarView) this.target, this.value);
                return;
            // The stored int reaches onFontRetrievalFailed as the failure reason.
            case 1:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.value);
                return;
            default:
                SideSheetBehavior.b((SideSheetBehavior) this.target, this.value);
                return;
        }
    }
}

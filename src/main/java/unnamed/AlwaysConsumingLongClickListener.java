/*
 * Marks every long click as consumed by returning true from onLongClick.
 */
package unnamed;

import android.view.View;

public final class AlwaysConsumingLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}

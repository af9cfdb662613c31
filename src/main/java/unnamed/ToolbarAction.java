/*
 * Runnable for a stored Toolbar: kind 0 collapses its expanded action view and any other kind
 * invalidates its menu so it is rebuilt.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarAction implements Runnable {
    public final int kind;
    public final Toolbar toolbar;

    public ToolbarAction(Toolbar toolbar, int kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        // Any nonzero kind, negative ones included, takes the menu branch.
        if (this.kind != 0) {
            this.toolbar.invalidateMenu();
            return;
        }
        final Toolbar toolbar = this.toolbar;
        toolbar.collapseActionView();
    }
}

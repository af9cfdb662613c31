/*
 * Keeps a shared AtomicBoolean in step with whether input-method insets are currently controllable
 * for the window.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeVisible;

    public InsetsVisibilityListener(AtomicBoolean atomicBoolean) {
        this.imeVisible = atomicBoolean;
    }

    @Override // android.view.WindowInsetsController.OnControllableInsetsChangedListener
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int i) {
        // Bit 8 is WindowInsets.Type.ime(), and the other types in the mask are ignored. Example:
        // a mask of 9 sets the flag, and a mask of 1 clears it.
        this.imeVisible.set((i & 8) != 0);
    }
}

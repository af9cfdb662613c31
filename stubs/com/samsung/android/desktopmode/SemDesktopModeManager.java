// Stand-in for com.samsung.android.desktopmode.SemDesktopModeManager, the DeX desktop-mode service of
// Samsung's framework ("desktopmode" system service). Stock Android has no such service, so
// getSystemService("desktopmode") gives null and the app sees desktop mode off.
package com.samsung.android.desktopmode;

public class SemDesktopModeManager {

    private final SemDesktopModeState state = new SemDesktopModeState();

    public SemDesktopModeState getDesktopModeState() {
        return state;
    }
}

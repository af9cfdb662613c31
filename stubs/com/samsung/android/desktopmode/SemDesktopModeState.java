// Stand-in for com.samsung.android.desktopmode.SemDesktopModeState, the state that the desktop-mode
// service reports: enabled is 4 while desktop mode is on.
package com.samsung.android.desktopmode;

public class SemDesktopModeState {

    public int enabled;
}

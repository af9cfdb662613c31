/*
 * Returns the default display's height in pixels, read through the activity's window manager, or 0
 * when that manager is null or any exception is thrown.
 */
package com.samsung.android.coldwalletservice.util;

import android.graphics.Point;
import android.view.WindowManager;

import com.samsung.android.coldwalletservice.ui.CWBaseActivity;
import com.samsung.android.coldwalletservice.utils.Log;

public class ViewUtil {
    public static int getWindowHeight(CWBaseActivity activity) {
        int i = 0;
        try {
            WindowManager wm = (WindowManager) activity.getSystemService("window");
            if (wm != null) {
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                i = size.y;
            }
        } catch (Exception e) {
            Log.error("ViewUtil", "cannot get window height");
        }
        return i;
    }
}

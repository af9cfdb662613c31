/*
 * Static helpers that each wrap one platform call on a notification manager, window, widget or
 * context, fixing arguments callers would otherwise repeat; they keep no state of their own.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;

import androidx.appcompat.widget.SeslCheckedTextView;
import androidx.appcompat.widget.SeslProgressBar;

import java.util.concurrent.Executor;

public abstract class SeslCompat {
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        // Delegates notification posting to one fixed package name; clearNotificationDelegate
        // undoes it by passing null.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void saveCheckedTextViewAttributes(SeslCheckedTextView seslCheckedTextView, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // Records the attributes with textViewStyle as the default style attribute and 0 as the
        // default style resource.
        seslCheckedTextView.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, android.R.attr.textViewStyle, 0);
    }

    public static void saveProgressBarAttributes(SeslProgressBar seslProgressBar, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // Same pattern, with progressBarStyle as the default style attribute.
        seslProgressBar.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, android.R.attr.progressBarStyle, 0);
    }

    public static boolean bindServiceWithExecutor(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        // The platform overload takes flags and executor before the connection, so the arguments
        // are reordered here.
        return context.bindService(intent, flags, executor, serviceConnection);
    }

    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }
}

/*
 * Static one-line forwarders to Android framework calls: WindowInsets.Builder setters,
 * View.setTransitionVisibility, construction of AccessibilityNodeInfo.TouchDelegateInfo,
 * ViewPager2 attribute saving, and two pairs of begin/end async trace sections. Each begin method
 * must be matched by its end method, which passes the identical section name and cookie.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.os.Trace;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager2.widget.ViewPager2;

public abstract class CompatHelpers {
    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        // Builder setters return the builder, but the result is dropped here, so callers keep
        // using their own builder reference.
        builder.setSystemGestureInsets(insets);
    }

    public static void endConstructorTrace() {
        // Closes the section that beginConstructorTrace opens. The trace system matches the two
        // only when both name and cookie are equal.
        Trace.endAsyncSection("Tracker Constructor SingleThreadExecutor", -757204973);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    /**
     * The framework constructor expects the map to go from Region to delegate View.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(ArrayMap arrayMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(arrayMap);
    }

    public static void beginSendLogTrace() {
        // Must be followed by endSendLogTrace. The cookie is constant, so overlapping calls cannot
        // be told apart in the trace.
        Trace.beginAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
    }

    public static void setTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void readInsetsTop(Insets insets) {
        int top = insets.top;
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveStyleableAttributes(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // The trailing zeros are passed as the default style attribute and default style resource,
        // so no theme default style is recorded.
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, 0);
    }

    public static void endSendLogTrace() {
        Trace.endAsyncSection("Tracker SendLog SingleThreadExecutor", 1468411569);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void beginConstructorTrace() {
        Trace.beginAsyncSection("Tracker Constructor SingleThreadExecutor", -757204973);
    }
}

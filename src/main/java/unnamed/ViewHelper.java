/*
 * Converts a dp value to pixels with the given display metrics, using unit 1, which is
 * TypedValue.COMPLEX_UNIT_DIP. It also marks an EditText as a handwriting delegate.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

public abstract class ViewHelper {
    public static float dpToPx(float i, DisplayMetrics displayMetrics) {
        return TypedValue.applyDimension(1, i, displayMetrics);
    }

    public static void enableHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}

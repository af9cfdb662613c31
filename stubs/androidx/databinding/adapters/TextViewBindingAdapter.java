// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter from databinding-adapters (not
// served): the android:text adapter, setText, that the binding classes call.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /** Sets the text only when it differs, so that an unchanged rebind keeps the cursor and selection. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (!hasChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    private static boolean hasChanged(CharSequence newText, CharSequence oldText) {
        if ((newText == null) != (oldText == null)) {
            return true;
        }
        if (newText == null) {
            return false;
        }
        return !newText.toString().equals(oldText.toString());
    }
}

/*
 * Forwards one kind of window event to a FragmentManager, the kind being fixed by the code passed
 * at construction. Code 0 takes a Configuration and calls i(false, configuration); 1 takes an
 * Integer and calls m(false) only for the value 80; 2 takes a MultiWindowModeChangedInfo and
 * passes its field a to n; any other code takes a PictureInPictureModeChangedInfo and passes its a
 * to s. Every branch acts only when M() returns true.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentStateConsumer implements Consumer {

    public final int event;
    public final FragmentManager manager;

    public FragmentStateConsumer(FragmentManager fragmentManager, int i) {
        this.event = i;
        this.manager = fragmentManager;
    }


    @Override
    public final void accept(Object obj) {
        // The argument must have the type its case casts to; a mismatch throws ClassCastException
        // before the manager is touched.
        switch (this.event) {
            case 0:
                Configuration configuration = (Configuration) obj;
                FragmentManager configManager = this.manager;
                if (configManager.M()) {
                    configManager.i(false, configuration);
                }
                return;
            case 1:
                Integer num = (Integer) obj;
                FragmentManager memoryManager = this.manager;
                if (memoryManager.M() && num.intValue() == 80) {
                    memoryManager.m(false);
                }
                return;
            case 2:
                MultiWindowModeChangedInfo multiWindowModeChangedInfo = (MultiWindowModeChangedInfo) obj;
                FragmentManager multiWindowManager = this.manager;
                if (multiWindowManager.M()) {
                    multiWindowManager.n(multiWindowModeChangedInfo.a, false);
                }
                return;
            // Codes other than 0, 1 and 2 all land here, so 3 and any negative code behave the
            // same.
            default:
                PictureInPictureModeChangedInfo pictureInPictureModeChangedInfo = (PictureInPictureModeChangedInfo) obj;
                FragmentManager pictureInPictureManager = this.manager;
                if (pictureInPictureManager.M()) {
                    pictureInPictureManager.s(pictureInPictureModeChangedInfo.a, false);
                    return;
                }
                return;
        }
    }
}

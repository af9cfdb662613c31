/*
 * Calls one of two static SeslPeoplePicker helpers on the stored picker when run, picked by the
 * type code.
 */
package unnamed;

import com.google.android.material.chip.SeslPeoplePicker;

public final class PeoplePickerRunnable implements Runnable {

    public final int type;

    public final SeslPeoplePicker picker;

    public PeoplePickerRunnable(SeslPeoplePicker seslPeoplePicker, int i) {
        this.type = i;
        this.picker = seslPeoplePicker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                SeslPeoplePicker.d(this.picker);
                return;
            // Any code other than 0 runs the g helper.
            default:
                SeslPeoplePicker.g(this.picker);
                return;
        }
    }
}

/*
 * Forwards chip add and remove events from a SeslChipGroup to static SeslPeoplePicker helpers,
 * passing along the stored picker and context; one instance can be registered as both listeners.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.chip.SeslChipGroup;
import com.google.android.material.chip.SeslPeoplePicker;

public final class ChipPeopleListener implements SeslChipGroup.OnChipAddListener, SeslChipGroup.OnChipRemovedListener {
    public final SeslPeoplePicker mPeoplePicker;
    public final Context context;

    public ChipPeopleListener(SeslPeoplePicker seslPeoplePicker, Context context) {
        this.mPeoplePicker = seslPeoplePicker;
        this.context = context;
    }

    /**
     * No chip details reach the picker helpers; they receive only the picker and the context.
     */
    @Override
    public void onAdd() {
        SeslPeoplePicker.e(this.mPeoplePicker, this.context);
    }

    @Override
    public void onRemove() {
        SeslPeoplePicker.a(this.mPeoplePicker, this.context);
    }
}

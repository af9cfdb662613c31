/*
 * Supplies the Bundle that a SavedStateRegistry stores, for one of four kinds of owner chosen by
 * caseIndex when the provider is built. target must have the type that caseIndex's branch expects,
 * because each branch casts it and a mismatch throws ClassCastException. Index 0 snapshots an
 * activity's result registry. Index 1 passes ON_STOP to a fragment activity and returns an empty
 * Bundle. Index 2 delegates to a FragmentManager, and any other index to a SavedStateHandle.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;

@SuppressWarnings("NullableProblems")
public final class ActivitySavedStateProvider implements SavedStateRegistry.SavedStateProvider {

    /**
     * Fixed at construction; only 0, 1 and 2 have their own branches, and every other value takes
     * the SavedStateHandle default.
     */
    public final int caseIndex;
    public final Object target;

    public ActivitySavedStateProvider(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public Bundle saveState() {
        Object target;
        switch (caseIndex) {
            case 0:
                target = this.target;
                int i = ComponentActivity.r;
                ComponentActivity componentActivity = (ComponentActivity) target;
                Bundle bundle = new Bundle();
                ActivityResultRegistry activityResultRegistry = componentActivity.j;
                // Codes and keys from map b are saved as two separate lists rather than as pairs.
                // Each new ArrayList is a copy, so later changes to the map do not alter what was
                // saved.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(activityResultRegistry.b.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(activityResultRegistry.b.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(activityResultRegistry.d));
                // The pending-results Bundle is cloned, so later changes to g's top-level entries
                // leave the saved copy as it was.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) activityResultRegistry.g.clone());
                return bundle;
            case 1:
                target = this.target;
                int i2 = FragmentActivity.x;
                FragmentActivity fragmentActivity;
                do {
                    fragmentActivity = (FragmentActivity) target;
                } while (FragmentActivity.p(fragmentActivity.o()));
                // Passes ON_STOP to t while state is being saved; nothing is written into the
                // Bundle that is returned.
                fragmentActivity.t.f(Lifecycle.Event.ON_STOP);
                return new Bundle();
            case 2:
                return ((FragmentManager) this.target).X();
            default:
                return SavedStateHandle.a((SavedStateHandle) this.target);
        }
    }

}

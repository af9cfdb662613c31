/*
 * Adapts an activity callback to an androidx Consumer: accept ignores its argument and makes the
 * same call on the activity for every kind, so kind only picks which branch runs.
 */
package unnamed;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class ActivityConsumer implements Consumer {
    public final int kind;
    public final FragmentActivity activity;

    public ActivityConsumer(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Receives a Configuration.
                this.activity.s.a();
                return;
            default:
                // Receives an Intent.
                this.activity.s.a();
                return;
        }
    }
}

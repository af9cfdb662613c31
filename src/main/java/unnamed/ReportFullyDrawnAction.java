/*
 * Wraps ComponentActivity.reportFullyDrawn in a Kotlin Function0 so it can be passed as a
 * callback; invoke reports on the bound activity and returns null, since there is no result.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("NullableProblems")
public final class ReportFullyDrawnAction implements Function0 {
    public final ComponentActivity activity;

    public ReportFullyDrawnAction(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        int i = ComponentActivity.r;
        activity.reportFullyDrawn();
        return null;
    }
}

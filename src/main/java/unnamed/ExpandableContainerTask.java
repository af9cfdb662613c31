/*
 * Wraps one of three static SeslExpandableContainer actions on a fixed container in a Runnable,
 * with caseIndex choosing the action.
 */
package unnamed;

import com.google.android.material.chip.SeslExpandableContainer;

public final class ExpandableContainerTask implements Runnable {

    public final int caseIndex;
    public final SeslExpandableContainer container;

    public ExpandableContainerTask(SeslExpandableContainer container, int caseIndex) {
        this.caseIndex = caseIndex;
        this.container = container;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                SeslExpandableContainer.g(container);
                break;
            case 1:
                SeslExpandableContainer.d(container);
                break;
            // default shares case 2's body, so every index other than 0 and 1 runs c.
            default:
            case 2:
                SeslExpandableContainer.c(container);
                break;
        }
    }
}

/*
 * Provides a Firebase ComponentFactory whose create call is routed by mode to one of six static
 * factory methods. Each method receives the stored target and the container being resolved. Modes
 * 0 to 4 go to Component's one-letter methods; any other value builds through
 * DefaultHeartBeatController.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class ComponentFactoryDispatcher implements ComponentFactory {
    public final int mode;
    public final Object target;

    public ComponentFactoryDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.mode) {
            case 0:
                return Component.c(this.target, componentContainer);
            case 1:
                return Component.e(this.target, componentContainer);
            case 2:
                return Component.d(this.target, componentContainer);
            case 3:
                return Component.b(this.target, componentContainer);
            case 4:
                return Component.a(this.target, componentContainer);
            default:
                // Only this branch casts the target, so a target that is not a Qualified fails
                // here with ClassCastException.
                return DefaultHeartBeatController.c((Qualified) this.target, componentContainer);
        }
    }
}

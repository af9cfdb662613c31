/*
 * Picks one Firebase component creation routine by the index given at construction. Index 0 goes
 * to DefaultUserAgentPublisher, 1 to 4 to four different ExecutorsRegistrar members, 5 to
 * FirebaseInstallationsRegistrar and 6 to FirebaseMessagingRegistrar. Any other index goes to
 * TransportRegistrar. The container is passed straight through on each create call.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

public final class RegistrarComponentFactory implements ComponentFactory {
    public final int index;
    public RegistrarComponentFactory(int i) {
        super();
        this.index = i;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (this.index) {
            case 0:
                return DefaultUserAgentPublisher.a(container);
            case 1:
                return ExecutorsRegistrar.g(container);
            case 2:
                return ExecutorsRegistrar.e(container);
            case 3:
                return ExecutorsRegistrar.a(container);
            case 4:
                return ExecutorsRegistrar.d(container);
            case 5:
                return FirebaseInstallationsRegistrar.a(container);
            case 6:
                return FirebaseMessagingRegistrar.a(container);
            // Catches every index other than 0 to 6, negative ones included.
            default:
                return TransportRegistrar.a(container);
        }
    }
}

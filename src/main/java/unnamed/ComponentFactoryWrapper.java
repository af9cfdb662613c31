/*
 * ComponentFactory that builds nothing until create receives a container. It then passes the
 * stored name, the delegate and that container to a static builder. selectorMe 0 uses
 * ComponentMonitor.a with the delegate cast to Component, and any other value uses
 * LibraryVersionComponent.a with the delegate cast to VersionExtractor.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class ComponentFactoryWrapper implements ComponentFactory {

  public final int selectorMe;

  public final Object delegate;

  public final String name;

  @Override // com.google.firebase.components.ComponentFactory
  public final Object create(ComponentContainer componentContainer) {
    switch (this.selectorMe) {
      case 0:
        return ComponentMonitor.a(this.name, (Component) this.delegate, componentContainer);
      default:
        return LibraryVersionComponent.a(this.name, (LibraryVersionComponent.VersionExtractor) this.delegate, componentContainer);
    }
  }

  public ComponentFactoryWrapper(Object obj, String str, int i) {
    this.selectorMe = i;
    this.name = str;
    this.delegate = obj;
  }
}

/*
 * A Firebase ComponentFactory that keeps a name and a Component, both fixed at construction, and
 * answers each create call by passing them with the container to ComponentMonitor.a, returning its
 * result.
 */
package app.component;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.tracing.ComponentMonitor;

/**
 * Factory used to trace component initializations.
 */
public final class MonitorComponentFactory implements ComponentFactory {
  public final String name;
  public final Component component;

  public MonitorComponentFactory(String name, Component component) {
    this.name = name;
    this.component = component;
  }

  @Override
  public Object create(ComponentContainer container) {
    return ComponentMonitor.a(name, component, container);
  }
}

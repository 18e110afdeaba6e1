/*
 * Takes a Qualified value at construction and passes it, together with each container, to
 * FirebasePerfRegistrar.b on every create call.
 */
package firebase.perf.registrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.perf.FirebasePerfRegistrar;

/**
 * Component factory delegating to {@link FirebasePerfRegistrar} with a {@link Qualified}
 * dependency.
 */
public final class QualifiedPerfRegistrarFactory implements ComponentFactory {
  /**
   * Fixed for the factory's lifetime; the same instance goes to every create call.
   */
  public final Qualified qualifier;

  public QualifiedPerfRegistrarFactory(Qualified qualifier) {
    this.qualifier = qualifier;
  }

  @Override
  public final Object create(ComponentContainer container) {
    return FirebasePerfRegistrar.b(qualifier, container);
  }
}

/*
 * Adapts the ComponentFactory callback to FirebasePerfRegistrar.a, passing the container through
 * unchanged and returning its result.
 */
package firebase.perf.registrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.perf.FirebasePerfRegistrar;

/**
 * Component factory delegating to {@link FirebasePerfRegistrar}.
 */
public final class PerfRegistrarFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return FirebasePerfRegistrar.a(container);
  }
}

/*
 * Adapts an upstream flow by collecting it through a new ConsumingCollector, built around the
 * downstream collector on every collect call. NetworkFlowManager.wifiFlow returns one.
 */
package lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ConsumingFlow implements oi.f_2 {

  public final oi.f_2 upstream;

  public ConsumingFlow(oi.f_2 flow) {
    this.upstream = flow;
  }

  public final Object collect(
      oi.g_2 flowCollector, Continuation continuation) {
    final oi.f_2 flow = upstream;
    final ConsumingCollector consumingCollector = new ConsumingCollector(flowCollector);

    final Object collect = flow.collect(consumingCollector, continuation);
    final Object cOROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    // Upstream suspension is returned as is, and otherwise completion is reported as Unit.
    return (collect == cOROUTINE_SUSPENDED) ? collect : Unit.INSTANCE;
  }
}

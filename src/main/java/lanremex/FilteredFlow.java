/*
 * Collects its upstream through a ParkingLockStateFlow that receives both the downstream collector
 * and the shared ConfigHolder. One holder serves every collection of this flow, while each
 * collection gets its own wrapper.
 */
package lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FilteredFlow implements oi.f_2 {

  public final oi.f_2 upstream;
  public final ConfigHolder config;

  public FilteredFlow(oi.f_2 flow, ConfigHolder configHolder) {
    this.upstream = flow;
    this.config = configHolder;
  }

  public final Object collect(oi.g_2 flowCollector, Continuation continuation) {
    final oi.f_2 flow = upstream;
    final ParkingLockStateFlow parkingLockStateFlow =
        new ParkingLockStateFlow(flowCollector, config);

    // A suspended upstream returns the marker, and otherwise the result is Unit.
    final Object collect = flow.collect(parkingLockStateFlow, continuation);
    final Object cOROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    return (collect == cOROUTINE_SUSPENDED) ? collect : Unit.INSTANCE;
  }
}

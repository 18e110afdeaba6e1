/*
 * Each collect call wraps the downstream collector in a new ParkingFilter and collects the
 * upstream through it, then forwards a suspension or returns Unit. NetworkFlowManager.vpnFlow
 * builds one.
 */
package lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DiscardingFlow implements oi.f_2 {
    public final oi.f_2 upstream;

    public DiscardingFlow(oi.f_2 flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(oi.g_2 flowCollector, Continuation continuation) {
        Object collect = upstream.collect(new ParkingFilter(flowCollector), continuation);
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}

/*
 * Wraps an upstream flow so that each collect call routes items through a new
 * NetworkEventFilterAlt built around the caller's collector. NetworkFlowManager.cellularFlow uses
 * it as the outer layer.
 */
package lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class BufferedFlow implements oi.f_2 {

    public final oi.f_2 upstream;

    public BufferedFlow(oi.f_2 flow) {
        this.upstream = flow;
    }

    public final Object collect(oi.g_2 flowCollector, Continuation continuation) {
        final oi.f_2 flow = this.upstream;
        NetworkEventFilterAlt networkEventFilterAlt = new NetworkEventFilterAlt(flowCollector);
        Object collect = flow.collect(networkEventFilterAlt, continuation);
        // The suspension marker goes back unchanged so the caller can resume later.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Wraps a mutable event flow. Each collect call builds a new CellFilter around the downstream
 * collector and collects the upstream through it, then returns the suspension marker or Unit.
 */
package lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class MappingFlow implements oi.f_2 {

    public final oi.f_2 upstream;

    public MappingFlow(oi.t_2 mutableEventFlow) {
        this.upstream = mutableEventFlow;
    }

    public final Object collect(oi.g_2 flowCollector, Continuation continuation) {
        final CellFilter cellFilter = new CellFilter(flowCollector);
        Object collect = this.upstream.collect(cellFilter, continuation);
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}

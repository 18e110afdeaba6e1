/*
 * Collects a mutable event flow through a fresh NetworkEventFilter made for each collect call, so
 * no filter instance is shared between collectors.
 */
package lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ConvertingFlow implements oi.f_2 {

    public final oi.f_2 upstream;

    /**
     * The oi.t_2 argument is kept in an oi.f_2 field, and only its collect method is used.
     */
    public ConvertingFlow(oi.t_2 mutableEventFlow) {
        this.upstream = mutableEventFlow;
    }

    public final Object collect(oi.g_2 flowCollector, Continuation continuation) {
        final oi.f_2 flow = this.upstream;
        NetworkEventFilter networkEventFilter = new NetworkEventFilter(flowCollector);
        Object collect = flow.collect(networkEventFilter, continuation);
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}

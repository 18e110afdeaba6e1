/*
 * Wraps a mutable event flow so each collect call goes through a fresh ServiceStateFilter built
 * around the caller's collector.
 */
package lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ForwardingFlow implements oi.f_2 {

    public final oi.f_2 upstream;

    public ForwardingFlow(oi.t_2 mutableEventFlow) {
        this.upstream = mutableEventFlow;
    }

    public final Object collect(oi.g_2 flowCollector, Continuation continuation) {
        final oi.f_2 flow = this.upstream;
        ServiceStateFilter serviceStateFilter = new ServiceStateFilter(flowCollector);
        Object collect = flow.collect(serviceStateFilter, continuation);
        // Returning the marker lets the caller resume when the upstream suspends, and a finished
        // collection yields Unit.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}

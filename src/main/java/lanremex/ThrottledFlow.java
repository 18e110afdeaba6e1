/*
 * Wraps an upstream flow so every collect call passes items through a new RegistrationStateMapper
 * built around the caller's collector. It returns the upstream's suspension marker when the
 * upstream suspends, and Unit once collection finishes.
 */
package lanremex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ThrottledFlow implements oi.f_2 {

    public final oi.f_2 upstream;

    public ThrottledFlow(oi.f_2 flow) {
        this.upstream = flow;
    }

    public final Object collect(oi.g_2 flowCollector, Continuation continuation) {
        final oi.f_2 flow = this.upstream;
        RegistrationStateMapper registrationStateMapper = new RegistrationStateMapper(flowCollector);
        Object collect = flow.collect(registrationStateMapper, continuation);
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}

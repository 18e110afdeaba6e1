/*
 * Adapts a Kotlin function to the d_2 interface, returning whatever
 * LocationExecution.applyLocation produces for the mapper and the input.
 */
package app.tasks2;

import kotlin.jvm.functions.Function1;

import lh.d_2;

public final class FunctionAdapter implements d_2 {
    public final Function1 mapper;

    public FunctionAdapter(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        return LocationExecution.applyLocation(mapper, obj);
    }
}

/*
 * Adapts a Kotlin one-argument function to the c_2 interface by passing each accepted value to
 * LocationExecution.applyFunction.
 */
package app.tasks2;

import kotlin.jvm.functions.Function1;

import lh.c_2;

public final class ConsumerAdapter implements c_2 {
    public final Function1 action;

    public ConsumerAdapter(Function1 action) {
        this.action = action;
    }

    @Override
    public final void accept(Object obj) {
        LocationExecution.applyFunction(action, obj);
    }
}

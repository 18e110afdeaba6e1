/*
 * Implements lh.c_2 by passing each accepted value, with the Function1 given at construction, to
 * CompassApplication.invokeCallback.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassApplication;

import kotlin.jvm.functions.Function1;

public final class ApplicationAction implements lh.c_2 {

    public final Function1 callback;

    public ApplicationAction(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        CompassApplication.invokeCallback(callback, obj);
    }
}

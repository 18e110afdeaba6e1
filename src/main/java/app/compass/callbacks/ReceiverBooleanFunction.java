/*
 * Function1 that casts its argument to Boolean and returns CompassReceiver.handleBoolean's result
 * for it and the Context captured at construction.
 */
package app.compass.callbacks;

import android.content.Context;

import fr.brirorio.compass.CompassReceiver;

import kotlin.jvm.functions.Function1;

public final class ReceiverBooleanFunction implements Function1 {

    public final Context context;

    public ReceiverBooleanFunction(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        return CompassReceiver.handleBoolean(context, (Boolean) obj);
    }
}

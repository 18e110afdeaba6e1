/*
 * Function1 that casts its argument to Integer and returns the result of
 * CompassActivity.onIntegerValue for the activity captured at construction.
 */
package app.compass.callbacks;

import fr.brirorio.compass.CompassActivity;

import kotlin.jvm.functions.Function1;

public final class CompassActivityIntegerFunction implements Function1 {

    public final CompassActivity activity;

    public CompassActivityIntegerFunction(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        return CompassActivity.onIntegerValue(activity, (Integer) obj);
    }
}

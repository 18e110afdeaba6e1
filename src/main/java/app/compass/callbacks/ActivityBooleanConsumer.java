/*
 * Adapts an RxJava Consumer to the activity: each emitted value is cast to Boolean and passed,
 * with the stored activity, to CompassActivity.onBooleanValue.
 */
package app.compass.callbacks;

import io.reactivex.functions.Consumer;

import fr.brirorio.compass.CompassActivity;

public final class ActivityBooleanConsumer implements Consumer {

    public final CompassActivity activity;

    public ActivityBooleanConsumer(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final void accept(Object obj) {
        CompassActivity.onBooleanValue(activity, (Boolean) obj);
    }
}

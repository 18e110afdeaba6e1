/*
 * RxJava Consumer that casts each emitted item to an Android Location and hands it, with the
 * captured activity, to CompassActivity.onLocation.
 */
package app.compass.callbacks;

import io.reactivex.functions.Consumer;

import android.location.Location;

import fr.brirorio.compass.CompassActivity;

public final class ActivityLocationConsumer implements Consumer {

    public final CompassActivity activity;

    public ActivityLocationConsumer(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final void accept(Object obj) {
        // An item of any other type throws ClassCastException here, before the activity is
        // reached.
        CompassActivity.onLocation(activity, (Location) obj);
    }
}

/*
 * RxJava Consumer that casts each emitted item to PlaceBean and routes it, together with the
 * captured activity, to CompassActivity.onPlaceBean.
 */
package app.compass.callbacks;

import io.reactivex.functions.Consumer;

import app.elevation.PlaceDatabase.PlaceBean;

import fr.brirorio.compass.CompassActivity;

public final class ActivityEventConsumer implements Consumer {

    public final CompassActivity activity;

    public ActivityEventConsumer(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final void accept(Object obj) {
        // An item of any other type throws ClassCastException here, before the activity is
        // reached.
        CompassActivity.onPlaceBean(activity, (PlaceBean) obj);
    }
}

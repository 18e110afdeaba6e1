/*
 * RxJava Consumer that casts each emitted item to ListBean and routes it, with the captured
 * activity, to CompassActivity.onListBean.
 */
package app.compass.callbacks;

import io.reactivex.functions.Consumer;

import app.elevation.PlaceDatabase.ListBean;

import fr.brirorio.compass.CompassActivity;

public final class ActivityStateConsumer implements Consumer {

    public final CompassActivity activity;

    public ActivityStateConsumer(CompassActivity compassActivity) {
        this.activity = compassActivity;
    }

    @Override
    public final void accept(Object obj) {
        // An item of any other type throws ClassCastException here, before the activity is
        // reached.
        CompassActivity.onListBean(activity, (ListBean) obj);
    }
}

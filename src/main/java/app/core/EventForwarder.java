/*
 * Holds a DelegatingDao and a PrefsStorage, built either directly or from a CacheStore's database
 * DAO and cipher factory; dispatch writes each entity through the DAO's delegate with
 * insertOrReplace.
 */
package app.core;

import app.altitude.DelegatingDao;

import alarm.factory.PrefsStorage;

import app.scan.AltitudeEntity;

import app.sync.CacheStore;

public final class EventForwarder {
    public final DelegatingDao sink;
    public final PrefsStorage source;

    public EventForwarder(DelegatingDao sink, PrefsStorage source) {
        this.sink = sink;
        this.source = source;
    }

    public EventForwarder(CacheStore store) {
        this(store.getDatabase().getDelegatingDao(), store.getCipherFactory());
    }

    public final void dispatch(AltitudeEntity entity) {
        sink.delegate.insertOrReplace(entity);
    }
}

/*
 * Stores a scan settings factory and a scan source, then creates a Kotlin lazy value whose
 * TrailInitializer is handed this holder; both fields are assigned first, so the initializer can
 * read them when the value is first requested.
 */
package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.sync.ScanSource;

import app.callback.ScanSettingsFactory;

import altimeter.AltimeterInfo;

import service.Service;

import provider.ServiceProvider;

public final class LazyTrailHolder implements ServiceProvider {
    public final ScanSettingsFactory database;
    public final ScanSource settings;
    public final Lazy lazyValue;
    public volatile Service cachedService;

    public LazyTrailHolder(ScanSettingsFactory database, ScanSource settings, AltimeterInfo altimeterInfo) {
        this.database = database;
        this.settings = settings;
        this.lazyValue = LazyKt.lazy(new TrailInitializer(this));
    }
}

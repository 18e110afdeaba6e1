/*
 * Builds the location-tracking object graph, then queues scan start and stop work on the IO scope.
 * The constructor reads three thresholds from the location config and combines them with storage
 * from the cache store into a NetworkPolicy. It passes that policy, a location provider and a
 * service into one LocationTracker, which the controller then wraps.
 */
package app.bootstrap;

import ads.id.AdIdProvider;

import alarm.factory.PrefsStorage;
import alarm.factory.ServiceFactory;

import app.callback.ForecastRepository;

import app.cells.LocationConfig;
import app.cells.LocationRepository;

import app.coroutine.CoroutineScopeHolder;
import app.coroutine.ScopeHolder;

import app.network.MountDao;
import app.network.NetworkPolicy;

import app.sync.CacheStore;
import app.sync.ScanSource;

import app.util.LocationTracker;

import lanremex.NetworkFlowManager;

import android.content.Context;

import location.LocationClientFactory;
import location.LocationProvider;

public final class AppBootstrap {
    public final ScanSource dispatcher;
    public final LocationTracker engine;

    public final LocationRepository controller;

    public AppBootstrap(Context context, boolean isDebug,
                        CacheStore cacheStore,
                        ForecastRepository repository, LocationConfig locationClient) {
        // The forecast repository is stored as the ScanSource dispatcher and is also passed to
        // NetworkPolicy below, so both hold the same object.
        this.dispatcher = repository;
        LocationProvider locationProvider = LocationClientFactory.create(context, AdIdProvider.getAdvertisingId(context));
        NetworkFlowManager alarmManager =
                ServiceFactory
                        .createService(context, isDebug);
        ScanPipelineLambda
                scanPipeline = new ScanPipelineLambda(this, null);
        PrefsStorage sharedPreferences = cacheStore.getCipherFactory();
        long timeThresholdMs = locationClient.getMinInterval();
        long distanceThresholdM = locationClient.getMaxAge();
        float movementThresholdM = locationClient.getMinDistance();
        // getCipherFactory is called a second time here: this result goes to NetworkPolicy, and
        // the earlier one, sharedPreferences, goes to LocationTracker.
        PrefsStorage database = cacheStore.getCipherFactory();
        MountDao sharedPreferences2 = cacheStore.getDatabase().mountDao();
        NetworkPolicy networkPolicy =
                new NetworkPolicy(timeThresholdMs, distanceThresholdM, movementThresholdM, database, sharedPreferences2, repository);
        this.engine =
                new LocationTracker(context, alarmManager, locationProvider, scanPipeline, locationClient, sharedPreferences, networkPolicy);
        this.controller = new LocationRepository(this.engine);
        // Scheduled last, after engine and controller are assigned, so both final fields are set
        // by the time the start and stop lambdas are queued.
        CoroutineScopeHolder scopeHolder = ScopeHolder.getIo();
        scopeHolder.postWithHandler(new ScanStartLambda(this, null));
        CoroutineScopeHolder.launch$default(scopeHolder, null, new ScanStopLambda(this, null), 3);
    }
}

/*
 * Wraps location access for a controller: one-shot fixes, registering and removing periodic
 * updates that are delivered through one lazily built alarm intent, passing scan results to an
 * injected handler, and checking whether a mode's stored timestamp is stale. Both request branches
 * register with the platform manager when it selects a provider. Only the non-fused branch also
 * asks the context for updates and waits on that task within config.taskTimeoutMs. Removal clears
 * both registrations with the same intent, and construction starts the network collectors in the
 * background at most once.
 */
package app.util

import android.content.Context
import app.results.toResult2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.asDeferred
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

class LocationTracker constructor(
    private val context: Context,
    networkFlow: lanremex.NetworkFlowManager,
    provider: location.LocationProvider,
    handler: suspend (app.tracking.LocationEntry, app.fair.db.SizedPlaceholder) -> app.outcome.ScanOutcome,
    val config: app.cells.LocationConfig,
    preferences: alarm.factory.PrefsStorage,
    eventSink: app.network.NetworkEventSink
) : app.bootstrap.LocationController {

    private val appState: alarm.factory.AppState = networkFlow
    private val provider: location.LocationSource = provider
    private val handler = handler
    private val preferences = preferences
    private val eventSink = eventSink

    private val packageName: String = context.packageName
    /**
     * Built on first use and then reused, so removeUpdates passes the same intent object that
     * requestUpdates registered.
     */
    private val pendingIntent by lazy { app.alarm.AlarmIntents.create(context, 317085) }

    init {
        app.coroutine.CoroutineScopeHolder.launch(app.coroutine.ScopeHolder.io) {
            val flow = appState as lanremex.NetworkFlowManager
            // The getAndSet call flips started atomically, so only the first ready caller launches
            // the collectors; coroutineScope keeps this coroutine running until they finish.
            if (flow.readyCheck() && !flow.started.getAndSet(true)) {
                coroutineScope {
                    flow.launchCollectors(this)
                }
            }
        }
    }

    override suspend fun getLastLocation(
        timeout: Long,
        priority: Int,
        waitMs: Long
    ): android.location.Location? {
        return try {
            val source = provider as location.LocationProvider
            // The whole wait is capped by waitMs, separately from the timeout handed to the
            // provider; running past it gives null instead of throwing.
            withTimeoutOrNull(waitMs) {
                source.currentLocation(timeout, priority)
            }
        } catch (e: SecurityException) {
            null
        }
    }

    override suspend fun requestUpdates(settings: location.LocationRequestSettings): app.storage.Result2 {
        return kotlin.runCatching<Unit> {
            val intent = pendingIntent
            val active = provider as location.LocationProvider
            val future = if (active.isFused) {
                val provider = active.selectProvider(settings.priority)
                if (!provider.isNullOrBlank()) {
                    (active.platform as location.LocationManagerWrapper).requestUpdates(
                        provider,
                        settings.intervalMs,
                        settings.minDistance,
                        intent
                    )
                }
                // Nothing more is awaited in this branch, so this already completed deferred makes
                // the timed await below return at once.
                CompletableDeferred(value = null)
            } else {
                val selected = active.selectProvider(settings.priority)
                if (!selected.isNullOrBlank()) {
                    (active.platform as location.LocationManagerWrapper).requestUpdates(
                        selected,
                        settings.intervalMs,
                        settings.minDistance,
                        intent
                    )
                }
                // The task is turned into a deferred so that the await below obeys the configured
                // timeout; if it runs out, the whole call returns a failure.
                val fused = active.context.requestLocation(settings, intent)
                fused.asDeferred()
            }
            val timeout = config.taskTimeoutMs
            withTimeout(timeout) {
                future.await()
            }
        }.toResult2()
    }

    override suspend fun removeUpdates(): app.storage.Result2 {
        return kotlin.runCatching {
            val intent = pendingIntent
            val active = provider as location.LocationProvider
            // A failure here is only reported, so the context-side removal still runs; join waits
            // for that task without rethrowing its failure.
            val removed = runCatching { (active.platform as location.LocationManagerWrapper).removeUpdates(intent) }
            removed.exceptionOrNull()?.let { app.scan.GlobalErrorHandler.reportException(it) }
            val fused = active.context.removeLocationUpdates(intent)
            val future = fused.asDeferred()
            future.join()
        }.toResult2()
    }

    suspend fun handleResult(
        entry: app.tracking.LocationEntry,
        placeholder: app.fair.db.SizedPlaceholder
    ): app.storage.Result2 {
        // Success carries no value, while a failure carries the handler's cause.
        return when (val outcome = handler(entry, placeholder)) {
            is app.outcome.ScanSuccess -> app.storage.Success(kotlin.Unit)
            is app.outcome.ScanFailure -> app.storage.Failure(outcome.cause)
        }
    }

    fun isExpired(mode: app.tracking.Mode): Boolean {
        val prefs = preferences as location.SettingsStore
        // Long.MAX_VALUE marks that no timestamp has been stored yet
        val lastSeen = prefs.keyFor(mode).let { key ->
            prefs.sharedPreferences.getLong(key, Long.MAX_VALUE).takeIf { it != Long.MAX_VALUE }
        }
        val expiry = when (mode) {
            app.tracking.PassiveMode -> config.passiveMaxAgeMs
            app.tracking.ActiveMode -> config.activeMaxAgeMs
            app.tracking.BackgroundMode -> config.backgroundMaxAgeMs
        }
        val delta = lastSeen?.let { System.currentTimeMillis() - it }
        // A mode with no stored time counts as expired. For example, with activeMaxAgeMs of 60000,
        // a time stored 90000 ms ago gives delta 90000 > 60000 and returns true, while exactly
        // 60000 ms ago still counts as fresh.
        return delta == null || delta > expiry
    }
}

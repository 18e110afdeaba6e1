/*
 * Builds the program's components on first request and caches each as a Result2 holding either the
 * built object or the failure from building it. Each provider returns its field if it is already
 * set. Otherwise it runs the construction inside runCatching, converts the outcome with
 * toComponent and stores it, so a failure is cached too and is not retried. The configuration
 * component is the base that every other provider requests. Media, source and context are optional
 * to the components that depend on them, which use empty or no-op replacements instead. The output
 * component reads the page field without building it, so awaitPageComponent must succeed before
 * initOutputComponent runs.
 */
package app.core2

import android.content.Context
import app.alarm.AlarmScheduler
import app.alarm.AlarmSchedulerImpl
import app.alarm.ChangeFlowTokenRepository
import app.alarm.EmptyRepository
import app.alarm.SchedulerConfig
import app.altitude.DaoSession
import app.altitude2.CellScanner
import app.altitude2.LocationPermissionCheck
import app.cache.CacheMissException
import app.cache.RunScanContinuation
import app.cache.ScanContext
import app.callback.ForecastRepository
import app.callback.Repository
import app.callback.TokenRepository
import app.core.LazyTrailHolder
import app.norvinex.PeninsulaRepository
import app.pointfilter.PointFilter
import app.scan.AltitudeEntity
import app.scan.GlobalErrorHandler
import app.service.ServiceHolder
import app.service.getOrNull
import app.service.getOrThrow
import app.service.toComponent
import app.startup.SyncInitializer
import app.storage.ErrorCodeHolder
import app.storage.Failure
import app.storage.Result2
import app.storage.Success
import app.stream.StreamHandler
import app.stream.config.StreamConfig
import app.stream.error.StreamBlockedException
import app.stream.error.StreamDisabledException
import app.sync.CacheStore
import app.sync.NoOpHandler
import app.sync.ScanSource
import altitude.dao.EmptyNationwideDao
import altitude.dao.NationwideDao
import ads.id.AdvertisingDisabledException
import ads.id.MissingPageException
import lanremex.IllegalFlowStateException
import lanremex.IllegalListenerStateException
import location.InvalidStateException
import location.PreferenceStore

/**
 * Manages and provides dependencies with lazy initialization.
 */
internal class ServiceLocator(
    private val context: Context,
    private val debugEnabled: Boolean,
    private val analyticsEnabled: Boolean?,
    private val registrationEnabled: Boolean,
    private val lazyDependencyInjection: Boolean,
    private val scanSettings: ScanContext,
    private val settingsValue: Boolean?,
) {
    // Lazy dependency caches
    @Volatile
    private var configComponent: Result2? = null

    /**
     * Holds the ForecastRepository that media, source, page, stream and output obtain through
     * getOrThrow, so a Failure here makes each of them fail as well.
     */
    @Volatile
    private var cacheComponent: Result2? = null

    @Volatile
    private var sourceComponent: Result2? = null

    @Volatile
    private var contextComponent: Result2? = null

    @Volatile
    private var mediaComponent: Result2? = null

    @Volatile
    private var syncComponent: Result2? = null

    /**
     * Set only by awaitPageComponent. initOutputComponent, handleFailure and awaitResultComponent
     * depend on it, and the first two read it without creating it.
     */
    @Volatile
    private var pageComponent: Result2? = null

    /**
     * Read by enableFeatures, which fails with CacheMissException while this is still null.
     */
    @Volatile
    private var outputComponent: Result2? = null

    @Volatile
    private var streamComponent: Result2? = null

    // Decides whether the cache component may be created.
    private val enabledCheck: () -> Boolean = FeatureFlagCheck


    // -- Lazy providers --

    /**
     * Creates the configuration component.
     */
    internal fun createConfigComponent(): Result2 {
        // Whatever Result2 is stored here, Success or Failure, is returned unchanged by every
        // later call.
        return configComponent ?: run {
            val computed = runCatching {
                CacheStore(
                    context,
                    debugEnabled,
                    analyticsEnabled,
                    settingsValue
                )
            }
            (computed.toComponent()).also { configComponent = it }
        }
    }

    /**
     * Creates the cache component.
     */
    internal fun createCacheComponent(entity: AltitudeEntity): Result2 {
        // The entity argument matters only on the first call; a later call with a different entity
        // gets the first cached result, and the same holds for the other entity-taking providers.
        return cacheComponent ?: run {
            val computed = runCatching {
                // Checked before configuration is requested, so when FeatureFlagCheck returns
                // false the cached failure is ProviderUnavailableException even if configuration
                // would have failed.
                if (!enabledCheck()) throw ProviderUnavailableException()
                if (!entity.flags.enabled) throw FlagDisabledException()
                // A configuration Failure is rethrown by getOrThrow here and becomes this
                // component's cached failure as well.
                val requestParams = createConfigComponent().getOrThrow() as CacheStore
                
                ForecastRepository(context, entity, requestParams, this, true, entity.requestParams)
            }
            (computed.toComponent()).also { cacheComponent = it }
        }
    }


    /**
     * Creates the source component, reusing the media component's point filter when available.
     */
    internal fun createSourceComponent(entity: AltitudeEntity): Result2 {
        return sourceComponent ?: run {
            val computed = runCatching {
                // A disabled address stops source creation before any other component is
                // requested, and IllegalListenerStateException is cached.
                if (!entity.address.enabled) throw IllegalListenerStateException()
                val requestParams = createConfigComponent().getOrThrow() as CacheStore
                // The media result is kept wrapped rather than unwrapped, because source can still
                // be built when media failed.
                val nationwideDaoResult = createMediaComponent(entity)
                val downloadCoordinator =
                    createCacheComponent(entity).getOrThrow() as ForecastRepository
                
                // On media Success the scanner's pointFilter is reused; on Failure getOrNull gives
                // null and a new PointFilter is built the same way createMediaComponent builds
                // one. For example, with the legend disabled, media holds LegendDisabledException,
                // so source gets a new filter and an EmptyNationwideDao.
                val scanner = nationwideDaoResult.getOrNull() as CellScanner?
                val filter = scanner?.pointFilter ?: PointFilter(
                    requestParams.database.altitudeDao, 
                    PeninsulaRepository(entity.region, requestParams.cipherFactory, downloadCoordinator, requestParams.database.client)
                )
                // The same successful media value is cast to NationwideDao here, so the
                // CellScanner is also used in that role.
                val nationwideDao = (when (nationwideDaoResult) {
                    is Failure -> EmptyNationwideDao()
                    is Success -> nationwideDaoResult.value
                }) as NationwideDao
                
                AlarmSchedulerImpl(
                    context,
                    entity.address,
                    requestParams.database.altitudeDao,
                    nationwideDao,
                    lazyDependencyInjection,
                    filter
                )
            }
            (computed.toComponent()).also { sourceComponent = it }
        }
    }

    /**
     * Creates the media component.
     */
    internal fun createMediaComponent(entity: AltitudeEntity): Result2 {
        // Media requires the cache component, so a cache failure also fails media, and the
        // components that need media then fall back to EmptyNationwideDao.
        return mediaComponent ?: run {
            val computed = runCatching {
                if (!entity.legend.enabled) throw LegendDisabledException()
                val downloadCoordinator =
                    createCacheComponent(entity).getOrThrow() as ForecastRepository
                val requestParams = createConfigComponent().getOrThrow() as CacheStore
                // createSourceComponent reads this filter back through the scanner's pointFilter
                // instead of building its own.
                val filter = PointFilter(
                    requestParams.database.altitudeDao, 
                    PeninsulaRepository(entity.region, requestParams.cipherFactory, downloadCoordinator, requestParams.database.client)
                )
                CellScanner(
                    context,
                    entity.legend,
                    entity.detail,
                    requestParams,
                    downloadCoordinator,
                    registrationEnabled,
                    lazyDependencyInjection,
                    filter,
                    LocationPermissionCheck(
                        context
                    )
                )
            }
            (computed.toComponent()).also { mediaComponent = it }
        }
    }

    /**
     * Creates the context component.
     * Falls back to [NoOpHandler] when the source component could not be created.
     */
    internal fun createContextComponent(entity: AltitudeEntity): Result2 {
        return contextComponent ?: run {
            val computed = runCatching {
                // A disabled scan caches ScanDisabledException, and initOutputComponent then uses
                // EmptyRepository in its place.
                if (!entity.config.scanEnabled) throw ScanDisabledException()
                val requestParams = createConfigComponent().getOrThrow() as CacheStore
                val sourceResult = createSourceComponent(entity)
                // A failed source becomes a NoOpHandler, so apart from constructor errors only a
                // configuration failure or a disabled scan makes context fail.
                val source = (when (sourceResult) {
                    is Failure -> NoOpHandler()
                    is Success -> sourceResult.value
                }) as AlarmScheduler
                    ChangeFlowTokenRepository(
                        context,
                        source,
                        entity.config,
                    DaoSession(
                        requestParams.database.rawDao,
                        requestParams.database.altitudeDao
                    )
                )
            }
            (computed.toComponent()).also { contextComponent = it }
        }
    }

    /**
     * Its cached result is the page that initOutputComponent, handleFailure and
     * awaitResultComponent rely on. Configuration is cast to Repository here and cache to
     * ScanSource, rather than to their concrete types.
     */
    internal suspend fun awaitPageComponent(entity: AltitudeEntity): Result2 {
        return pageComponent ?: run {
            val computed = runCatching {
                if (!entity.altimeter.enabled) throw AdvertisingDisabledException()
                val requestParams = createConfigComponent().getOrThrow() as Repository
                val downloadCoordinator =
                    createCacheComponent(entity).getOrThrow() as ScanSource
                // The ScanContext given at construction builds the page from configuration, cache
                // and the entity's altimeter settings.
                scanSettings.createScan(requestParams, downloadCoordinator, entity.altimeter)
            }
            computed.toComponent().also { pageComponent = it }
        }
    }

    /**
     * Creates the stream component unless it was switched off in the preferences.
     */
    internal fun createStreamComponent(entity: AltitudeEntity, streamConfig: StreamConfig): Result2 {
        return streamComponent ?: run {
            val computed = runCatching {
                if (!streamConfig.enabled) throw StreamDisabledException()
                val requestParams = createConfigComponent().getOrThrow() as CacheStore
                requestParams.database.settingsDao
                // The cipherFactory must also be a PreferenceStore; if it is not, the cast throws
                // ClassCastException, which is cached as this component's failure.
                val preferences = requestParams.cipherFactory as PreferenceStore
                val key = preferences.flagKey.value
                // If the boolean stored under flagKey is true (false when absent),
                // StreamBlockedException is cached and the stream stays off for the life of this
                // locator.
                if (preferences.prefs.getBoolean(key, false)) throw StreamBlockedException()
                val downloadCoordinator =
                    createCacheComponent(entity).getOrThrow() as ForecastRepository
                StreamHandler(context, registrationEnabled, requestParams, downloadCoordinator, streamConfig)
            }
            computed.toComponent().also { streamComponent = it }
        }
    }

    /**
     * Unlike the create methods, this returns nothing; the outcome is kept only in syncComponent
     * and is never retried once set.
     */
    internal fun initSyncComponent(entity: AltitudeEntity) {
        if (syncComponent == null) {
            val computed = runCatching {
                // A disabled runInfo is recorded as a RunScanContinuation failure.
                if (!entity.runInfo.enabled) throw RunScanContinuation()
                val store = createConfigComponent().getOrThrow() as Repository
                SyncInitializer(entity, store)
            }
            syncComponent = computed.toComponent()
        }
    }

    /**
     * Creates the output component.
     */
    internal fun initOutputComponent(entity: AltitudeEntity) {
        // Configuration, cache and page are required here, while source, context and media are
        // optional.
        if (outputComponent == null) {
            val computed = runCatching {
                if (!entity.flow.enabled) throw IllegalFlowStateException()
                val store = createConfigComponent().getOrThrow() as Repository
                val downloadCoordinator = createCacheComponent(entity).getOrThrow() as ScanSource
                // The page is not built here: if awaitPageComponent has not run,
                // MissingPageException is cached, and later calls then do nothing even after the
                // page exists. A cached page Failure is rethrown the same way.
                val page = (pageComponent?.getOrThrow() as LazyTrailHolder?) ?: throw MissingPageException()
                val sourceResult = createSourceComponent(entity)
                // On Failure, source becomes NoOpHandler, context becomes EmptyRepository and
                // media becomes EmptyNationwideDao, so output can still be built without them.
                val source = (when (sourceResult) {
                    is Failure -> NoOpHandler()
                    is Success -> sourceResult.value
                }) as AlarmScheduler
                // Context asks for the source again internally, which returns the result cached
                // just above.
                val contextResult = createContextComponent(entity)
                val repository = (when (contextResult) {
                    is Failure -> EmptyRepository()
                    is Success -> contextResult.value
                }) as TokenRepository
                val mediaResult = createMediaComponent(entity)
                val nationwideDao = (when (mediaResult) {
                    is Failure -> EmptyNationwideDao()
                    is Success -> mediaResult.value
                }) as NationwideDao
                SchedulerConfig(
                    entity,
                    page,
                    source,
                    store,
                    repository,
                    nationwideDao,
                    downloadCoordinator,
                    context
                )
            }
            outputComponent = computed.toComponent()
        }
    }

    /**
     * Non-cache-miss errors are always reported. A CacheMissException is reported only when the
     * page's cached service, flushed with false, yields an ErrorCodeHolder whose errorCode is 2.
     */
    internal suspend fun handleFailure(error: Throwable) {
        when (error) {
            is CacheMissException -> {
                // Any missing link in the chain below returns silently. This includes an absent or
                // failed page, a null service, a null flush result, or a result without an
                // ErrorCodeHolder.
                val listener = pageComponent?.getOrNull() as LazyTrailHolder? ?: return
                val fetchFunction = listener.cachedService ?: return
                val result =
                    (fetchFunction as ServiceHolder).flush(false)
                        ?: return
                val info = result.getOrNull() as ErrorCodeHolder? ?: return
                // For example, a flush result holding errorCode 1 drops the exception, while
                // errorCode 2 reports it.
                if (info.errorCode == 2) {
                    GlobalErrorHandler.reportException(error)
                }
            }

            else -> GlobalErrorHandler.reportException(error)
        }
    }

    /**
     * Returns the cached service of the page component, which must be a [ServiceHolder].
     */
    internal suspend fun awaitResultComponent(entity: AltitudeEntity): Result2 {
        // This result is not cached. Each call goes through awaitPageComponent, which returns the
        // stored page after the first time, and then checks the service type again.
        return runCatching {
            val pageComponent = awaitPageComponent(entity).getOrThrow()
            val service = (pageComponent as LazyTrailHolder).cachedService
            // A null service, or one that is not a ServiceHolder, becomes an InvalidStateException
            // failure.
            if (service !is ServiceHolder) throw InvalidStateException()
            service
        }.toComponent()
    }

    // -- Maintenance API --

    suspend fun enableFeatures(enabled: Boolean): Result2 {
        // Fails with CacheMissException until initOutputComponent has stored a result. If that
        // stored result is a Failure, getOrThrow rethrows its error into this Result2 instead.
        return runCatching {
            val output = outputComponent ?: throw CacheMissException()
            (output.getOrThrow() as SchedulerConfig)
                .syncEngine.value.refresh(enabled)
        }.toComponent()
    }
}

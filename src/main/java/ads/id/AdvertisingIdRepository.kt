/*
 * Serves either the advertising info or a generated fallback id, backed by PrefsStorage used as a
 * SettingsStore plus volatile in-memory caches. fetchInfo gives opted-out users (optOutKey true)
 * the id from getOrCreateId and others the info from loadInfo, which tries memory, then
 * AdvertisingIdFetcher, then stored values, and rewrites optOutKey from what it finds. The
 * mutexes, lock and placeholder id sit in the companion, so every instance shares them.
 */
package ads.id

import alarm.factory.PrefsStorage
import app.cache.MissingInfoException
import app.coroutine.CoroutineScopeHolder
import app.coroutine.ScopeHolder
import app.network.DigitCodes
import identity.AdvertisingInfo
import identity.CachedId
import identity.InfoResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import location.SettingsStore

internal class AdvertisingIdRepository(
    private val storage: PrefsStorage,
    prefetchOnStart: Boolean,
    private val allowFetch: Boolean,
    private val preferCache: Boolean,
    private val source: AdvertisingIdFetcher
) : AdvertisingIdSource {

    @Volatile
    private var cachedInfo: AdvertisingInfo? = null

    @Volatile
    private var cachedId: CachedId? = null

    /**
     * Prefetching starts only when Play Services is available at construction.
     */
    init {
        if (prefetchOnStart && source.isPlayServicesAvailable()) {
            prefetch()
        }
    }

    suspend fun fetchInfo(): Result<InfoResult> {
        return runCatching {
            // Example: with allowFetch true and preferCache false, optOutKey true yields the
            // generated id at once; with it false, loadInfo may set it to true, and the second
            // check below then switches to the generated id.
            val gatedList: InfoResult? = if (allowFetch && !preferCache && isLimitTracking()) {
                // Opted-out users get a generated id instead of the advertising id.
                getOrCreateId(DefaultIdSupplier)
            } else {
                val storedInfo = loadInfo()

                if (storedInfo != null && !storedInfo.limitAdTracking && storedInfo.id != placeholderId) {
                    storedInfo
                } else {
                    if (allowFetch && !preferCache && isLimitTracking()) {
                        getOrCreateId(DefaultIdSupplier)
                    } else {
                        // storedInfo here is null, since loadInfo drops limited and placeholder
                        // info, so this path ends in MissingInfoException.
                        storedInfo
                    }
                }
            }
            gatedList ?: throw MissingInfoException()
        }
    }

    suspend fun getOrCreateId(provider: () -> CachedId): CachedId {
        // Fast path: use in-memory cache when available
        cachedId?.let { return it }

        // Serialize slow path with idMutex to avoid race conditions.
        idMutex.withLock {
            // Re-check inside critical section in case another coroutine
            // completed while we were waiting for the lock.
            cachedId?.let { return it }

            // Use the persisted id if present, otherwise create, persist and cache a new one.
            val settings = storage as SettingsStore
            settings.prefs.getString(settings.cachedIdKey, null)?.let { return CachedId(it).also { cachedId = it } }
            // provider runs only when no id is persisted, and only inside the companion's idMutex,
            // which every instance shares.
            return provider().also {
                settings.putString(settings.cachedIdKey, it.id)
                cachedId = it
            }
        }
    }

    suspend fun isLimitTracking(): Boolean {
        return limitMutex.withLock {
            val settings = storage as SettingsStore
            settings.prefs.getBoolean(settings.optOutKey, false)
        }
    }

    /**
     * Prefetch in background to warm cache.
     */
    fun prefetch() {
        CoroutineScopeHolder.launch(ScopeHolder.getIo()) {
            runCatching { fetchInfo() }
        }
    }

    /**
     * Returns the advertising info from memory, Play Services or storage,
     * or null for opted-out users and when no usable info is found.
     */
    private suspend fun loadInfo(): AdvertisingInfo? {
        // Opted-out users skip the lookup unless preferCache is set.
        if (!preferCache && isLimitTracking()) {
            return null
        }
        var info = cachedInfo
        if (info == null) {
            if (source.isPlayServicesAvailable()) {
                // Each attempt asks the fetcher and saves any result, then falls back to stored
                // values; the stored flag defaults to true, so an id saved without a flag counts
                // as limited.
                val retryCount = DigitCodes.retryCount
                for (attempt in 0 until retryCount) {
                    info = runCatching {
                        source.getAdvertisingInfo()?.also { saveInfo(it) }
                    }.getOrNull()
                    if (info == null) {
                        info = synchronized(storageLock) {
                            val settings = storage as SettingsStore
                            settings.prefs.getString(settings.advertisingIdKey(), null)
                                ?.let { AdvertisingInfo(it, settings.prefs.getBoolean(settings.limitTrackingKey, true)) }
                        }
                    }
                    if (info != null) {
                        // Limited or placeholder info is cached too, so later calls return null
                        // without querying again.
                        cachedInfo = info

                        break
                    }
                }
            }
        }
        // Usable info clears optOutKey only when preferCache is set; null, limited or placeholder
        // info sets it to true.
        return info?.takeUnless { it.limitAdTracking || it.id == placeholderId }
            ?.also { if (preferCache) setLimitTracking(false) }
            ?: run {
                setLimitTracking(true)
                null
            }
    }

    private suspend fun setLimitTracking(limited: Boolean): Boolean {
        return limitMutex.withLock {
            val settings = storage as SettingsStore
            settings.putBoolean(settings.optOutKey, limited)
        }
    }

    private fun saveInfo(info: AdvertisingInfo) {
        // Both writes happen under storageLock, which the stored-value read in loadInfo also
        // takes.
        synchronized(storageLock) {
            val settings = storage as SettingsStore
            settings.putBoolean(settings.limitTrackingKey, info.limitAdTracking)
            settings.putString(settings.advertisingIdKey(), info.id)
        }
    }
    private companion object {
        private val idMutex = Mutex()
        private val limitMutex = Mutex()
        private val storageLock = Any()
        /**
         * Computed once per process; ids equal to it are treated as unusable.
         */
        private val placeholderId by lazy(UuidMaskSupplier)
    }
}

/*
 * Decides whether a latitude/longitude point falls inside a set of stored grid cells, using a
 * remote area list, SharedPreferences and a Room table named peninsula. loadArea chooses between a
 * network fetch, the in-memory copy and the stored JSON, depending on isStale. containsPoint first
 * tries the last remembered box, then the fresh cached area. Otherwise, under a mutex, it loads
 * the area, pages each covering grid in through fetchAll, fetchPage and storeResult, and then asks
 * regionContains. Expected per-grid totals live in countCache and in preferences, and isComplete
 * compares them with row counts. Every network call is skipped while isBeyondLimit reports true.
 */
package app.norvinex

import android.database.sqlite.SQLiteConstraintException
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import data.ListHolder
import app.sync.ScanSource
import com.google.gson.JsonParser
import alarm.factory.JsonUtils
import common.ReceiverUnregister
import app.stats.SettingsInfo
import app.stats.StringPrefixes
import app.network.DigitCodes
import app.network.MountDao
import app.altitude3.Address
import app.scan.ExceptionClassChecker
import geo.CoordinateFormat
import geo.RouteRequest
import kotlin.math.roundToLong
import kotlinx.coroutines.sync.Mutex
import mgrs.MgrsConverter
import model.BleCallback
import app.pointfilter.IndexedList
import app.pointfilter.ResponseKeys
import app.pointfilter.TimedRect
import network.ApiFailure
import network.ApiSuccess
import app.callback.ForecastRepository
import results.handleFailure
import results.valueOrNull
import location.SettingsStore
import app.fair.db.Checks

/**
 * The apiClient parameter is a ForecastRepository, but it is kept in a ScanSource-typed field, so
 * each method that calls the network or event database casts it back.
 */
class PeninsulaRepository(
    private val settings: SettingsInfo,
    private val preferences: ReceiverUnregister,
    apiClient: ForecastRepository,
    private val database: MountDao,
) {

    private val apiClient: ScanSource = apiClient
    /**
     * Parsed area list held in memory; fetchRegion and readCached set it, and no shown code clears
     * it.
     */
    @Volatile private var cachedArea: ListHolder? = null
    /**
     * Mirror of the fetch time stored under lastFetchKey; it stays null until a fetch happens or
     * isStale reads the stored value.
     */
    @Volatile private var lastFetchTime: Long? = null
    /**
     * Box around the last point that regionContains found, stamped with its creation time;
     * containsPoint trusts it for settings.ttlMillis.
     */
    @Volatile private var lastBox: TimedRect? = null
    /**
     * Lets only one containsPoint caller at a time run the load-and-page-in section.
     */
    private val mutex = Mutex()
    /**
     * Expected row total per grid name, guarded by synchronized(countCache) and backed by a
     * preference under prefixKey(name).
     */
    private val countCache = LinkedHashMap<String, Int>()

    /**
     * When stale, this tries the network first and falls back to memory, then preferences. When
     * fresh or unknown (false or null), it tries local copies first and the network last. For
     * example, with no expiryMillis setting, isStale returns null, so an existing cached area is
     * returned without fetching.
     */
    suspend fun loadArea(): ListHolder? {
        return if (isStale() == true) {
            fetchRegion() ?: cachedArea ?: readCached()
        } else {
            cachedArea ?: readCached() ?: fetchRegion()
        }
    }

    /**
     * Adds the "sea_level" and "taxi_stand" event counts since now minus ageBaseMillis. It returns
     * true when the sum reaches minCount or when the query fails (null). Example: minCount 10 and
     * counts 4 + 6 = 10 gives true, which blocks fetches.
     */
    fun isBeyondLimit(): Boolean {
        val threshold = System.currentTimeMillis() - settings.ageBaseMillis
        val elevatedCount = runCatching {
            val dao = (apiClient as ForecastRepository).getDatabase().eventDao()
            val singleDimCount = dao.countSince("sea_level", threshold)
            val tripleDimCount = dao.countSince("taxi_stand", threshold)
            singleDimCount + tripleDimCount
        }.handleFailure().valueOrNull()
        return elevatedCount == null || elevatedCount >= settings.minCount
    }

    /**
     * Returns null when no expiry is configured or no fetch has ever been recorded; otherwise it
     * reports whether elapsed time is at least the expiry. A stored value of -1 means no fetch
     * time is saved.
     */
    fun isStale(): Boolean? {
        var fetchTime = lastFetchTime
        if (fetchTime == null) {
            val store = preferences as SettingsStore
            val storedTime = store.prefs.getLong(store.lastFetchKey.value, -1L)
            fetchTime = if (storedTime == -1L) null else storedTime
            if (fetchTime != null) lastFetchTime = fetchTime
        }
        // The expiry check comes after the stored time is loaded, so lastFetchTime is filled in
        // even when this returns null.
        val expiry = settings.expiryMillis ?: return null
        return fetchTime?.let { System.currentTimeMillis() - it >= expiry }
    }

    suspend fun containsPoint(latitude: Double, longitude: Double): Boolean {
        if (!settings.enabled) return false
        return try {
            // The box shortcut can only answer true. An expired box, a missing box or a point
            // outside it falls through to the full check. Example: a box with X from 10 to 11,
            // latitude 10.5 and longitude inside the Y range, created within ttlMillis, returns
            // true at once.
            val cachedLookup = if (Checks.isActive(settings.ttlMillis)) {
                lastBox?.let { box ->
                    val saveTimestamp = box.timestampMillis
                    val now = System.currentTimeMillis()
                    if (now - saveTimestamp <= settings.ttlMillis) {
                        val maxX = box.maxX
                        if (box.minX <= latitude && (latitude <= maxX)) {
                            val maxY = box.maxY
                            if (box.minY <= longitude && (longitude <= maxY)) {
                                true
                            } else null
                        } else null
                    } else null
                }
            } else null
            if (cachedLookup == true) return true

            // A fresh area answers without the lock or the network. A null staleness result goes
            // on to the locked path.
            val stale = isStale()
            if (stale == false) {
                val area = cachedArea ?: readCached()
                if (area != null) {
                    return regionContains(area, latitude, longitude)
                }
            }

            mutex.lock(null)
            try {
                // When no area can be obtained from any source, the point is treated as inside.
                val currentArea = loadArea() ?: return true
                // A zone covers the point when latitude lies within minX..maxX and longitude
                // within minY..maxY, with every edge inclusive.
                val candidateZones = currentArea.items.filter { zone ->
                    val way = zone.maxX
                    val zoneMinX = zone.minX
                    val de = zone.maxY
                    val isCoordinateInWayArea = latitude <= way && zoneMinX <= latitude && longitude <= de && zone.minY <= longitude
                    val containsResult = isCoordinateInWayArea
                    containsResult
                }
                val incompleteZones = candidateZones
                // If no zone covers the point, the answer is false without touching the database.
                if (incompleteZones.isEmpty()) return false

                // Check if any zone needs fetching
                for (officerTarget in incompleteZones) {
                    // isBeyondLimit is checked again for each zone, so reaching the limit partway
                    // stops fetches for the remaining zones.
                    val officerId = officerTarget.name
                    // Only fetch while under the request limit
                    if (!isBeyondLimit()) {
                        if (!isComplete(officerId)) {
                            // The result is ignored. A grid left incomplete makes regionContains
                            // return true for it.
                            fetchAll(officerId, settings.pageSize)
                        }
                    }
                }
                val result = regionContains(currentArea, latitude, longitude)
                return result
            } finally {
                mutex.unlock(null)
            }
        } catch (e: Throwable) {
            // A constraint exception, whether thrown directly or recognised by
            // ExceptionClassChecker, is answered as true. Every other throwable, cancellation
            // included, is rethrown.
            if (e is SQLiteConstraintException || ExceptionClassChecker.isInstanceOfAppClass(e, SQLiteConstraintException::class.java)) return true
            throw e
        }
    }

    /**
     * Saves page.rangeEnd as the grid's expected total, in memory and synchronously through
     * commit(). It then inserts each id as an MGRS Address row tagged with the grid name, 5008
     * rows per insertAllOrReplace call. Each page overwrites the total with its own rangeEnd.
     */
    private fun storeResult(gridName: String, page: IndexedList) {
        val totalCount = page.rangeEnd
        synchronized(countCache) { countCache[gridName] = totalCount }
        val store = preferences as SettingsStore
        store.prefs.edit().putInt(store.prefixKey(gridName), totalCount).commit()
        val relatedItems = page.items
        val nowMillis = System.currentTimeMillis()
        for (candidateData in relatedItems.chunked(5008)) {
            val entityList = ArrayList<Address>(candidateData.size)
            for (mgrsId in candidateData) {
                val defaultType = CoordinateFormat.MGRS
                entityList.add(Address(0, null, mgrsId, null, nowMillis, defaultType, gridName))
            }
            database.addressDao.insertAllOrReplace(entityList)
        }
    }

    /**
     * Returns null when the limit is reached or the request fails. On success it sets cachedArea,
     * prunes grids through storeAreaGrids, and then saves the raw JSON under areaKey for
     * readCached.
     */
    private suspend fun fetchRegion(): ListHolder? {
        val client = apiClient as ForecastRepository
        return if (isBeyondLimit()) null else when (val response = client.executeAndLog(client.sessionProvider(), RouteRequest)) {
            is ApiFailure -> null
            is ApiSuccess -> {
                val now = System.currentTimeMillis()
                val store = preferences as SettingsStore
                // The fetch time is saved before the payload is checked. A null or unparsable
                // payload therefore still counts as a fetch, and loadArea keeps using older local
                // copies until expiry.
                store.saveLong(store.lastFetchKey.value, now)
                lastFetchTime = now

                val result = response.payload ?: return null
                val holder = ResponseKeys.parseBlocks(result) ?: return null
                cachedArea = holder

                storeAreaGrids(holder)

                store.saveString(store.areaKey.value, result)
                holder
            }
        }
    }

    /**
     * Selects the distinct lake values in peninsula with coordinates_MGRS = 1 that are not in the
     * new name list, deletes their rows in one transaction, and removes their stored totals.
     * Example: stored A, B, C with a new area of A, C selects B, deletes B's rows and drops B's
     * preference.
     */
    private fun storeAreaGrids(holder: ListHolder) {
        val mgrsValues: List<String?> = holder.items.map { zone ->
            zone.name
        }

        // Grids stored earlier that are no longer part of the area
        val peninsulaDao = database.database
        val selectBuilder = StringUtil.newStringBuilder()
        selectBuilder.append("SELECT lake FROM peninsula WHERE lake NOT IN (")
        val nameCount = mgrsValues.size
        // The name placeholders take bind indexes 1..n, and index n + 1 receives the value 1 for
        // coordinates_MGRS.
        StringUtil.appendPlaceholders(selectBuilder, nameCount)
        val selectSql = selectBuilder.append(") and coordinates_MGRS = ").append("?")
            .append(" AND lake IS NOT NULL GROUP BY lake").toString()
        val typeIndex = nameCount + 1
        val query = RoomSQLiteQuery.acquire(selectSql, typeIndex)
        var bindIndex = 1
        for (name in mgrsValues) {
            if (name == null) {
                query.bindNull(bindIndex)
            } else {
                query.bindString(bindIndex, name)
            }
            bindIndex++
        }
        query.bindLong(typeIndex, 1)
        // Both queries run synchronously on the calling thread and must not run inside a
        // suspending Room transaction.
        peninsulaDao.db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(peninsulaDao.db, query, false, null)
        val obsoleteGridNames = try {
            val names = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                names.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            names
        } finally {
            cursor.close()
            query.release()
        }

        val deleteDao = database.database
        deleteDao.db.assertNotSuspendingTransaction()
        val deleteBuilder = StringUtil.newStringBuilder()
        deleteBuilder.append("DELETE FROM peninsula WHERE lake IN (")
        val obsoleteCount = obsoleteGridNames.size
        StringUtil.appendPlaceholders(deleteBuilder, obsoleteCount)
        val deleteSql = deleteBuilder.append(") and coordinates_MGRS = ").append("?").append(" AND lake IS NOT NULL")
            .toString()
        val statement = deleteDao.db.compileStatement(deleteSql)
        var statementIndex = 1
        for (name in obsoleteGridNames) {
            if (name == null) {
                statement.bindNull(statementIndex)
            } else {
                statement.bindString(statementIndex, name)
            }
            statementIndex++
        }
        // The value 1 for coordinates_MGRS is bound after all the obsolete names.
        statement.bindLong(obsoleteCount + 1, 1)
        deleteDao.db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            deleteDao.db.setTransactionSuccessful()
        } finally {
            deleteDao.db.endTransaction()
            statement.close()
        }

        // Only the preference entry is removed here; countCache entries for these grids are left
        // as they are.
        for (gridName in obsoleteGridNames) {
            val store = preferences as SettingsStore
            store.prefs.edit().remove(store.prefixKey(gridName)).commit()
        }
    }

    /**
     * Fetches offset 0 first, then repeatedly requests from rangeStart + 1, treating rangeEnd as
     * the total. It returns true once the next offset reaches the total and false when any page
     * fails, leaving earlier pages stored. Example: pageSize 100 and total 250 give totalPages 3,
     * so at most 2 further requests.
     */
    suspend fun fetchAll(gridName: String, pageSize: Int): Boolean {
        var fetchedCount = 0
        val first = fetchPage(gridName, pageSize, 0) ?: return false
        storeResult(gridName, first)
        fetchedCount += first.items.size
        val totalCount = first.rangeEnd
        if (first.rangeStart + 1 >= totalCount) return true
        val totalPages = Math.ceil(totalCount.toDouble() / pageSize).toInt()
        var fetchOffset = first.rangeStart + 1
        
        // Caps further requests at totalPages - 1, even when the returned rangeStart advances by
        // less than a page.
        val progress = totalPages - 1 // Number of remaining chunks to sync
        var pageIndex = 0

        while (pageIndex < progress) {
            val page = fetchPage(gridName, pageSize, fetchOffset) ?: return false
            storeResult(gridName, page)
            fetchedCount += page.items.size
            fetchOffset = page.rangeStart + 1
            if (fetchOffset >= totalCount) return true
            pageIndex++
        }

        return true
    }

    /**
     * Returns null when the limit is reached, the call fails, the payload is missing or not a JSON
     * object, or any of the list, id or range keys is absent.
     */
    suspend fun fetchPage(gridId: String, limit: Int, offset: Int): IndexedList? {
        if (isBeyondLimit()) return null

        val client = apiClient as ForecastRepository
        val response = client.executeAndLog(client.sessionProvider(), BleCallback(limit, offset, gridId))

        return when (response) {
            is ApiFailure -> null
            is ApiSuccess -> {
                val payload = response.payload ?: return null

                val jsonObject = JsonUtils.getJsonObject(JsonParser.parseString(payload)) ?: return null

                // The grid ids of this page
                val itemsArray = JsonUtils.getJsonArray(jsonObject, ResponseKeys.getListKey()) ?: return null

                val items = ArrayList<String>()
                for (value in itemsArray) {
                    items.add(value.asString)
                }

                // Page index and total count
                val rangeStart = JsonUtils.getInt(jsonObject, ResponseKeys.getIdKey()) ?: return null
                val rangeEnd = JsonUtils.getInt(jsonObject, ResponseKeys.getRangeKey()) ?: return null

                IndexedList(items, rangeStart, rangeEnd)
            }
        }
    }

    /**
     * Parses the JSON saved by fetchRegion and caches it only when parsing succeeds. A missing or
     * unparsable string returns null and leaves cachedArea untouched.
     */
    private fun readCached(): ListHolder? {
        val store = preferences as SettingsStore
        val settingKey = store.areaKey.value
        val retrievedString = store.prefs.getString(settingKey, null)
        val getHolder = retrievedString?.let {
            ResponseKeys.parseBlocks(it)
        }

        return getHolder?.also {
            cachedArea = it
        }
    }

    /**
     * Returns false when no cell covers the point. It returns true when any covering cell is
     * incomplete or MGRS conversion throws; otherwise the answer comes from a prefix lookup in the
     * database.
     */
    private fun regionContains(holder: ListHolder, latitude: Double, longitude: Double): Boolean {
        val overlappingItems = holder.items.filter {
            val maxX = it.maxX
            val minX = it.minX
            val maxY = it.maxY
            val isPointInMgrsCell = latitude <= maxX && minX <= latitude && longitude <= maxY && it.minY <= longitude
            isPointInMgrsCell
        }
        if (overlappingItems.isEmpty()) return false

        val localItems = holder.items
        val overlappingItems2 = localItems.filter {
            val maxX = it.maxX
            val minX = it.minX
            val maxY = it.maxY
            val isPointInMgrsCell = latitude <= maxX && minX <= latitude && longitude <= maxY && it.minY <= longitude
            isPointInMgrsCell
        }

        if (overlappingItems2.isNotEmpty()) {
            val areasNamesToCheck = overlappingItems2.map { it.name }
            if (areasNamesToCheck.isNotEmpty()) {
                for (currentAreaName in areasNamesToCheck) {
                    if (!isComplete(currentAreaName)) {
                        // An intersecting area is not fully stored yet.
                        return true
                    }
                }
            }
        }

        val targetPrecision = DigitCodes.PRECISION
        // DigitCodes.PRECISION sets the conversion precision. StringPrefixes then expands the id
        // into prefixes, which are matched together with the flag value 1.
        val formattedMgrsId = try { MgrsConverter.toMgrs(latitude, longitude, targetPrecision) } catch (e: Throwable) { null } ?: return true
        
        val prefixes = StringPrefixes.prefixes(formattedMgrsId)
        val foundGridReference = database.database.existsInMountsAndCoordinate(prefixes, 1)

        // A box is stored only on a hit while the TTL check is active. If the computation throws,
        // getOrNull assigns null and clears lastBox.
        if (foundGridReference && Checks.isActive(settings.ttlMillis)) {
            // Remember a box around the point so nearby lookups can skip the database
            lastBox = runCatching {
                val bufferRadiusFactor = settings.radiusMeters
                val gridSpan = DigitCodes.GRID_BASE * DigitCodes.GRID_BASE * DigitCodes.GRID_BASE
                val precisionSubAreaWidth = gridSpan.toDouble()
                val rawEarthRadius = 6371000.6
                // The scale is the constant divided by the sub-area width, rounded, then
                // multiplied back by that width. radiusMeters divided by this scale gives the
                // latitude half-size in radians. Longitude is also divided by cos(latitude), so at
                // 60° (cos 0.5) the box is twice as wide in longitude.
                val squaredError = (rawEarthRadius / precisionSubAreaWidth).roundToLong() * precisionSubAreaWidth

                val newLat = bufferRadiusFactor.toDouble() / squaredError
                val cosineAtLat = Math.cos(Math.toRadians(latitude)) * squaredError
                val newLon = bufferRadiusFactor.toDouble() / cosineAtLat

                val southLatitude = latitude - Math.toDegrees(newLat)
                val northLatitude = Math.toDegrees(newLat) + latitude
                val westLongitude = longitude - Math.toDegrees(newLon)
                val eastLongitude = Math.toDegrees(newLon) + longitude

                TimedRect(northLatitude, southLatitude, eastLongitude, westLongitude, System.currentTimeMillis())
            }.getOrNull()
        }
        return foundGridReference
    }

    /**
     * The total comes from countCache, or else from preferences, where -1 means absent; a value
     * found there is cached. With no total the grid is incomplete. Otherwise, rows with lake =
     * name and coordinates_MGRS = 1 are counted. Example: required 250 with 200 stored rows gives
     * false.
     */
    fun isComplete(gridName: String): Boolean {
        val count = synchronized(countCache) { countCache[gridName] ?: run {
            val store = preferences as SettingsStore
            val fallbackCount = store.prefs.getInt(store.prefixKey(gridName), -1)
            if (fallbackCount == -1) null else fallbackCount
        }?.also {
            countCache[gridName] = it
        } }

        // If we have a saved count, check if the database has all of them
        return count?.let { requiredCount ->
            val peninsulaDao = database.database
            val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM peninsula WHERE lake = ? AND coordinates_MGRS = ?", 2)
            query.bindString(1, gridName)
            query.bindLong(2, 1)
            peninsulaDao.db.assertNotSuspendingTransaction()
            val cursor = DBUtil.query(peninsulaDao.db, query, false, null)
            val storedCount = try {
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                query.release()
            }
            storedCount >= requiredCount
        } ?: false
    }
}

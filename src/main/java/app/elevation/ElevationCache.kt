/*
 * Keeps a local SQLite cache of altitudes keyed by position, so a later location can reuse a
 * stored altitude. cacheLocation stores a located altitude together with a box of about the
 * horizontal accuracy around it. findCachedLocation returns the best-ranked stored entry whose box
 * fits inside the request's box, as a copy of the request. computeDestination supplies the box
 * corners for both methods, so reads and writes use the same geometry. Database errors are caught,
 * so a failed lookup returns null and a failed write stores nothing.
 */
package app.elevation

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.location.Location
import android.os.Build
import app.tasks2.LocationSource
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class ElevationCache(context: Context) {

    /**
     * Opened writable once at construction and used by every query and insert; after close() later
     * calls fail and end in the catch blocks.
     */
    @JvmField
    val db: SQLiteDatabase = CacheDbHelper(context).writableDatabase

    fun close() {
        db.close()
    }

    inner class CacheDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        override fun onCreate(db: SQLiteDatabase) {
            // The primary key on the exact latitude and longitude lets replaceOrThrow overwrite an
            // earlier entry for the same point, while entries at other points accumulate.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ALTITUDE + " REAL, " +
                    COLUMN_LATITUDE + " REAL, " +
                    COLUMN_LONGITUDE + " REAL, " +
                    COLUMN_LATITUDE_MIN + " REAL, " +
                    COLUMN_LATITUDE_MAX + " REAL, " +
                    COLUMN_LONGITUDE_MIN + " REAL, " +
                    COLUMN_LONGITUDE_MAX + " REAL, " +
                    COLUMN_HORIZONTAL_ACCURACY + " INTEGER, " +
                    COLUMN_VERTICAL_ACCURACY + " INTEGER, " +
                    "PRIMARY KEY (" + COLUMN_LATITUDE + ", " + COLUMN_LONGITUDE + "))")

            // These indexes cover the four bound columns that the range filter in
            // findCachedLocation compares.
            db.execSQL("CREATE INDEX I" + COLUMN_LATITUDE_MIN + " ON " + TABLE_NAME + "(" + COLUMN_LATITUDE_MIN + ");")
            db.execSQL("CREATE INDEX I" + COLUMN_LATITUDE_MAX + " ON " + TABLE_NAME + "(" + COLUMN_LATITUDE_MAX + ");")
            db.execSQL("CREATE INDEX I" + COLUMN_LONGITUDE_MIN + " ON " + TABLE_NAME + "(" + COLUMN_LONGITUDE_MIN + ");")
            db.execSQL("CREATE INDEX I" + COLUMN_LONGITUDE_MAX + " ON " + TABLE_NAME + "(" + COLUMN_LONGITUDE_MAX + ");")
        }

        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            onUpgrade(db, oldVersion, newVersion)
        }

        /**
         * Any version change, including a downgrade routed here, drops the table and rebuilds it
         * empty.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            if (oldVersion != newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME)
                onCreate(db)
            }
        }
    }

    // Return cached location, or null if not found.
    fun findCachedLocation(requestLocation: Location): Location? {
        var cachedLocation: Location? = null

        // The request's box runs from destination (north or east edge) to its mirror through the
        // request point (south or west edge).
        val destination = computeDestination(requestLocation)

        var cursor: Cursor? = null
        try {
            // Because y_min and x_min store the north and east edges and y_max and x_max the south
            // and west edges, this filter matches only entries whose box lies wholly inside the
            // request's box. The ordering puts the lowest vertical accuracy value first, then the
            // lowest horizontal one.
            cursor = db.query(
                TABLE_NAME,
                arrayOf(COLUMN_ALTITUDE, COLUMN_VERTICAL_ACCURACY),
                "     $COLUMN_LATITUDE_MAX >= ? AND $COLUMN_LATITUDE_MIN <= ? AND $COLUMN_LONGITUDE_MAX >= ? AND $COLUMN_LONGITUDE_MIN <= ?",
                arrayOf(
                    (2*requestLocation.latitude - destination.latitude).toString(),
                    destination.latitude.toString(),
                    (2*requestLocation.longitude - destination.longitude).toString(),
                    destination.longitude.toString()
                ),
                null,
                null,
                "$COLUMN_VERTICAL_ACCURACY ASC, $COLUMN_HORIZONTAL_ACCURACY ASC",
                "1"
            )
        } catch (e: IllegalStateException) {
        } catch (e: IllegalArgumentException) {
        }

        if (cursor != null && cursor.moveToFirst()) {
            // The result keeps the request's position and fields, with only the altitude, provider
            // and vertical accuracy taken from the cache.
            cachedLocation = Location(requestLocation)
            cachedLocation.altitude = (cursor.getDouble(cursor.getColumnIndex(COLUMN_ALTITUDE)))
            cachedLocation.provider = CACHED_ELEVATION_PROVIDER
            val verticalAccuracy = cursor.getDouble(cursor.getColumnIndex(COLUMN_VERTICAL_ACCURACY))
            // Int.MAX_VALUE marks an entry stored without vertical accuracy, so none is set on the
            // result.
            if(verticalAccuracy < Int.MAX_VALUE) {
                LocationSource.setVerticalAccuracy(cachedLocation, verticalAccuracy.toFloat())
            }
            cursor.close()
        }
        else if (cursor != null) {
            cursor.close()
        }

        return cachedLocation
    }

    /**
     * If the location has no accuracy, it is returned unchanged and the box collapses to a point.
     * For example, accuracy 63.781 m gives d = 1e-5 rad, about 0.000573°. At the equator both
     * offsets are about 0.000573°, and at 60° latitude the longitude offset roughly doubles.
     */
    fun computeDestination(location: Location): Location {
        if(!location.hasAccuracy()) {
            return location
        }
        val d = location.accuracy / 6378100.0
        val destination = Location("")
        val latRad = Math.toRadians(location.latitude)
        val lonRad = Math.toRadians(location.longitude)
        val brng = Math.toRadians(90.0)
        // This interim latitude stays in radians because the longitude formula below needs it in
        // that form.
        destination.latitude = Math.asin(sin(latRad) * cos(d) + cos(latRad) * sin(d) * cos(brng))
        destination.longitude = Math.toDegrees(
            lonRad + atan2(
                sin(brng) * sin(d) * cos(latRad),
                cos(d) - sin(latRad) * sin(destination.latitude)
            )
        )
        val brng2 = 0.0 // North
        // The latitude is replaced by the point due north, so the result pairs the northern
        // latitude with the eastern longitude.
        destination.latitude = Math.toDegrees(Math.asin(sin(latRad) * cos(d) + cos(latRad) * sin(d) * cos(brng2)))
        return destination
    }

    fun cacheLocation(requestLocation: Location) {
        if (!requestLocation.hasAltitude() || !requestLocation.hasAccuracy()) {
            return
        }

        val cachedLocation = findCachedLocation(requestLocation)
        // An existing match is kept only on API 26 and above, when it has vertical accuracy and
        // the request either lacks it or is no better.
        if (cachedLocation != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (LocationSource.hasVerticalAccuracy(cachedLocation)
                    && (!LocationSource.hasVerticalAccuracy(requestLocation) || LocationSource.getVerticalAccuracy(cachedLocation) <= LocationSource.getVerticalAccuracy(requestLocation))
                ) {
                // Keep the cached entry if its vertical accuracy is at least as good.
                return
            }
        }

        val destination = computeDestination(requestLocation)

        val cv = ContentValues()
        cv.put(COLUMN_ALTITUDE, requestLocation.altitude)
        cv.put(COLUMN_LATITUDE, requestLocation.latitude)
        cv.put(COLUMN_LONGITUDE, requestLocation.longitude)
        // The northern edge goes into y_min and the southern mirror into y_max; the longitude
        // columns follow the same pattern.
        cv.put(COLUMN_LATITUDE_MIN, destination.latitude)
        cv.put(COLUMN_LATITUDE_MAX, 2*requestLocation.latitude - destination.latitude)
        cv.put(COLUMN_LONGITUDE_MIN, destination.longitude)
        cv.put(COLUMN_LONGITUDE_MAX, 2*requestLocation.longitude - destination.longitude)
        // Entries whose provider is "api" get 0 for both accuracies, so they sort ahead of every
        // other match.
        if("api" == requestLocation.provider) {
            cv.put(COLUMN_VERTICAL_ACCURACY, 0)
        }
        else if(LocationSource.hasVerticalAccuracy(requestLocation)) {
            cv.put(COLUMN_VERTICAL_ACCURACY, LocationSource.getVerticalAccuracy(requestLocation))
        }
        else {
            // Int.MAX_VALUE makes entries without vertical accuracy sort last.
            cv.put(COLUMN_VERTICAL_ACCURACY, Int.MAX_VALUE)
        }
        if("api" == requestLocation.provider) {
            cv.put(COLUMN_HORIZONTAL_ACCURACY, 0)
        }
        else {
            cv.put(COLUMN_HORIZONTAL_ACCURACY, requestLocation.accuracy)
        }

        try {
            db.replaceOrThrow(TABLE_NAME, null, cv)
        }
        catch (e: IllegalStateException) {
        } catch (e: IllegalArgumentException) {
        }
    }

    companion object {
        /**
         * Marks locations whose altitude came from this cache.
         */
        const val CACHED_ELEVATION_PROVIDER = "db"
        private const val DATABASE_NAME = "e.db"
        private const val DATABASE_VERSION = 2

        private const val TABLE_NAME = "e"

        private const val COLUMN_ALTITUDE = "alt"
        private const val COLUMN_LATITUDE = "y"
        private const val COLUMN_LATITUDE_MAX = "y_max"
        private const val COLUMN_LATITUDE_MIN = "y_min"
        private const val COLUMN_LONGITUDE = "x"
        private const val COLUMN_LONGITUDE_MAX = "x_max"
        private const val COLUMN_LONGITUDE_MIN = "x_min"
        private const val COLUMN_HORIZONTAL_ACCURACY = "h"
        private const val COLUMN_VERTICAL_ACCURACY = "v"
    }
}

/*
 * Keeps named lists of places with latitude and longitude in an SQLite file, turning rows into
 * ListBean and PlaceBean values and answering lookups that miss with the emptyList and emptyPlace
 * sentinels (id -1). DatabaseHelper builds the schema, seeds a default list from string-array
 * resources, and copies rows in from an older places.db file. The writable database opens once, in
 * the constructor, and every later method works on that one connection. duplicateList copies a
 * list into a hidden list (h = 1) whose places keep their source ids in o. mergeList writes such a
 * copy back over a target list and restores those ids, and deleteHiddenLists drops any hidden
 * lists that remain.
 */
package app.elevation

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.location.Location
import app.logging.Logger
import app.tasks2.LocationSource
import fr.brirorio.compass.R
import java.io.Closeable

class PlaceDatabase(context: Context) : Closeable {

    /**
     * Equality and hash use only the id. placeCount is read from a column c, which the query in
     * findList supplies.
     */
    class ListBean(
            val id: Long,
            val name: String,
            val placeCount: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return id == (other as ListBean).id
        }

        /**
         * Truncates the Long id to Int, so ids that differ only above 32 bits share a hash while
         * equals still tells them apart.
         */
        override fun hashCode(): Int = id.toInt()

        override fun toString(): String {
            return "ListBean(id=$id, name=$name, placeCount=$placeCount)"
        }
    }

    /**
     * Equality goes by id alone, so two beans for the same row compare equal even if one holds
     * older coordinates.
     */
    class PlaceBean(
            val id: Long,
            val name: String,
            val listId: Long,
            val latitude: Double,
            val longitude: Double
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return id == (other as PlaceBean).id
        }

        fun toLocation(): Location {
            // Compared by identity with the sentinel, so emptyPlace becomes
            // LocationSource.unknownLocation rather than a Location at 0,0.
            if (this === emptyPlace) {
                return LocationSource.unknownLocation
            }
            return Location(name).apply {
                latitude = this@PlaceBean.latitude
                longitude = this@PlaceBean.longitude
            }
        }

        override fun hashCode(): Int {
            return id.toInt()
        }

        override fun toString(): String {
            return "PlaceBean(id=$id, name=$name, list=$listId, lat=$latitude, lng=$longitude)"
        }
    }

    /**
     * Column names are single letters. In list, t is the name, h a hidden flag and s a timestamp.
     * In place, l is the owning list, i the position within it, x and y are latitude and
     * longitude, a is always written as 0 here, and o holds the source id of a copied place.
     */
    inner class DatabaseHelper(private val context: Context) : SQLiteOpenHelper(context, "place.db", null, 3) {

        /**
         * Parallel arrays: the name at index i pairs with the latitude and longitude at the same
         * index, both stored as strings.
         */
        private val placeNames = context.resources.getStringArray(R.array.place_names)
        private val placeLatitudes = context.resources.getStringArray(R.array.place_latitudes)
        private val placeLongitudes = context.resources.getStringArray(R.array.place_longitudes)

        private val defaultListName = context.resources.getString(R.string.place_default_list)
        private val backupListName = context.resources.getString(R.string.list_backup)

        /**
         * Copies every row of the old place table, in cursor order, into a new list named
         * backupListName, with positions 0, 1, 2 and so on. Any exception, such as a missing file,
         * is logged and swallowed so that create or upgrade still finishes. Rows inserted before
         * the failure are kept.
         */
        private fun importOldDatabase(db: SQLiteDatabase) {
            try {
                // Opened read-only, so the old file is never changed.
                SQLiteDatabase.openDatabase(context.getDatabasePath("places.db").absolutePath, null, SQLiteDatabase.OPEN_READONLY).use { oldDb ->
                    val listId = db.insert("list", null, ContentValues().apply {
                        put("t", backupListName)
                        put("s", System.currentTimeMillis())
                        put("h", 0)
                    })
                    oldDb.rawQuery("SELECT * FROM place", null).use { c ->
                        if (c.moveToFirst()) {
                            var i = 0
                            do {
                                db.insert("place", null, ContentValues().apply {
                                    put("l", listId)
                                    put("t", c.getString(c.getColumnIndex("title")))
                                    put("i", i)
                                    put("x", c.getDouble(c.getColumnIndex("lat")))
                                    put("y", c.getDouble(c.getColumnIndex("lng")))
                                    put("a", 0)
                                })
                                i++
                            } while (c.moveToNext())
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.get().warn("Unable to restore old database", e)
            }
        }

        /**
         * The list table and the default list must exist before the places, because each seeded
         * place needs that list's row id in l. The old-database import runs last, into a list of
         * its own.
         */
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE list (_id INTEGER PRIMARY KEY," +
                    "h INTEGER NOT NULL," +
                    "s INTEGER DEFAULT 0 NOT NULL ," +
                    "t TEXT UNIQUE" +
                    ")")
            // No s is given here, so this row takes the column default 0.
            val listId = db.insert("list", null, ContentValues().apply {
                put("t", defaultListName)
                put("h", 0)
            })
            // UNIQUE (l,i) lets each position occur only once per list. swapPlaces and mergeList
            // order their steps around this rule.
            db.execSQL("CREATE TABLE place (" +
                    "_id INTEGER PRIMARY KEY," +
                    "i INTEGER NOT NULL," +
                    "l INTEGER NOT NULL," +
                    "t TEXT," +
                    "x REAL NOT NULL," +
                    "y REAL NOT NULL," +
                    "a REAL NOT NULL," +
                    "o INTEGER, " +
                    "UNIQUE (l,i), " +
                    "FOREIGN KEY (l) REFERENCES list(_id)" +
                    ")")
            placeNames.forEachIndexed { i, name ->
                db.insert("place", null, ContentValues().apply {
                    put("l", listId)
                    put("t", name)
                    put("i", i)
                    put("x", placeLatitudes[i].toDouble())
                    put("y", placeLongitudes[i].toDouble())
                    put("a", 0)
                })
            }
            importOldDatabase(db)
        }

        /**
         * Routed to onUpgrade, where a downgrade such as 4 to 3 matches neither branch, so nothing
         * changes.
         */
        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            onUpgrade(db, oldVersion, newVersion)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            if (oldVersion == newVersion) {
                return
            }
            // For example, going from 2 to 3 adds s, and existing rows get the default 0.
            if (oldVersion < 3 && newVersion >= 3) {
                db.execSQL("ALTER TABLE list ADD s INTEGER DEFAULT 0 NOT NULL")
            }
            // Only a version 1 file gets the import. Going from 1 to 3 first adds s, which the
            // import writes, so the order of the two steps matters.
            when (oldVersion) {
                1 -> importOldDatabase(db)
            }
        }
    }

    companion object {

        /**
         * Sentinel returned by lookups that find nothing. toLocation recognises it by identity,
         * not by its id.
         */
        @JvmField
        val emptyPlace = PlaceBean(
                id = -1,
                name = "",
                listId = -1,
                latitude = 0.0,
                longitude = 0.0
        )

        @JvmField
        val emptyList = ListBean(-1, "", 0)

        /**
         * Columns are found by name, so projection order does not matter, but the cursor must
         * contain every column read here.
         */
        fun readListBean(cursor: Cursor): ListBean {
            return ListBean(
                    id = cursor.getLong(cursor.getColumnIndex("_id")),
                    name = cursor.getString(cursor.getColumnIndex("t")),
                    placeCount = cursor.getInt(cursor.getColumnIndex("c"))
            )
        }

        fun readPlaceBean(cursor: Cursor): PlaceBean {
            return PlaceBean(
                    id = cursor.getLong(cursor.getColumnIndex("_id")),
                    name = cursor.getString(cursor.getColumnIndex("t")),
                    listId = cursor.getLong(cursor.getColumnIndex("l")),
                    latitude = cursor.getDouble(cursor.getColumnIndex("x")),
                    longitude = cursor.getDouble(cursor.getColumnIndex("y"))
            )
        }

    }

    /**
     * Opening here runs the helper's onCreate or onUpgrade when needed. All methods below share
     * this connection.
     */
    val database = DatabaseHelper(context).writableDatabase

    /**
     * Target places are deleted first, so the moved source rows cannot clash on (l,i) and their o
     * ids are free again. Example: list 5 has place 10, and its hidden copy 8 holds place 11 with
     * o = 10. mergeList(8, 5) deletes 10, moves 11 into list 5, deletes list 8, then renumbers 11
     * to 10. Places added to the copy have o null and keep their new ids.
     */
    fun mergeList(sourceId: Long, targetId: Long) {
        database.beginTransaction()
        try {
            // remove target places
            database.delete("place", "l = ?", arrayOf(targetId.toString()))
            // move source places to the target list
            database.execSQL("UPDATE place SET l = ? WHERE l = ?", arrayOf(targetId.toString(), sourceId.toString()))
            // delete source
            database.delete("list", "_id = ?", arrayOf(sourceId.toString()))
            // restore origin ids
            database.execSQL("UPDATE place SET _id = o,o = null WHERE l = ? AND o IS NOT NULL", arrayOf(targetId.toString()))
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The new list row gets h = 1 and the current time in milliseconds as its name, and s takes
     * its default. Places are copied with the same positions and with o set to their source _id.
     * If the cursor returns no row, the transaction is not marked successful, so it rolls back and
     * -1 is returned.
     */
    fun duplicateList(listId: Long): Long {
        database.beginTransaction()
        val lastInsertedId: Long
        var c: Cursor? = null
        try {
            database.execSQL("INSERT INTO list(h,t)" +
                    " SELECT 1, ${System.currentTimeMillis()} FROM list WHERE _id = ?",
                    arrayOf(listId.toString()))
            // last_insert_rowid is tracked per connection, and that connection is this database.
            c = database.rawQuery("select last_insert_rowid()", null)
            lastInsertedId = if (c.moveToFirst()) {
                // get last inserted id
                c.getLong(0).also { newId ->
                    // duplicate
                    database.execSQL("INSERT INTO place(l,i,x,y,a,o,t)" +
                            " SELECT $newId,i,x,y,a,_id,t FROM place WHERE l = ?", arrayOf(listId.toString()))
                    database.setTransactionSuccessful()
                }
            } else {
                -1
            }
        } finally {
            // endTransaction commits only when setTransactionSuccessful ran. The cursor is closed
            // after that.
            database.endTransaction()
            c?.close()
        }
        return lastInsertedId
    }

    override fun close() {
        database.close()
    }

    /**
     * Places are removed before their list, inside one transaction, so none is left pointing at a
     * deleted list.
     */
    fun deleteList(listId: Long) {
        database.beginTransaction()
        try {
            database.delete("place", "l = ?", arrayOf(listId.toString()))
            database.delete("list", "_id = ?", arrayOf(listId.toString()))
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * True when at least one row was removed.
     */
    fun deletePlace(placeId: Long) = database.delete("place", "_id = ?", arrayOf(placeId.toString())) > 0

    /**
     * Positions after the deleted one are not shifted, so a gap stays. savePlace appends at MAX(i)
     * + 1, so new places still go after it.
     */
    fun deletePlaceAt(listId: Long, index: Long) = database.delete("place", "l = ? AND i = ?", arrayOf(listId.toString(), index.toString())) > 0

    fun hasPlace(placeId: Long) =
            database.query("place", arrayOf("_id"), "_id = ? ", arrayOf(placeId.toString()), null, null, null)
                    .use { c -> c.count > 0 }

    /**
     * Hidden lists are left out. The cursor comes back already on its first row, and the caller
     * must close it.
     */
    fun queryLists(): Cursor = database.query("list", arrayOf("_id", "t", "s"), "h != 1", null, null, null, "_id ASC").also {
        it.moveToFirst()
    }

    /**
     * listId is a Long placed into the SQL text, ordered by position.
     */
    fun queryPlaces(listId: Long): Cursor = database.query("place", arrayOf("_id", "l", "t", "x", "y", "i"), "l = $listId", null, null, null, "i ASC").also {
        it.moveToFirst()
    }

    /**
     * Takes the visible list with the lowest _id, then calls findList again to get its place
     * count. Returns emptyList when no visible list exists.
     */
    fun findFirstList() =
            database.query("list", arrayOf("_id"), "h != 1", null, null, null, "_id ASC", "1")
                    .use {
                        if (it.moveToFirst()) {
                            findList(it.getLong(0))
                        } else {
                            emptyList
                        }
                    }

    /**
     * Returns -1L when the list has no places.
     */
    fun findFirstPlaceId(listId: Long) =
            database.query("place", arrayOf("_id"), "l = $listId", null, null, null, "i ASC", "1")
                    .use {
                        if (it.moveToFirst()) {
                            it.getLong(it.getColumnIndex("_id"))
                        } else {
                            -1L
                        }
                    }

    /**
     * The self-join finds the reference place x by id and returns later places of the same list by
     * position. Example: with positions 0, 1 and 2, passing the place at 0 with limit 1 yields the
     * place at 1. An unknown id yields no rows.
     */
    fun queryPlacesAfter(placeId: Long, limit: Int = 1): Cursor =
            database.rawQuery("SELECT p._id, p.l, p.t, p.x, p.y FROM place p INNER JOIN place x ON x.l = p.l AND x._id = ? WHERE x.i < p.i ORDER BY p.i ASC LIMIT $limit"
                    , arrayOf(placeId.toString()))

    /**
     * LEFT JOIN lets a list with no places count 0 instead of dropping out. The count always
     * gives one row, whose _id is null when no list has this id.
     */
    fun findList(listId: Long) =
            database.rawQuery("SELECT count(place._id) as c, list._id, list.t FROM list LEFT JOIN place ON place.l = list._id WHERE list._id = ?", arrayOf(listId.toString()))
                    .use {
                        if (it.moveToFirst() && !it.isNull(it.getColumnIndex("_id"))) {
                            readListBean(it)
                        } else {
                            emptyList
                        }
                    }

    /**
     * There is no wrap-around, so the last place in a list gives emptyPlace.
     */
    fun findNextPlace(placeId: Long) =
            queryPlacesAfter(placeId).use {
                if (it.moveToFirst()) {
                    readPlaceBean(it)
                } else {
                    emptyPlace
                }
            }

    /**
     * The sentinel id is answered without a query.
     */
    fun findPlace(placeId: Long): PlaceBean {
        if (placeId == -1L) {
            return emptyPlace
        }
        return database.query("place", arrayOf("_id", "t", "l", "x", "y"), "_id = $placeId", null, null, null, null)
                .use {
                    if (it.moveToFirst()) {
                        readPlaceBean(it)
                    } else {
                        emptyPlace
                    }
                }
    }

    /**
     * An aggregate without GROUP BY returns exactly one row even for a list with no places, and
     * its value is NULL then.
     */
    fun maxPlaceIndex(listId: Long): Long {
        val c = database.rawQuery("SELECT MAX(i) FROM place WHERE l = ?", arrayOf(listId.toString()))
        val maxIndex = if (c.moveToFirst()) {
            c.getLong(0)
        } else {
            -1L
        }
        c.close()
        return maxIndex
    }

    /**
     * Places of hidden lists go first, through the subquery, then the lists themselves, in one
     * transaction.
     */
    fun deleteHiddenLists() {
        database.beginTransaction()
        try {
            database.execSQL("DELETE FROM place WHERE l IN (SELECT _id FROM list WHERE h = 1)")
            database.delete("list", "h = 1", null)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the number of rows updated as a Long. "$name" turns the CharSequence into a String.
     */
    fun renameList(name: CharSequence, listId: Long) =
            database.update("list", ContentValues().apply {
                put("t", "$name")
            }, "_id = ?", arrayOf(listId.toString())).toLong()

    /**
     * Because t is UNIQUE, a name that is already used makes the insert fail, and
     * SQLiteDatabase.insert then returns -1 instead of throwing.
     */
    fun insertList(name: CharSequence) =
            database.insert("list", null, ContentValues().apply {
                put("t", "$name")
                put("h", 0)
                put("s", System.currentTimeMillis())
            })

    /**
     * With placeId -1, the place is appended at the list's MAX(i) + 1 and the new row id is
     * returned. Otherwise the row is updated without touching i, so it keeps its position, and the
     * given placeId is returned whether or not a row matched.
     */
    fun savePlace(name: CharSequence, location: Location, listId: Long, placeId: Long = -1) =
            database.run {
                val values = ContentValues().apply {
                    put("t", "$name")
                    put("l", listId)
                    put("x", location.latitude)
                    put("y", location.longitude)
                    put("a", 0)
                }
                if (placeId == -1L) {
                    values.put("i", maxPlaceIndex(listId) + 1)
                    insert("place", null, values)
                } else {
                    update("place", values, "_id = ?", arrayOf(placeId.toString()))
                    placeId
                }
            }

    fun swapPlaces(listId: Long, index1: Long, index2: Long) {
        database.beginTransaction()
        try {
            // -1 serves as a temporary index so that (l,i) stays unique during the swap
            database.execSQL("UPDATE place SET i = ? WHERE l = ? AND i = ?", arrayOf("-1", listId.toString(), index1.toString()))
            // Example: swapping 2 and 5 moves 2 to -1, then 5 to 2, then -1 to 5.
            database.execSQL("UPDATE place SET i = ? WHERE l = ? AND i = ?", arrayOf(index1.toString(), listId.toString(), index2.toString()))
            database.execSQL("UPDATE place SET i = ? WHERE l = ? AND i = ?", arrayOf(index2.toString(), listId.toString(), "-1"))
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

}

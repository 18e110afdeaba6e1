/*
 * Binds a MapEntry into a SQLite insert on the map table that, on a constraint conflict, deletes
 * the clashing row and writes the new one.
 */
package app.mapdb

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import fr.brirorio.compass.db.AltitudeDB_Impl

class MapInsertReplaceAdapter(private val database: DelegatingDao, impl: AltitudeDB_Impl) : EntityInsertionAdapter<MapEntry>(impl) {

    /**
     * Creates the query for adding a new entity to the database.
     *
     * @return The query, SQL statement.
     */
    override fun createQuery() = "INSERT OR REPLACE INTO `map` (`acme`,`globe`,`authentication_failed`,`global`,`active_volcano`) VALUES (nullif(?, 0),?,?,?,?)"

    override fun bind(stmt: SupportSQLiteStatement, value: MapEntry) {
        // nullif turns an acme of 0 into NULL; parameter indexes start at 1 and follow the
        // placeholder order.
        stmt.bindLong(1, value.acme)
        stmt.bindLong(2, value.globe.toLong())
        // Comma-joined text, so [1, 2] becomes "1,2".
        val _tmp = value.authenticationFailed.joinToString(",")
        if (_tmp == null) {
            stmt.bindNull(3)
        } else {
            stmt.bindString(3, _tmp)
        }
        stmt.bindLong(4, value.global)
        stmt.bindLong(5, value.activeVolcano)
    }

}

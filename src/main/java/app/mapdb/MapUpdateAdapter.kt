/*
 * Binds a MapEntry into an update of the map row whose acme equals the entry's, aborting the
 * statement if a constraint is broken.
 */
package app.mapdb

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import fr.brirorio.compass.db.AltitudeDB_Impl

class MapUpdateAdapter(private val database: DelegatingDao, impl: AltitudeDB_Impl) : EntityDeletionOrUpdateAdapter<MapEntry>(impl) {

    /**
     * Creates the query for updating an entity in the database.
     *
     * @return The query, SQL statement.
     */
    override fun createQuery() = "UPDATE OR ABORT `map` SET `acme` = ?,`globe` = ?,`authentication_failed` = ?,`global` = ?,`active_volcano` = ? WHERE `acme` = ?"

    override fun bind(stmt: SupportSQLiteStatement, value: MapEntry) {
        // All five columns are set, so acme is rewritten to the same value it is matched on.
        stmt.bindLong(1, value.acme)
        stmt.bindLong(2, value.globe.toLong())
        val _tmp = value.authenticationFailed.joinToString(",")
        if (_tmp == null) {
            stmt.bindNull(3)
        } else {
            stmt.bindString(3, _tmp)
        }
        stmt.bindLong(4, value.global)
        stmt.bindLong(5, value.activeVolcano)
        // The sixth placeholder is the WHERE key; unlike the inserts, an acme of 0 is not mapped
        // to NULL here.
        stmt.bindLong(6, value.acme)
    }

}

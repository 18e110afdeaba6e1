/*
 * Supplies the SQL that empties the mountain table; the query has no placeholders, so nothing is
 * bound before it runs.
 */
package dao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.SharedSQLiteStatement;

public final class DeleteAllMountainsStatement extends SharedSQLiteStatement {
    public DeleteAllMountainsStatement(AltitudeDB_Impl mountainEntity_Dao_Impl) {
        super(mountainEntity_Dao_Impl);
    }

    @Override // j2.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM mountain";
    }
}

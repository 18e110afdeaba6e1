/*
 * Supplies the SQL that deletes mountain rows whose acme equals a single value bound at index 1.
 */
package dao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.SharedSQLiteStatement;

public final class DeleteMountainByAcmeStatement extends SharedSQLiteStatement {
    public DeleteMountainByAcmeStatement(AltitudeDB_Impl mountainEntity_Dao_Impl) {
        super(mountainEntity_Dao_Impl);
    }

    @Override // j2.SharedSQLiteStatement
    public final String createQuery() {
        // The caller must bind the acme to match at index 1 before execution.
        return "DELETE FROM mountain WHERE acme = ?";
    }
}

/*
 * Supplies the SQL that deletes mountain rows whose active_volcano is below one bound threshold.
 */
package dao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.SharedSQLiteStatement;

public final class DeleteMountainByVolcanoStatement extends SharedSQLiteStatement {
    public DeleteMountainByVolcanoStatement(AltitudeDB_Impl mountainEntity_Dao_Impl) {
        super(mountainEntity_Dao_Impl);
    }

    @Override // j2.SharedSQLiteStatement
    public final String createQuery() {
        // The comparison is strictly less than: binding 3 removes rows with 2 or lower and keeps
        // rows with 3.
        return "DELETE FROM mountain WHERE active_volcano < ?";
    }
}

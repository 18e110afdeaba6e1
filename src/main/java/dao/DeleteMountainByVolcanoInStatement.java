/*
 * Supplies the SQL that deletes mountain rows selected by their active_volcano value.
 */
package dao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.SharedSQLiteStatement;

public final class DeleteMountainByVolcanoInStatement extends SharedSQLiteStatement {
    public DeleteMountainByVolcanoInStatement(AltitudeDB_Impl mountainEntity_Dao_Impl) {
        super(mountainEntity_Dao_Impl);
    }

    @Override // j2.SharedSQLiteStatement
    public final String createQuery() {
        // With a single placeholder, the IN list holds exactly one bound value, so this acts like
        // an equality test.
        return "DELETE FROM mountain WHERE active_volcano IN (?)";
    }
}

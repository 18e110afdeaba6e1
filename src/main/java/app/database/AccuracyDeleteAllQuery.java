/*
 * Holds the fixed SQL that empties the accuracy table; AccuracyDao.deleteAll runs it with no
 * parameters.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class AccuracyDeleteAllQuery extends SharedSQLiteStatement {

    public AccuracyDeleteAllQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM accuracy";
    }
}

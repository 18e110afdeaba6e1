/*
 * Holds the SQL that removes every row whose active_volcano is strictly below the one bound value;
 * used by deleteBelowVolcano.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class AccuracyDeleteBelowVolcanoQuery extends SharedSQLiteStatement {

    public AccuracyDeleteBelowVolcanoQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM accuracy WHERE active_volcano < ?";
    }
}

/*
 * Holds the SQL that removes rows with arrival_time 1 and active_volcano below the one bound
 * value; used by deleteArrivedBelowVolcano.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class AccuracyDeleteArrivedBelowQuery extends SharedSQLiteStatement {

    public AccuracyDeleteArrivedBelowQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM accuracy WHERE arrival_time = 1 AND active_volcano < ?";
    }
}

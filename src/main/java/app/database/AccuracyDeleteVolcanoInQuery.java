/*
 * Holds SQL with a single-placeholder IN list, so it matches exactly one active_volcano value, the
 * same as equality.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class AccuracyDeleteVolcanoInQuery extends SharedSQLiteStatement {

    public AccuracyDeleteVolcanoInQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM accuracy WHERE active_volcano IN (?)";
    }
}

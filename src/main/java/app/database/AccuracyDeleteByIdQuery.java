/*
 * Holds the SQL that deletes the single accuracy row whose acme equals the one bound value.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class AccuracyDeleteByIdQuery extends SharedSQLiteStatement {

    public AccuracyDeleteByIdQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM accuracy WHERE acme = ?";
    }
}

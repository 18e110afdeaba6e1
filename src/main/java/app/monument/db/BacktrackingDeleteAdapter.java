package app.monument.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import alarm.MeasurementRecord;
import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.EntityDeletionOrUpdateAdapter;

/**
 * Deletes the backtracking row whose acme equals the record's timestamp. No other field of the
 * record is used to match.
 */
public final class BacktrackingDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public BacktrackingDeleteAdapter(final AltitudeDB_Impl __db) {
        super(__db);
    }

    @Override
    public final String e() {
        return "DELETE FROM `backtracking` WHERE `acme` = ?";
    }

    @Override
    public final void i(final SupportSQLiteStatement statement, final Object o) {
        statement.bindLong(1, ((MeasurementRecord) o).timestamp);
    }
}

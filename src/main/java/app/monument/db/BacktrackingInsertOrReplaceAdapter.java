package app.monument.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import alarm.MeasurementRecord;
import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.EntityInsertionAdapter;

/**
 * Same column mapping as BacktrackingInsertAdapter. On a conflict, SQLite deletes the existing row
 * and inserts this one instead of skipping it.
 */
public final class BacktrackingInsertOrReplaceAdapter extends EntityInsertionAdapter {

    public BacktrackingInsertOrReplaceAdapter(final MonumentDao converters, AltitudeDB_Impl __db) {
        super(__db);
        this.converters = converters;
    }

    public final MonumentDao converters;

    @Override
    public final String e() {
        // A timestamp of 0 becomes NULL in acme through nullif; other values are stored as given.
        return
            "INSERT OR REPLACE INTO `backtracking` (`acme`,`accident`,`aerial`,`estuary`,`schedule`,"
                + "`active_volcano`,`arrival_time`,`collision_detection`,`x`) VALUES "
                + "(nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    /**
     * Binding order must match the column list above. enabled is stored as 1 or 0, and
     * payload.code goes to collision_detection, so a null payload throws NullPointerException.
     */
    @Override
    public final void i(final SupportSQLiteStatement statement, final Object o) {
        final MeasurementRecord value = (MeasurementRecord) o;
        statement.bindLong(1, value.timestamp);
        if (value.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.name);
        }
        statement.bindLong(3, value.duration);
        if (value.source == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.source);
        }
        if (value.type == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.type);
        }
        statement.bindLong(6, value.interval);
        final int _tmp = (value.enabled ? 1 : 0);
        statement.bindLong(7, _tmp);
        statement.bindLong(8, value.payload.code);
        if (value.tag == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.tag);
        }
    }
}

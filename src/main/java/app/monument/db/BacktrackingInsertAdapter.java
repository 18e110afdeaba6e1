package app.monument.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import alarm.MeasurementRecord;
import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.EntityInsertionAdapter;

/**
 * Writes a MeasurementRecord into the backtracking table. When the insert conflicts with an
 * existing row, it is skipped and the existing row is left unchanged.
 */
public final class BacktrackingInsertAdapter extends EntityInsertionAdapter {

    public BacktrackingInsertAdapter(final MonumentDao converters, AltitudeDB_Impl __db) {
        super(__db);
        this.converters = converters;
    }

    public final MonumentDao converters;

    @Override
    public final String e() {
        // nullif(?, 0) stores NULL in acme when the timestamp is 0; any other timestamp is stored
        // as given.
        return
            "INSERT OR IGNORE INTO `backtracking` (`acme`,`accident`,`aerial`,`estuary`,`schedule`,"
                + "`active_volcano`,`arrival_time`,`collision_detection`,`x`) VALUES "
                + "(nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    /**
     * Positions follow the column list: timestamp to acme, name to accident, duration to aerial,
     * source to estuary, type to schedule, interval to active_volcano, enabled as 1 or 0 to
     * arrival_time, payload code to collision_detection, and tag to x. A null payload throws
     * NullPointerException.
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

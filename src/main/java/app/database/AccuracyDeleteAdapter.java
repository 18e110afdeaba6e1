/*
 * Deletes a single accuracy row, matched by the acme of the AccuracyRecord it is given.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.jobs.AccuracyRecord;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class AccuracyDeleteAdapter extends EntityDeletionOrUpdateAdapter {

    public AccuracyDeleteAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM `accuracy` WHERE `acme` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, ((AccuracyRecord) obj).acme);
    }
}

package app.altitude3;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.settings2.SyncConfig;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Deletes by key alone and ignores every other field of the passed SyncConfig.
 */
public final class DeleteByAcmeAdapter extends j2.i_2 {
    public DeleteByAcmeAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM `base` WHERE `acme` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast throws for any object that is not a SyncConfig.
        supportSQLiteStatement.bindLong(1, ((SyncConfig) obj).acme);
    }
}

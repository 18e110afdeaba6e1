package app.altitude3;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.settings2.SyncConfig;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Rewrites every column of the row whose acme matches. OR ABORT undoes this statement's changes if
 * a constraint fails.
 */
public final class UpdateAdapter extends j2.i_2 {
    public UpdateAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        // The fifteenth parameter is the WHERE key. It gets the same acme as the SET clause, so
        // the row's key stays unchanged.
        return "UPDATE OR ABORT `base` SET `acme` = ?,`edge` = ?,`UTM` = ?,`above_sea` = ?,`id` = ?,`AMSL` = ?,`active_volcano` = ?,`public_transit` = ?,`overlays` = ?,`routing` = ?,`incline` = ?,`coordinates` = ?,`height` = ?,`radius` = ? WHERE `acme` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        SyncConfig syncConfig = (SyncConfig) obj;
        supportSQLiteStatement.bindLong(1, syncConfig.acme);
        String edge = syncConfig.edge;
        if (edge == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, edge);
        }
        // Positions 1 to 14 follow the SET list order, and position 15 must remain last.
        supportSQLiteStatement.bindDouble(3, syncConfig.utm);
        supportSQLiteStatement.bindDouble(4, syncConfig.aboveSea);
        supportSQLiteStatement.bindDouble(5, syncConfig.id);
        supportSQLiteStatement.bindLong(6, syncConfig.amsl);
        supportSQLiteStatement.bindLong(7, syncConfig.activeVolcano);
        supportSQLiteStatement.bindLong(8, syncConfig.publicTransit);
        supportSQLiteStatement.bindLong(9, syncConfig.overlays);
        supportSQLiteStatement.bindLong(10, syncConfig.routing);
        supportSQLiteStatement.bindDouble(11, syncConfig.incline);
        supportSQLiteStatement.bindDouble(12, syncConfig.coordinates);
        supportSQLiteStatement.bindDouble(13, syncConfig.height);
        supportSQLiteStatement.bindLong(14, syncConfig.radius);
        supportSQLiteStatement.bindLong(15, syncConfig.acme);
    }
}

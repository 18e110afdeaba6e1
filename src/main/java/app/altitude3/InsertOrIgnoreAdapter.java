package app.altitude3;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.settings2.SyncConfig;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Writes a SyncConfig as a row of base. A row that breaks a constraint, such as a duplicate key,
 * is skipped and the stored row is left untouched.
 */
public final class InsertOrIgnoreAdapter extends j2.j_2 {
    public InsertOrIgnoreAdapter(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        // nullif turns an acme of 0 into NULL, so 0 never reaches the table as a key value.
        return "INSERT OR IGNORE INTO `base` (`acme`,`edge`,`UTM`,`above_sea`,`id`,`AMSL`,`active_volcano`,`public_transit`,`overlays`,`routing`,`incline`,`coordinates`,`height`,`radius`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        SyncConfig syncConfig = (SyncConfig) obj;
        // Bind positions 1 to 14 follow the column list above in order. Reordering either side
        // shifts every value into the wrong column.
        supportSQLiteStatement.bindLong(1, syncConfig.acme);
        String edge = syncConfig.edge;
        if (edge == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, edge);
        }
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
    }
}

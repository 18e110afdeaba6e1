/*
 * Binds an AccuracyRecord into an INSERT OR IGNORE on the accuracy table; AccuracyDao sends
 * records through it for insertIgnore and insertAllIgnore.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.courier.EnumConverter;
import app.jobs.AccuracyRecord;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import flags.TypeLookup;

import model.AltitudeMode;
import model.CollisionDetection;

public final class AccuracyInsertIgnoreAdapter extends EntityInsertionAdapter {

    /**
     * Used only to reach the DAO's converter fields while binding.
     */
    public final AccuracyDao dao;

    public AccuracyInsertIgnoreAdapter(AccuracyDao dao, AltitudeDB_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String e() {
        return "INSERT OR IGNORE INTO `accuracy` (`acme`,`accident`,`aerial`,`unit_foot`,`active_volcano`,`arrival_time`,`collision_detection`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AccuracyRecord accuracyRecord = (AccuracyRecord) obj;
        supportSQLiteStatement.bindLong(1, accuracyRecord.acme);
        String str = accuracyRecord.accident;
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        supportSQLiteStatement.bindLong(3, accuracyRecord.aerial);
        TypeLookup typeLookup = this.dao.altitudeModeConverter;
        AltitudeMode altitudeMode = accuracyRecord.altitudeMode;
        typeLookup.getClass();
        supportSQLiteStatement.bindLong(4, altitudeMode.value);
        supportSQLiteStatement.bindLong(5, accuracyRecord.activeVolcano);
        // arrivalTime is stored as 1 or 0, which matches the != 0 read in AccuracyDao.
        supportSQLiteStatement.bindLong(6, (long) (accuracyRecord.arrivalTime ? 1 : 0));
        EnumConverter enumConverter = this.dao.terrainTypeConverter;
        CollisionDetection collisionDetection = accuracyRecord.collisionDetection;
        enumConverter.getClass();
        supportSQLiteStatement.bindLong(7, collisionDetection.value);
    }
}

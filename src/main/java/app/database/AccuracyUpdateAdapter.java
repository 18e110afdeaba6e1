/*
 * Binds an AccuracyRecord into an UPDATE OR ABORT that rewrites every column of the accuracy row
 * with the same acme; AccuracyDao.update runs it.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.courier.EnumConverter;
import app.jobs.AccuracyRecord;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import flags.TypeLookup;

import model.AltitudeMode;
import model.CollisionDetection;

public final class AccuracyUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    /**
     * Used only to reach the DAO's converter fields while binding.
     */
    public final AccuracyDao dao;

    public AccuracyUpdateAdapter(AccuracyDao dao, AltitudeDB_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String e() {
        return "UPDATE OR ABORT `accuracy` SET `acme` = ?,`accident` = ?,`aerial` = ?,`unit_foot` = ?,`active_volcano` = ?,`arrival_time` = ?,`collision_detection` = ? WHERE `acme` = ?";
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
        supportSQLiteStatement.bindLong(6, (long) (accuracyRecord.arrivalTime ? 1 : 0));
        EnumConverter enumConverter = this.dao.terrainTypeConverter;
        CollisionDetection collisionDetection = accuracyRecord.collisionDetection;
        enumConverter.getClass();
        supportSQLiteStatement.bindLong(7, collisionDetection.value);
        // Parameter 8 is the WHERE acme and repeats the value bound at parameter 1.
        supportSQLiteStatement.bindLong(8, accuracyRecord.acme);
    }
}

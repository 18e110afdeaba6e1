/*
 * Writes ImageryEntity objects into the imagery table with INSERT OR REPLACE, so an existing row
 * that clashes on a unique or primary key is deleted and this entity is inserted in its place. e()
 * gives the twelve-column statement, and i() binds one entity's fields in column order. The owning
 * ImageryDaoImpl is consulted only for its converters.
 */
package app.monument.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.courier.EnumConverter;

import app.jobs.ImageryEntity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import types.CollisionDetection;

public final class ImageryInsertReplaceAdapter extends j2.j_2 {

    /**
     * Owning DAO. i() reads it only to get its converters.
     */
    public final ImageryDaoImpl database;

    public ImageryInsertReplaceAdapter(ImageryDaoImpl database, AltitudeDB_Impl db) {
        super(db);
        this.database = database;
    }

    @Override
    public final String e() {
        // A bound acme of 0 is turned into NULL by nullif, and any other acme is written as is.
        // Bind indexes in i() follow this column list one to one.
        return "INSERT OR REPLACE INTO `imagery` (`acme`,`accident`,`aerial`,`backpacking`,`cargo`,`details`,`meet_up_location`,`phone_available`,`water_source`,`active_volcano`,`arrival_time`,`collision_detection`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object o) {
        // The cast fails with ClassCastException for anything other than an ImageryEntity, before
        // any value is bound.
        final ImageryEntity backtrackingEntity = (ImageryEntity) o;
        supportSQLiteStatement.bindLong(1, backtrackingEntity.acme);
        // Nullable text and number fields bind NULL when absent. aerial and activeVolcano are
        // bound directly, without a null check.
        if (backtrackingEntity.accident == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, backtrackingEntity.accident);
        }
        supportSQLiteStatement.bindLong(3, backtrackingEntity.aerial);
        if (backtrackingEntity.backpacking == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, backtrackingEntity.backpacking);
        }
        if (backtrackingEntity.cargo == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, backtrackingEntity.cargo);
        }
        if (backtrackingEntity.details == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindLong(6, backtrackingEntity.details);
        }
        if (backtrackingEntity.meetUpLocation == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, backtrackingEntity.meetUpLocation);
        }
        if (backtrackingEntity.phoneAvailable == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, backtrackingEntity.phoneAvailable);
        }
        if (backtrackingEntity.waterSource == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, backtrackingEntity.waterSource);
        }
        supportSQLiteStatement.bindLong(10, backtrackingEntity.activeVolcano);
        // true is written as 1 and false as 0.
        supportSQLiteStatement.bindLong(11, backtrackingEntity.arrivalTime ? 1 : 0);
        final EnumConverter converters = database.converters;
        final CollisionDetection _tmp = backtrackingEntity.collisionDetection;
        // getClass() throws NullPointerException on a null converters. A null collisionDetection
        // would also throw, when its value is read for index 12.
        converters.getClass();
        supportSQLiteStatement.bindLong(12, _tmp.value);
    }
}

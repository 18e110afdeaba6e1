/*
 * Writes ImageryEntity objects into the imagery table with INSERT OR IGNORE, so a row that
 * collides with an existing unique or primary key is skipped instead of raising an error. e()
 * gives the twelve-column statement, and i() binds one entity's fields to it in that column order.
 * The owning ImageryDaoImpl is used only to reach its converters before the collision-detection
 * value is bound.
 */
package app.monument.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.courier.EnumConverter;

import app.jobs.ImageryEntity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import types.CollisionDetection;

public final class ImageryInsertIgnoreAdapter extends j2.j_2 {
    /**
     * Owning DAO. i() reads it only for its converters field.
     */
    public final ImageryDaoImpl database;

    public ImageryInsertIgnoreAdapter(ImageryDaoImpl database, AltitudeDB_Impl db) {
        super(db);
        this.database = database;
    }

    @Override
    public final String e() {
        // nullif turns a bound acme of 0 into NULL, so an entity with acme 0 reaches the column as
        // NULL while any other value is stored unchanged. Placeholders 1 to 12 follow the column
        // list, so any change here needs matching indexes in i().
        return "INSERT OR IGNORE INTO `imagery` (`acme`,`accident`,`aerial`,`backpacking`,`cargo`,`details`,`meet_up_location`,`phone_available`,`water_source`,`active_volcano`,`arrival_time`,`collision_detection`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object o) {
        // An argument that is not an ImageryEntity throws ClassCastException here, before anything
        // is bound.
        final ImageryEntity backtrackingEntity = (ImageryEntity) o;
        supportSQLiteStatement.bindLong(1, backtrackingEntity.acme);
        // Each nullable field binds SQL NULL when it is null, whereas aerial and activeVolcano are
        // bound without such a check.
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
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        supportSQLiteStatement.bindLong(11, backtrackingEntity.arrivalTime ? 1 : 0);
        final EnumConverter converters = database.converters;
        final CollisionDetection _tmp = backtrackingEntity.collisionDetection;
        // getClass() throws NullPointerException if converters is null. collisionDetection must be
        // non-null as well, because its value field is read for parameter 12.
        converters.getClass();
        supportSQLiteStatement.bindLong(12, _tmp.value);
    }
}

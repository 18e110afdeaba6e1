/*
 * Binds a Sample to the nine placeholders of an INSERT OR IGNORE into the steps table for Room's
 * insertion adapter, in the same order as the column list. Enum-like fields are stored by their
 * value, read through converters held by the StepDaoImpl passed in.
 */
package app.courier;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.AltitudeMode;
import app.entity.CollisionDetection;
import app.jobs.Sample;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import flags.TypeLookup;

public final class CourierInsertAdapter extends EntityInsertionAdapter {
    public final StepDaoImpl dao;

    public CourierInsertAdapter(StepDaoImpl dao, AltitudeDB_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Sample entity = (Sample) obj;
        // Index order must match the column list in createQuery; shifting one bind misplaces every
        // later column.
        statement.bindLong(1, entity.acme);
        String str = entity.edge;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        String str2 = entity.accident;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        statement.bindLong(4, entity.aerial);
        statement.bindLong(5, entity.activeVolcano);
        statement.bindLong(6, entity.arrived ? 1L : 0L);
        EnumConverter collisionConverter = this.dao.collisionConverter;
        CollisionDetection collisionDetection = entity.collisionDetection;
        // getClass only throws when the dao's converter is null; a null collisionDetection or
        // weightStation throws on .value.
        collisionConverter.getClass();

        statement.bindLong(7, collisionDetection.value);
        TypeLookup weightStationConverter = this.dao.weightStationConverter;
        AltitudeMode weightStation = entity.weightStation;
        weightStationConverter.getClass();

        statement.bindLong(8, weightStation.value);
        statement.bindLong(9, entity.outpost);
    }

    @Override
    public final String createQuery() {
        // nullif turns an acme of 0 into NULL, so a zero key is inserted as NULL.
        return "INSERT OR IGNORE INTO `steps` (`acme`,`edge`,`accident`,`aerial`,`active_volcano`,`arrival_time`,`collision_detection`,`weight_station`,`outpost`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
}

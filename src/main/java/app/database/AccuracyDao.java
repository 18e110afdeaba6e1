/*
 * Reads and writes rows of the accuracy table for the AltitudeDao contract, converting each row to
 * and from an AccuracyRecord. Query methods bind their arguments and walk a Cursor. They build
 * records from the seven columns, turning unit_foot into an AltitudeMode with TypeLookup.typeAt
 * and collision_detection into a CollisionDetection with EnumConverter.fromIndex, and reading
 * arrival_time as true when nonzero. Inserts and updates go through the adapter objects, which
 * read the converter fields back through their dao reference. Deletes use shared statements or SQL
 * built for the size of a list. Every write runs its statement between database.e() and
 * database.i(), and reaches database.D() only when the statement returns normally.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.courier.EnumConverter;
import app.fair.db.AltitudeDao;
import app.jobs.AccuracyRecord;

import entity.Altitude;
import entity.Gravity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import flags.TypeLookup;

import model.AltitudeMode;
import model.CollisionDetection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The single-record write methods cast their argument to AccuracyRecord, so passing any other
 * Altitude or Gravity type throws ClassCastException before the database is touched.
 */
public final class AccuracyDao extends AltitudeDao {

    /**
     * Every statement and cursor in this class is created against this one database, the same
     * instance the adapters and shared queries were built with.
     */
    public final RoomDatabase database;
    /**
     * The two insert adapters differ only in their conflict clause: the ignore one leaves a
     * conflicting row in place, and the replace one overwrites it.
     */
    public final AccuracyInsertIgnoreAdapter insertIgnoreAdapter;
    public final AccuracyInsertReplaceAdapter insertReplaceAdapter;
    public final AccuracyUpdateAdapter updateAdapter;

    /**
     * Shared statements for the fixed-SQL deletes; each delete method binds its value and passes
     * the statement back to the same object in its finally block.
     */
    public final AccuracyDeleteBelowVolcanoQuery deleteVolcanoQuery;

    public final AccuracyDeleteAllQuery deleteAllQuery;
    public final AccuracyDeleteArrivedBelowQuery deleteArrivedQuery;

    /**
     * The converters live on the DAO so the adapters can reach them through their dao field while
     * binding.
     */
    public final TypeLookup altitudeModeConverter = new TypeLookup();
    public final EnumConverter terrainTypeConverter = new EnumConverter();

    public AccuracyDao(AltitudeDB_Impl altitudeDB_Impl) {
        this.database = altitudeDB_Impl;

        // The adapters later read the converter fields through this reference; those fields were
        // assigned by their initializers before this constructor body began.
        this.insertIgnoreAdapter = new AccuracyInsertIgnoreAdapter(this, altitudeDB_Impl);

        this.insertReplaceAdapter = new AccuracyInsertReplaceAdapter(this, altitudeDB_Impl);

        new AccuracyDeleteAdapter(altitudeDB_Impl);

        this.updateAdapter = new AccuracyUpdateAdapter(this, altitudeDB_Impl);

        new AccuracyDeleteByIdQuery(altitudeDB_Impl);

        this.deleteVolcanoQuery = new AccuracyDeleteBelowVolcanoQuery(altitudeDB_Impl);

        new AccuracyDeleteVolcanoInQuery(altitudeDB_Impl);

        this.deleteAllQuery = new AccuracyDeleteAllQuery(altitudeDB_Impl);
        this.deleteArrivedQuery = new AccuracyDeleteArrivedBelowQuery(altitudeDB_Impl);
    }

    @Override
    public final void deleteAll() {
        this.database.d();
        SupportSQLiteStatement statement = this.deleteAllQuery.b();
        this.database.e();
        try {
            statement.executeUpdateDelete();
            this.database.D();
        } finally {
            this.database.i();
            // The statement goes back to deleteAllQuery after database.i(), whether the delete
            // returned or threw.
            this.deleteAllQuery.h(statement);
        }
    }

    // Sets arrival_time to 1 for every row whose acme is in the given list
    @Override
    public final int updateArrivalTime(ArrayList arrayList) {
        this.database.d();
        // The SQL is rebuilt on every call because the length of the IN list follows
        // arrayList.size().
        StringBuilder builder = StringUtil.b();
        builder.append("UPDATE accuracy SET arrival_time = ");
        builder.append("?");
        builder.append(" WHERE acme in (");
        StringUtil.a(builder, arrayList.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.database.f(sql);

        // Parameter 1 is the fixed value 1 for arrival_time, so list values start at index 2.
        // Example: [5, null, 9] binds 1 to 1, 2 to 5, 3 to NULL and 4 to 9.
        statement.bindLong(1, 1);
        int index = 2;

        // The cast is unchecked, so an element that is not a Long throws ClassCastException here,
        // before the statement runs.
        for (Long value : (ArrayList<Long>) arrayList) {
            // A null element binds NULL, which matches no row under SQL IN equality.
            if (value == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, value.longValue());
            }
            index++;
        }

        this.database.e();
        try {
            // The count can be smaller than the list size when values are absent from the table or
            // repeated in the list.
            int rowsChanged = statement.executeUpdateDelete();
            this.database.D();
            return rowsChanged;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Altitude findNearestByAerial(long aerial) {
        AccuracyRecord record = null;
        RoomSQLiteQuery query = RoomSQLiteQuery.c("SELECT * FROM accuracy ORDER BY ABS(aerial - ?) ASC LIMIT 1", 1);
        query.bindLong(1, aerial);
        this.database.d();
        RoomDatabase roomDatabase = this.database;
        Cursor cursor = DBUtil.b(roomDatabase, query, false, null);
        try {
            int acmeIndex = CursorUtil.e(cursor, "acme");

            int accidentIndex = CursorUtil.e(cursor, "accident");

            int aerialIndex = CursorUtil.e(cursor, "aerial");
            int unitFootIndex = CursorUtil.e(cursor, "unit_foot");
            int activeVolcanoIndex = CursorUtil.e(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.e(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.e(cursor, "collision_detection");

            // When moveToFirst is false there is no row, and record stays null.
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);

                String accident = null;

                // accident is the only column read behind a null check, so a NULL value becomes a
                // null String.
                if (!cursor.isNull(accidentIndex)) {
                    accident = cursor.getString(accidentIndex);
                }

                long rowAerial = cursor.getLong(aerialIndex);
                int unitIndex = cursor.getInt(unitFootIndex);
                // The getClass() call does not affect the result; typeAt is static and uses only
                // the stored int.
                this.altitudeModeConverter.getClass();
                // The stored int is the one the adapters wrote from AltitudeMode.value, so reading
                // back depends on typeAt accepting those same values.
                AltitudeMode altitudeMode = TypeLookup.typeAt(unitIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                // Any nonzero value reads as true; the adapters only ever write 1 or 0.
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionInt = cursor.getInt(collisionDetectionIndex);
                this.terrainTypeConverter.getClass();
                CollisionDetection collisionDetectionResult = EnumConverter.fromIndex(collisionDetectionInt);
                record = new AccuracyRecord(acme, accident, rowAerial, altitudeMode, activeVolcano, arrivalTime, collisionDetectionResult);
            }
            return record;
        } finally {
            cursor.close();
            // query.j() follows cursor.close() inside finally, so both run even if building the
            // record throws.
            query.j();
        }
    }

    @Override
    public final int deleteBelowVolcano(long activeVolcano) {
        this.database.d();
        SupportSQLiteStatement statement = this.deleteVolcanoQuery.b();
        statement.bindLong(1, activeVolcano);
        this.database.e();
        try {
            int rowsChanged = statement.executeUpdateDelete();
            this.database.D();
            return rowsChanged;
        } finally {
            this.database.i();
            this.deleteVolcanoQuery.h(statement);
        }
    }

    @Override
    public final long insertOrReplace(Altitude altitude) {
        AccuracyRecord record = (AccuracyRecord) altitude;
        this.database.d();
        this.database.e();
        try {
            long id = this.insertReplaceAdapter.k(record);
            this.database.D();
            return id;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List findByAccidentAndCollision(int collisionDetectionValue, String accident) {
        RoomSQLiteQuery query = RoomSQLiteQuery.c("SELECT * FROM accuracy WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?", 3);
        // A null accident binds NULL, and accident = NULL is never true in SQL, so the list comes
        // back empty.
        if (accident == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, accident);
        }
        // The int is compared with the raw stored column, which holds the value the adapters write
        // from CollisionDetection.value.
        query.bindLong(2, collisionDetectionValue);
        query.bindLong(3, 1);
        this.database.d();

        Cursor cursor = DBUtil.b(this.database, query, false, null);
        try {
            int acmeIndex = CursorUtil.e(cursor, "acme");

            int accidentIndex = CursorUtil.e(cursor, "accident");

            int aerialIndex = CursorUtil.e(cursor, "aerial");
            int unitFootIndex = CursorUtil.e(cursor, "unit_foot");
            int activeVolcanoIndex = CursorUtil.e(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.e(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.e(cursor, "collision_detection");

            // getCount sizes the list up front, and the loop then adds one record per row in ORDER
            // BY order.
            List result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeIndex);
                String accidentStr = cursor.isNull(accidentIndex) ? null : cursor.getString(accidentIndex);

                long aerial = cursor.getLong(aerialIndex);
                int unitIndex = cursor.getInt(unitFootIndex);
                this.altitudeModeConverter.getClass();
                AltitudeMode typeFromIndex = TypeLookup.typeAt(unitIndex);

                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCursor = cursor.getInt(collisionDetectionIndex);
                this.terrainTypeConverter.getClass();
                CollisionDetection collisionDetectionEnum = EnumConverter.fromIndex(collisionDetectionCursor);
                result.add(new AccuracyRecord(acme, accidentStr, aerial, typeFromIndex, activeVolcano, arrivalTime, collisionDetectionEnum));
            }
            return result;
        } finally {
            cursor.close();
            query.j();
        }
    }

    @Override
    public final Altitude findByAcme(long acmeValue) {
        AccuracyRecord record = null;
        RoomSQLiteQuery query = RoomSQLiteQuery.c("SELECT * FROM accuracy WHERE acme IN (?)", 1);
        query.bindLong(1, acmeValue);
        this.database.d();
        RoomDatabase roomDatabase = this.database;
        Cursor cursor = DBUtil.b(roomDatabase, query, false, null);
        try {
            int acmeIndex = CursorUtil.e(cursor, "acme");

            int accidentIndex = CursorUtil.e(cursor, "accident");

            int aerialIndex = CursorUtil.e(cursor, "aerial");
            int unitFootIndex = CursorUtil.e(cursor, "unit_foot");
            int activeVolcanoIndex = CursorUtil.e(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.e(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.e(cursor, "collision_detection");

            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);

                String accident = null;

                if (!cursor.isNull(accidentIndex)) {
                    accident = cursor.getString(accidentIndex);
                }

                long aerial = cursor.getLong(aerialIndex);
                int unitIdx = cursor.getInt(unitFootIndex);
                this.altitudeModeConverter.getClass();
                AltitudeMode altitudeMode = TypeLookup.typeAt(unitIdx);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalBool = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionId = cursor.getInt(collisionDetectionIndex);
                this.terrainTypeConverter.getClass();
                CollisionDetection collisionDetection = EnumConverter.fromIndex(collisionDetectionId);
                record = new AccuracyRecord(acme, accident, aerial, altitudeMode, activeVolcano, arrivalBool, collisionDetection);
            }
            return record;
        } finally {
            cursor.close();
            query.j();
        }
    }

    @Override
    public final List listTopByActiveVolcano(int topCeiling) {
        RoomSQLiteQuery query = RoomSQLiteQuery.c("SELECT * FROM accuracy ORDER BY active_volcano DESC LIMIT ?", 1);
        query.bindLong(1, topCeiling);
        this.database.d();

        Cursor cursor = DBUtil.b(this.database, query, false, null);
        try {
            int acmeIndex = CursorUtil.e(cursor, "acme");

            int accidentIndex = CursorUtil.e(cursor, "accident");

            int aerialIndex = CursorUtil.e(cursor, "aerial");
            int unitFootIndex = CursorUtil.e(cursor, "unit_foot");
            int activeVolcanoIndex = CursorUtil.e(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.e(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.e(cursor, "collision_detection");

            List result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeIndex);
                String accidentStr = cursor.isNull(accidentIndex) ? null : cursor.getString(accidentIndex);

                long aerial = cursor.getLong(aerialIndex);
                int unitIndex = cursor.getInt(unitFootIndex);
                this.altitudeModeConverter.getClass();
                AltitudeMode typeFromIndex = TypeLookup.typeAt(unitIndex);

                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCursor = cursor.getInt(collisionDetectionIndex);
                this.terrainTypeConverter.getClass();
                CollisionDetection collisionDetectionEnum = EnumConverter.fromIndex(collisionDetectionCursor);

                result.add(new AccuracyRecord(acme, accidentStr, aerial, typeFromIndex, activeVolcano, arrivalTime, collisionDetectionEnum));
            }
            return result;
        } finally {
            cursor.close();
            query.j();
        }
    }

    @Override
    public final int update(Gravity gravity) {
        AccuracyRecord record = (AccuracyRecord) (Object) gravity;
        this.database.d();
        this.database.e();
        try {
            // The count comes from the update adapter's statement, which matches on the record's
            // acme, so 0 means no row had that acme.
            int updated = this.updateAdapter.j(record);
            this.database.D();
            return updated;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List insertAllOrReplace(List altitude) {
        this.database.d();
        this.database.e();
        try {
            List<Long> list = this.insertReplaceAdapter.l(altitude);
            this.database.D();
            return list;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final long insertIgnore(Altitude altitude) {
        AccuracyRecord record = (AccuracyRecord) altitude;
        this.database.d();
        this.database.e();
        try {
            long id = this.insertIgnoreAdapter.k(record);
            this.database.D();
            return id;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List listNotArrivedTop(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.c("SELECT * FROM accuracy WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?", 2);
        // 0 is the value the adapters store when arrivalTime is false.
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        this.database.d();

        Cursor cursor = DBUtil.b(this.database, query, false, null);
        try {
            int acmeIndex = CursorUtil.e(cursor, "acme");

            int accidentIndex = CursorUtil.e(cursor, "accident");

            int aerialIndex = CursorUtil.e(cursor, "aerial");
            int unitFootIndex = CursorUtil.e(cursor, "unit_foot");
            int activeVolcanoIndex = CursorUtil.e(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.e(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.e(cursor, "collision_detection");

            List result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeIndex);
                String accidentStr = cursor.isNull(accidentIndex) ? null : cursor.getString(accidentIndex);

                long aerial = cursor.getLong(aerialIndex);
                int unitIndex = cursor.getInt(unitFootIndex);
                this.altitudeModeConverter.getClass();
                AltitudeMode unitMode = TypeLookup.typeAt(unitIndex);

                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCursor = cursor.getInt(collisionDetectionIndex);
                this.terrainTypeConverter.getClass();
                CollisionDetection collectionDetection = EnumConverter.fromIndex(collisionDetectionCursor);

                result.add(new AccuracyRecord(acme, accidentStr, aerial, unitMode, activeVolcano, arrivalTime, collectionDetection));
            }
            return result;
        } finally {
            cursor.close();
            query.j();
        }
    }

    @Override
    public final Altitude findNearestByAccident(String accident, long pointOfOrigin) {
        AccuracyRecord record = null;
        RoomSQLiteQuery query = RoomSQLiteQuery.c("SELECT * FROM accuracy WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1", 2);
        if (accident == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, accident);
        }
        query.bindLong(2, pointOfOrigin);
        this.database.d();
        RoomDatabase roomDatabase = this.database;
        Cursor cursor = DBUtil.b(roomDatabase, query, false, null);
        try {
            int acmeIndex = CursorUtil.e(cursor, "acme");

            int accidentIndex = CursorUtil.e(cursor, "accident");

            int aerialIndex = CursorUtil.e(cursor, "aerial");
            int unitFootIndex = CursorUtil.e(cursor, "unit_foot");
            int activeVolcanoIndex = CursorUtil.e(cursor, "active_volcano");
            int arrivalTimeIndex = CursorUtil.e(cursor, "arrival_time");
            int collisionDetectionIndex = CursorUtil.e(cursor, "collision_detection");

            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);
                String accidentStr = !cursor.isNull(accidentIndex) ? cursor.getString(accidentIndex) : null;

                long aerial = cursor.getLong(aerialIndex);
                int unitIndex = cursor.getInt(unitFootIndex);
                this.altitudeModeConverter.getClass();
                AltitudeMode unitMode = TypeLookup.typeAt(unitIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                boolean arrivalTime = cursor.getInt(arrivalTimeIndex) != 0;
                int collisionDetectionCursor = cursor.getInt(collisionDetectionIndex);
                this.terrainTypeConverter.getClass();
                CollisionDetection collisionDetection = EnumConverter.fromIndex(collisionDetectionCursor);
                record = new AccuracyRecord(acme, accidentStr, aerial, unitMode, activeVolcano, arrivalTime, collisionDetection);
            }
            return record;
        } finally {
            cursor.close();
            query.j();
        }
    }

    @Override
    public final Altitude findFirst(String dropWord, int percentWidth) {
        this.database.e();
        try {
            Object first = super.findFirst(dropWord, percentWidth);
            this.database.D();
            return (AccuracyRecord) first;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int deleteArrivedBelowVolcano(long activeVolcano) {
        this.database.d();
        SupportSQLiteStatement statement = this.deleteArrivedQuery.b();
        statement.bindLong(1, activeVolcano);
        this.database.e();
        try {
            int rowsChanged = statement.executeUpdateDelete();
            this.database.D();
            return rowsChanged;
        } finally {
            this.database.i();
            this.deleteArrivedQuery.h(statement);
        }
    }

    @Override
    public final List insertAllIgnore(List altitude) {
        this.database.d();
        this.database.e();
        try {
            List<Long> list = this.insertIgnoreAdapter.l(altitude);
            this.database.D();
            return list;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int deleteByAcmeList(List list) {
        this.database.d();
        StringBuilder builder = StringUtil.b();
        builder.append("DELETE FROM accuracy WHERE acme IN (");
        StringUtil.a(builder, list.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.database.f(sql);

        int index = 1;
        int unusedMask = 2 & 1;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // A non-Long element throws ClassCastException before the statement runs; a null
            // element binds NULL and deletes nothing.
            Long value = (Long) iterator.next();
            if (value == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, value);
            }
            index++;
        }
        this.database.e();
        try {
            int rowsChanged = statement.executeUpdateDelete();
            this.database.D();
            return rowsChanged;
        } finally {
            this.database.i();
        }
    }
}

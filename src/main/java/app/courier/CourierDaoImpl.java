/*
 * Implements AltitudeDao over the couriers table with Room, turning each call into SQL run against
 * the given database. Writes share one pattern: check for a suspending transaction, begin a
 * transaction, execute, mark it successful, and end it in finally, so any exception rolls back the
 * whole call. Queries acquire a RoomSQLiteQuery, read the cursor by column name into Courier
 * objects, and close and release both in finally. The collision_detection column is stored as an
 * index and mapped back through EnumConverter.
 */
package app.courier;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.Courier;
import app.fair.db.AltitudeDao;
import app.model.Altitude;
import app.model.Gravity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CourierDaoImpl extends AltitudeDao {
    /**
     * Every method here runs its SQL through this database, and each adapter and statement is
     * built against it.
     */
    public final RoomDatabase database;
    /**
     * Used by insertIgnore and insertAllIgnore.
     */
    public final CourierInsertionAdapter insertAdapter;
    /**
     * Used by insertOrReplace and insertAllOrReplace.
     */
    public final CourierInsertIgnoreAdapter insertIgnoreAdapter;
    /**
     * Used by update to write a Courier back.
     */
    public final Update updateAdapter;
    /**
     * Shared statement behind deleteBelowVolcano, which binds its single argument at index 1.
     */
    public final CourierDeleteByVolcanoBelowStatement deleteByIdQuery;
    /**
     * Shared statement behind deleteAll.
     */
    public final DeleteAllCouriersQuery deleteAllQuery;
    /**
     * Shared statement behind deleteArrivedBelowVolcano.
     */
    public final DeleteArrivedCouriersQuery deleteArrivedQuery;

    /**
     * Its getClass calls below only guard against a null field; fromIndex itself is static.
     */
    public final EnumConverter enumConverter = new EnumConverter();

    public CourierDaoImpl(
             AltitudeDB_Impl database) {
        this.database = database;
        this.insertAdapter = new CourierInsertionAdapter(this, database);
        this.insertIgnoreAdapter = new CourierInsertIgnoreAdapter(this, database);
        new CourierDeleteByKeyStatement(database);
        this.updateAdapter = new Update(this, database);
        new CourierDeleteByAcmeStatement(database);
        this.deleteByIdQuery = new CourierDeleteByVolcanoBelowStatement(database);
        new CourierDeleteByVolcanoInStatement(database);
        this.deleteAllQuery = new DeleteAllCouriersQuery(database);
        this.deleteArrivedQuery = new DeleteArrivedCouriersQuery(database);
    }

    @Override // app.fair.db.AltitudeDao
    public void deleteAll() {
        // Checked before the statement is acquired, so a failing check leaves nothing to release.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteAllQuery.acquire();
        this.database.beginTransaction();
        try {
            // The number of deleted rows is discarded; the method returns nothing.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after the transaction ends, on success or failure, so the next deleteAll
            // can reuse the shared statement.
            this.deleteAllQuery.release(statement);
        }
    }

    @Override // app.fair.db.AltitudeDao
    public int updateArrivalTime( ArrayList arrayList) {
        this.database.assertNotSuspendingTransaction();
        // Builds the SQL for this call; with ids [5, 7, 9] it reads UPDATE couriers SET
        // arrival_time = ? WHERE acme in (?,?,?).
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("UPDATE couriers SET arrival_time = ");
        sb.append("?");
        sb.append(" WHERE acme in (");
        StringUtil.appendPlaceholders(sb, arrayList.size());
        sb.append(")");

        // Compiled fresh on each call because the placeholder count follows the list size.
        SupportSQLiteStatement statement = this.database.compileStatement(sb.toString());
        // arrival_time takes index 1 and is set to 1, so ids bind from index 2; for [5, 7, 9] they
        // land at 2, 3 and 4.
        statement.bindLong(1, 1);
        int position = 2;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Long next = (Long) it.next();
            // A null id binds NULL, which an IN test never matches, so that entry updates nothing.
            if (next == null) {
                statement.bindNull(position);
            } else {
                statement.bindLong(position, next.longValue());
            }
            position++;
        }
        // All binding happens before the transaction opens; only the execution runs inside it.
        this.database.beginTransaction();
        try {
            // Returns the number of rows changed; ids with no matching row add nothing to it.
            int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public Altitude findNearestByAerial(long aerial) {
        // Orders rows by distance from the given aerial; with rows at 100 and 130 and aerial 120,
        // distances 20 and 10 pick the 130 row. Ties have no defined order.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM couriers ORDER BY ABS(aerial - ?) ASC LIMIT 1", 1);
        acquire.bindLong(1, aerial);
        this.database.assertNotSuspendingTransaction();
        Courier courier = null;
        // The false argument asks DBUtil for the cursor without copying it first; null passes no
        // cancellation signal.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column positions are looked up by name once, so a missing column throws before any
            // row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "acme");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "accident");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "aerial");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "circle");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bus_route");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "active_volcano");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_time");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "collision_detection");
            // LIMIT 1 allows at most one row; an empty table leaves courier null, which is
            // returned as is.
            if (query.moveToFirst()) {
                long j = query.getLong(columnIndexOrThrow);
                // Nullable text columns are checked with isNull and kept as null; the long and int
                // columns are read directly.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                long j3 = query.getLong(columnIndexOrThrow6);
                // arrival_time is read as a flag, so any nonzero value means arrived.
                boolean z = query.getInt(columnIndexOrThrow7) != 0;
                int i = query.getInt(columnIndexOrThrow8);
                this.enumConverter.getClass();
                // fromIndex throws for a stored value outside 0 to 8, so one bad row fails the
                // whole lookup.
                courier = new Courier(j, string, j2, string2, string3, j3, z, EnumConverter.fromIndex(i));
            }
            return courier;
        } finally {
            // The cursor is closed and the query released on every path, including a throw from
            // the mapping.
            query.close();
            acquire.release();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public int deleteBelowVolcano(long volcano) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByIdQuery.acquire();
        // The argument fills the statement's first parameter; the count of deleted rows is
        // returned.
        statement.bindLong(1, volcano);
        this.database.beginTransaction();
        try {
            int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.deleteByIdQuery.release(statement);
        }
    }

    @Override // app.fair.db.AltitudeDao
    public long insertOrReplace( Altitude altitude) {
        // Throws ClassCastException for an Altitude that is not a Courier, before any transaction
        // starts.
        Courier courier = (Courier) altitude;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Inserts through insertIgnoreAdapter and returns the row id it reports for this
            // courier.
            long rowId = this.insertIgnoreAdapter.insertAndReturnId(courier);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public List findByAccidentAndCollision(int i, String str) {
        // LIMIT is bound to 1 below, so the list holds at most the single row with the highest
        // active_volcano.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM couriers WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?", 3);
        // A null str binds NULL, and accident = NULL is never true in SQL, so the result is then
        // empty.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Binding follows the SQL order, not the signature: str fills accident, i fills
        // collision_detection.
        acquire.bindLong(2, i);
        acquire.bindLong(3, 1);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "acme");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "accident");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "aerial");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "circle");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bus_route");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "active_volcano");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_time");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "collision_detection");
            // Presized from the cursor's row count; rows are added in the ORDER BY order.
            ArrayList arrayList = new ArrayList(query.getCount());
            // Each row goes through the same column mapping as findNearestByAerial.
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                long j3 = query.getLong(columnIndexOrThrow6);
                boolean z = query.getInt(columnIndexOrThrow7) != 0;
                int i2 = query.getInt(columnIndexOrThrow8);
                this.enumConverter.getClass();
                // A stored collision index outside 0 to 8 throws here and discards the partly
                // built list.
                arrayList.add(new Courier(j, string, j2, string2, string3, j3, z, EnumConverter.fromIndex(i2)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public Altitude findByAcme(long acmeId) {
        // IN with one placeholder acts as equality on acme; an id with no row returns null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM couriers WHERE acme IN (?)", 1);
        acquire.bindLong(1, acmeId);
        this.database.assertNotSuspendingTransaction();
        Courier courier = null;
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "acme");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "accident");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "aerial");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "circle");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bus_route");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "active_volcano");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_time");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "collision_detection");
            if (query.moveToFirst()) {
                long j = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                long j3 = query.getLong(columnIndexOrThrow6);
                boolean z = query.getInt(columnIndexOrThrow7) != 0;
                int i = query.getInt(columnIndexOrThrow8);
                this.enumConverter.getClass();
                courier = new Courier(j, string, j2, string2, string3, j3, z, EnumConverter.fromIndex(i));
            }
            return courier;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public List listTopByActiveVolcano(int limit) {
        // A limit of 0 yields an empty list; SQLite treats a negative LIMIT as no limit, returning
        // every row.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM couriers ORDER BY active_volcano DESC LIMIT ?", 1);
        acquire.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "acme");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "accident");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "aerial");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "circle");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bus_route");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "active_volcano");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_time");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "collision_detection");
            ArrayList arrayList = new ArrayList(query.getCount());
            // Same mapping as the other list queries, highest active_volcano first.
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                long j3 = query.getLong(columnIndexOrThrow6);
                boolean z = query.getInt(columnIndexOrThrow7) != 0;
                int i2 = query.getInt(columnIndexOrThrow8);
                this.enumConverter.getClass();
                arrayList.add(new Courier(j, string, j2, string2, string3, j3, z, EnumConverter.fromIndex(i2)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public int update( Gravity gravity) {
        // A non-Courier argument throws ClassCastException here, before the transaction opens.
        Courier courier = (Courier) (Object) gravity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the count that updateAdapter.handle reports.
            int handle = this.updateAdapter.handle(courier);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public List insertAllOrReplace(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows go in one transaction, so a failure part-way rolls back the rows this call
            // already inserted.
            List insertAndReturnIdsList = this.insertIgnoreAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public long insertIgnore( Altitude altitude) {
        Courier courier = (Courier) altitude;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Inserts through insertAdapter and returns the row id it reports.
            long rowId = this.insertAdapter.insertAndReturnId(courier);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public List listNotArrivedTop(int limit) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM couriers WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?", 2);
        // arrival_time is fixed at 0, selecting only rows not marked arrived, highest
        // active_volcano first.
        acquire.bindLong(1, 0);
        acquire.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "acme");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "accident");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "aerial");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "circle");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bus_route");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "active_volcano");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_time");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "collision_detection");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                long j3 = query.getLong(columnIndexOrThrow6);
                boolean z = query.getInt(columnIndexOrThrow7) != 0;
                int i2 = query.getInt(columnIndexOrThrow8);
                this.enumConverter.getClass();
                arrayList.add(new Courier(j, string, j2, string2, string3, j3, z, EnumConverter.fromIndex(i2)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public Altitude findNearestByAccident(String accidentId, long accidentAerial) {
        // Restricts to one accident, then picks the row whose aerial is closest; a null accidentId
        // matches no row and returns null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM couriers WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1", 2);
        if (accidentId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, accidentId);
        }
        acquire.bindLong(2, accidentAerial);
        this.database.assertNotSuspendingTransaction();
        Courier courier = null;
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "acme");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "accident");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "aerial");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "circle");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bus_route");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "active_volcano");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "arrival_time");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "collision_detection");
            if (query.moveToFirst()) {
                long j = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                long j2 = query.getLong(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                long j3 = query.getLong(columnIndexOrThrow6);
                boolean z = query.getInt(columnIndexOrThrow7) != 0;
                int i = query.getInt(columnIndexOrThrow8);
                this.enumConverter.getClass();
                courier = new Courier(j, string, j2, string2, string3, j3, z, EnumConverter.fromIndex(i));
            }
            return courier;
        } finally {
            query.close();
            acquire.release();
        }
    }

    // Runs the inherited lookup inside a transaction.
    @Override // app.fair.db.AltitudeDao
    public Altitude findInTransaction(String str, int i) {
        // If the inherited lookup throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back before the exception propagates.
        this.database.beginTransaction();
        Courier courier;
        try {
            // The inherited result is cast to Courier; any other Altitude subtype throws inside
            // the transaction.
            courier = (Courier) super.findInTransaction(str, i);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return courier;
    }

    @Override // app.fair.db.AltitudeDao
    public int deleteArrivedBelowVolcano(long volcano) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteArrivedQuery.acquire();
        // With volcano 50, arrived rows at 10 or 49 are deleted, while rows at 50 or above and
        // unarrived rows stay; the count deleted is returned.
        statement.bindLong(1, volcano);
        this.database.beginTransaction();
        try {
            int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.deleteArrivedQuery.release(statement);
        }
    }

    @Override // app.fair.db.AltitudeDao
    public List insertAllIgnore( List entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Inserts every entity through insertAdapter in one transaction, so any failure rolls
            // back the whole batch.
            List insertAndReturnIdsList = this.insertAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.fair.db.AltitudeDao
    public int deleteByAcmeList( List acmeList) {
        this.database.assertNotSuspendingTransaction();
        // Built per call; for ids [3, 4] the SQL is DELETE FROM couriers WHERE acme IN (?,?), and
        // ids bind from index 1 since there is no leading parameter.
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("DELETE FROM couriers WHERE acme IN (");
        StringUtil.appendPlaceholders(sb, acmeList.size());
        sb.append(")");

        SupportSQLiteStatement statement = this.database.compileStatement(sb.toString());
        int position = 1;
        Iterator it = acmeList.iterator();
        while (it.hasNext()) {
            Long next = (Long) it.next();
            // A null id binds NULL and deletes nothing.
            if (next == null) {
                statement.bindNull(position);
            } else {
                statement.bindLong(position, next.longValue());
            }
            position++;
        }
        this.database.beginTransaction();
        try {
            // Returns the number of rows removed.
            int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }
}

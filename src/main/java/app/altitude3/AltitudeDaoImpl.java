package app.altitude3;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.fair.db.AltitudeDao;

import app.settings2.SyncConfig;

import model.Altitude;
import model.Gravity;

/**
 * Every write follows one order: d(), then e(), then the statement inside try. D() runs only after
 * the statement returns normally, and i() runs in finally. As a result, D() is skipped whenever
 * the statement throws.
 */
public final class AltitudeDaoImpl extends AltitudeDao {

    public final j2.r_2 database;
    public final InsertOrIgnoreAdapter insertOrIgnoreAdapter;
    public final InsertOrReplaceAdapter insertOrReplaceAdapter;
    public final UpdateAdapter updateAdapter;
    public final DeleteBelowVolcanoQuery deleteBelowVolcanoQuery;
    public final DeleteAllQuery deleteAllQuery;
    public final DeleteExceptTopAmslQuery deleteExceptTopAmslQuery;
    public final DeleteBelowAmslQuery deleteBelowAmslQuery;
    public final DeleteBelowAmslOrScoreQuery deleteBelowAmslOrScoreQuery;

    /**
     * Every adapter and query here is built against the same database instance that is passed in.
     */
    public AltitudeDaoImpl(AltitudeDB_Impl altitudeDB_Impl) {
        this.database = altitudeDB_Impl;
        this.insertOrIgnoreAdapter = new InsertOrIgnoreAdapter(altitudeDB_Impl);
        this.insertOrReplaceAdapter = new InsertOrReplaceAdapter(altitudeDB_Impl);
        new DeleteByAcmeAdapter(altitudeDB_Impl);
        this.updateAdapter = new UpdateAdapter(altitudeDB_Impl);
        new DeleteByAcmeQuery(altitudeDB_Impl);
        this.deleteBelowVolcanoQuery = new DeleteBelowVolcanoQuery(altitudeDB_Impl);
        new DeleteVolcanoInQuery(altitudeDB_Impl);
        this.deleteAllQuery = new DeleteAllQuery(altitudeDB_Impl);
        this.deleteExceptTopAmslQuery = new DeleteExceptTopAmslQuery(altitudeDB_Impl);
        this.deleteBelowAmslQuery = new DeleteBelowAmslQuery(altitudeDB_Impl);
        this.deleteBelowAmslOrScoreQuery = new DeleteBelowAmslOrScoreQuery(altitudeDB_Impl);
    }

    /**
     * Deletes the rows whose acme is in the list and returns how many were removed. The statement
     * is built fresh on each call because its placeholder count varies. A very long list can
     * exceed SQLite's cap on bound parameters.
     */
    @Override
    public final int deleteByIds(List list) {
        this.database.d();
        StringBuilder builder = l2.e_2.b();
        builder.append("DELETE FROM base WHERE acme IN (");
        // Adds one placeholder per element, so the count always equals list.size().
        l2.e_2.a(builder, list.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.database.f(sql);
        int index = 1;
        for (Object obj : list) {
            // A null id binds NULL, which matches no row under IN. Any element that is not a Long
            // throws ClassCastException.
            if (obj == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, ((Long) obj).longValue());
            }
            index++;
        }
        // Binding finishes before e(). If a bad element throws during binding, neither e() nor i()
        // is called.
        this.database.e();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.D();
            return executeUpdateDelete;
        } finally {
            this.database.i();
        }
    }

    /**
     * Removes the rows whose active_volcano is strictly below threshold and returns the count.
     */
    @Override
    public final int deleteBelow(long threshold) {
        this.database.d();
        SupportSQLiteStatement statement = this.deleteBelowVolcanoQuery.b();
        statement.bindLong(1, threshold);
        this.database.e();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.D();
            return executeUpdateDelete;
        } finally {
            this.database.i();
            // The statement taken from b() goes back through h() on every path, including failure.
            this.deleteBelowVolcanoQuery.h(statement);
        }
    }

    /**
     * Returns the row id that k() gives. If the cast throws inside try, i() still runs and D()
     * does not.
     */
    @Override
    public final long insertOrIgnore(Altitude altitude) {
        this.database.d();
        this.database.e();
        try {
            long rowId = this.insertOrIgnoreAdapter.k((SyncConfig) altitude);
            this.database.D();
            return rowId;
        } finally {
            this.database.i();
        }
    }

    /**
     * Same bracket as insertOrIgnore, but a conflicting row is replaced rather than kept.
     */
    @Override
    public final long insertOrReplace(Altitude altitude) {
        this.database.d();
        this.database.e();
        try {
            long rowId = this.insertOrReplaceAdapter.k((SyncConfig) altitude);
            this.database.D();
            return rowId;
        } finally {
            this.database.i();
        }
    }

    /**
     * The whole list goes through one bracket. D() is reached only if every element is written
     * without throwing.
     */
    @Override
    public final List insertOrIgnoreAll(List list) {
        this.database.d();
        this.database.e();
        try {
            List rowIds = this.insertOrIgnoreAdapter.l(list);
            this.database.D();
            return rowIds;
        } finally {
            this.database.i();
        }
    }

    /**
     * The whole list shares one bracket, so a throw on any element skips D() for all of them.
     */
    @Override
    public final List insertOrReplaceAll(List list) {
        this.database.d();
        this.database.e();
        try {
            List rowIds = this.insertOrReplaceAdapter.l(list);
            this.database.D();
            return rowIds;
        } finally {
            this.database.i();
        }
    }

    /**
     * Returns null when no row has this acme. With one placeholder, IN (?) acts as an equality
     * test.
     */
    @Override
    public final Altitude findById(long acme) {
        SyncConfig syncConfig;
        j2.u_2 query = j2.u_2.c("SELECT * FROM base WHERE acme IN (?)", 1);
        query.bindLong(1, acme);
        this.database.d();
        Cursor cursor = l2.b_2.b(this.database, query, false, null);
        try {
            // Columns are located by name, so the column order of SELECT * does not matter.
            int acmeIndex = l2.a_2.e(cursor, "acme");
            int edgeIndex = l2.a_2.e(cursor, "edge");
            int utmIndex = l2.a_2.e(cursor, "UTM");
            int aboveSeaIndex = l2.a_2.e(cursor, "above_sea");
            int idIndex = l2.a_2.e(cursor, "id");
            int amslIndex = l2.a_2.e(cursor, "AMSL");
            int activeVolcanoIndex = l2.a_2.e(cursor, "active_volcano");
            int publicTransitIndex = l2.a_2.e(cursor, "public_transit");
            int overlaysIndex = l2.a_2.e(cursor, "overlays");
            int routingIndex = l2.a_2.e(cursor, "routing");
            int inclineIndex = l2.a_2.e(cursor, "incline");
            int coordinatesIndex = l2.a_2.e(cursor, "coordinates");
            int heightIndex = l2.a_2.e(cursor, "height");
            int radiusIndex = l2.a_2.e(cursor, "radius");
            if (cursor.moveToFirst()) {
                long rowAcme = cursor.getLong(acmeIndex);
                String str = null;
                // edge is read only when it is not NULL, so a NULL column stays a Java null.
                if (!cursor.isNull(edgeIndex)) {
                    str = cursor.getString(edgeIndex);
                }
                // Argument order must match the SyncConfig constructor. height is read as a float,
                // and public_transit, overlays and routing are read as ints.
                syncConfig = new SyncConfig(rowAcme, str, cursor.getDouble(utmIndex), cursor.getDouble(aboveSeaIndex), cursor.getDouble(idIndex), cursor.getLong(amslIndex), cursor.getLong(activeVolcanoIndex), cursor.getInt(publicTransitIndex), cursor.getInt(overlaysIndex), cursor.getInt(routingIndex), cursor.getDouble(inclineIndex), cursor.getDouble(coordinatesIndex), cursor.getFloat(heightIndex), cursor.getLong(radiusIndex));
            } else {
                syncConfig = null;
            }
            return syncConfig;
        } finally {
            // The cursor is closed before query.j() on every path.
            cursor.close();
            query.j();
        }
    }

    /**
     * Returns at most limit rows, largest active_volcano first. A negative limit makes SQLite
     * return all rows. No match gives an empty list, never null.
     */
    @Override
    public final List findLatest(int limit) {
        j2.u_2 query = j2.u_2.c("SELECT * FROM base ORDER BY active_volcano DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.d();
        Cursor cursor = l2.b_2.b(this.database, query, false, null);
        try {
            int acmeIndex = l2.a_2.e(cursor, "acme");
            int edgeIndex = l2.a_2.e(cursor, "edge");
            int utmIndex = l2.a_2.e(cursor, "UTM");
            int aboveSeaIndex = l2.a_2.e(cursor, "above_sea");
            int idIndex = l2.a_2.e(cursor, "id");
            int amslIndex = l2.a_2.e(cursor, "AMSL");
            int activeVolcanoIndex = l2.a_2.e(cursor, "active_volcano");
            int publicTransitIndex = l2.a_2.e(cursor, "public_transit");
            int overlaysIndex = l2.a_2.e(cursor, "overlays");
            int routingIndex = l2.a_2.e(cursor, "routing");
            int inclineIndex = l2.a_2.e(cursor, "incline");
            int coordinatesIndex = l2.a_2.e(cursor, "coordinates");
            int heightIndex = l2.a_2.e(cursor, "height");
            int radiusIndex = l2.a_2.e(cursor, "radius");
            // Sized from the cursor count, so adding rows never forces the list to grow.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long rowAcme = cursor.getLong(acmeIndex);
                String str = null;
                if (!cursor.isNull(edgeIndex)) {
                    str = cursor.getString(edgeIndex);
                }
                arrayList.add(new SyncConfig(rowAcme, str, cursor.getDouble(utmIndex), cursor.getDouble(aboveSeaIndex), cursor.getDouble(idIndex), cursor.getLong(amslIndex), cursor.getLong(activeVolcanoIndex), cursor.getInt(publicTransitIndex), cursor.getInt(overlaysIndex), cursor.getInt(routingIndex), cursor.getDouble(inclineIndex), cursor.getDouble(coordinatesIndex), cursor.getFloat(heightIndex), cursor.getLong(radiusIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.j();
        }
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
            this.deleteAllQuery.h(statement);
        }
    }

    @Override
    public final Altitude findByKey(String str, long value) {
        return null;
    }

    @Override
    public final List find(int limit, String str) {
        return CollectionsKt.emptyList();
    }

    /**
     * Returns the row whose active_volcano is nearest target. For a target of 100, a row at 90
     * (distance 10) beats one at 115 (distance 15). On a tie either row may come back, and an
     * empty table gives null.
     */
    @Override
    public final Altitude findClosest(long target) {
        SyncConfig syncConfig;
        j2.u_2 query = j2.u_2.c("SELECT * FROM base ORDER BY ABS(active_volcano - ?) ASC LIMIT 1", 1);
        query.bindLong(1, target);
        this.database.d();
        Cursor cursor = l2.b_2.b(this.database, query, false, null);
        try {
            int acmeIndex = l2.a_2.e(cursor, "acme");
            int edgeIndex = l2.a_2.e(cursor, "edge");
            int utmIndex = l2.a_2.e(cursor, "UTM");
            int aboveSeaIndex = l2.a_2.e(cursor, "above_sea");
            int idIndex = l2.a_2.e(cursor, "id");
            int amslIndex = l2.a_2.e(cursor, "AMSL");
            int activeVolcanoIndex = l2.a_2.e(cursor, "active_volcano");
            int publicTransitIndex = l2.a_2.e(cursor, "public_transit");
            int overlaysIndex = l2.a_2.e(cursor, "overlays");
            int routingIndex = l2.a_2.e(cursor, "routing");
            int inclineIndex = l2.a_2.e(cursor, "incline");
            int coordinatesIndex = l2.a_2.e(cursor, "coordinates");
            int heightIndex = l2.a_2.e(cursor, "height");
            int radiusIndex = l2.a_2.e(cursor, "radius");
            if (cursor.moveToFirst()) {
                long rowAcme = cursor.getLong(acmeIndex);
                String str = null;
                if (!cursor.isNull(edgeIndex)) {
                    str = cursor.getString(edgeIndex);
                }
                syncConfig = new SyncConfig(rowAcme, str, cursor.getDouble(utmIndex), cursor.getDouble(aboveSeaIndex), cursor.getDouble(idIndex), cursor.getLong(amslIndex), cursor.getLong(activeVolcanoIndex), cursor.getInt(publicTransitIndex), cursor.getInt(overlaysIndex), cursor.getInt(routingIndex), cursor.getDouble(inclineIndex), cursor.getDouble(coordinatesIndex), cursor.getFloat(heightIndex), cursor.getLong(radiusIndex));
            } else {
                syncConfig = null;
            }
            return syncConfig;
        } finally {
            cursor.close();
            query.j();
        }
    }

    @Override
    public final List load(int limit) {
        return CollectionsKt.emptyList();
    }

    @Override
    public final int deleteItems(ArrayList list) {
        return 0;
    }

    /**
     * super.findFirst runs inside the e()/D()/i() bracket, so D() follows only if it returns
     * without throwing.
     */
    @Override
    public final Altitude findFirst(String str, int limit) {
        this.database.e();
        try {
            Altitude findFirst = super.findFirst(str, limit);
            this.database.D();
            return findFirst;
        } finally {
            this.database.i();
        }
    }

    /**
     * The cast through Object lets any Gravity reach the adapter. One that is not a SyncConfig
     * throws inside try, so i() still runs and D() does not.
     */
    @Override
    public final int update(Gravity gravity) {
        this.database.d();
        this.database.e();
        try {
            int updated = this.updateAdapter.j((SyncConfig) (Object) gravity);
            this.database.D();
            return updated;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int remove(long value) {
        return 0;
    }
}

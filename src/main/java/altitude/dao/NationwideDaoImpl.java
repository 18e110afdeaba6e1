/*
 * Reads and writes AltitudeRecord rows of the SQLite nationwide table through the database handle
 * given at construction. Writes go through adapter objects that hold the SQL and bind a record's
 * six columns, deletes use prepared query objects or SQL built per call, and reads map each cursor
 * row to a new AltitudeRecord. Every write keeps one call order on the handle: d, then e before
 * the work runs, D only once the work has returned without throwing, and i on every path. Reads
 * turn the stored linguistic code back into an ElevationCategory by position, while writes store
 * the category's code.
 */
package altitude.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import category.ElevationCategory;
import category.PrimaryCategory;
import category.SecondaryCategory;

import converter.CategoryConverter;

import app.fair.db.AltitudeDao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.r_2;
import j2.u_2;

import java.util.ArrayList;
import java.util.List;

import app.jobs.AltitudeRecord;

import kotlin.collections.CollectionsKt;

import model.Altitude;
import model.Gravity;

public final class NationwideDaoImpl extends AltitudeDao {
    /**
     * Handle for all queries and for the d/e/D/i call sequence; it is the same AltitudeDB_Impl the
     * adapters and query objects were built with.
     */
    public final r_2 database;
    /**
     * Shared with the adapters, which reach it through their dao field when binding a record.
     */
    public final CategoryConverter categoryConverter = new CategoryConverter();
    public final NationwideInsertAdapter insertAdapter;
    public final NationwideReplaceAdapter replaceAdapter;
    public final NationwideUpdateAdapter updateAdapter;
    public final DeleteBelowVolcanoQuery deleteBelowVolcanoQuery;
    public final DeleteAllNationwideQuery deleteAllQuery;

    /**
     * Field initializers run before this body, so categoryConverter already exists when each
     * adapter receives this and stores it.
     */
    public NationwideDaoImpl(AltitudeDB_Impl altitudeDB_Impl) {
        this.database = altitudeDB_Impl;
        this.insertAdapter = new NationwideInsertAdapter(this, altitudeDB_Impl);
        this.replaceAdapter = new NationwideReplaceAdapter(this, altitudeDB_Impl);
        new NationwideDeleteAdapter(altitudeDB_Impl);
        this.updateAdapter = new NationwideUpdateAdapter(this, altitudeDB_Impl);
        new DeleteByAcmeQuery(altitudeDB_Impl);
        this.deleteBelowVolcanoQuery = new DeleteBelowVolcanoQuery(altitudeDB_Impl);
        new DeleteVolcanoInQuery(altitudeDB_Impl);
        this.deleteAllQuery = new DeleteAllNationwideQuery(altitudeDB_Impl);
    }

    @Override
    public final void deleteAll() {
        r_2 db = this.database;
        db.d();
        DeleteAllNationwideQuery deleteAllNationwideQuery = this.deleteAllQuery;
        // The statement is taken from the query object after d and is given back through h once
        // the work is done.
        SupportSQLiteStatement statement = deleteAllNationwideQuery.b();
        db.e();
        try {
            statement.executeUpdateDelete();
            db.D();
        } finally {
            // Runs on success and on failure: i is called first, then the statement goes back to
            // its query object.
            db.i();
            deleteAllNationwideQuery.h(statement);
        }
    }

    @Override
    public final int deleteArrivedBelowVolcano(long j) {
        return 0;
    }

    @Override
    public final int deleteBelowVolcano(long j) {
        r_2 db = this.database;
        db.d();
        DeleteBelowVolcanoQuery deleteBelowVolcanoQuery = this.deleteBelowVolcanoQuery;
        SupportSQLiteStatement statement = deleteBelowVolcanoQuery.b();
        // Binding happens before e, and position 1 is the only placeholder in the query's SQL.
        statement.bindLong(1, j);
        db.e();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            // The success path does the cleanup inline: D, then i, then the statement is handed
            // back, and only then is the count returned.
            db.D();
            db.i();
            deleteBelowVolcanoQuery.h(statement);
            return executeUpdateDelete;
        } catch (Throwable th) {
            // Any failure gets the same i and h cleanup without D, and the original Throwable is
            // rethrown unchanged.
            db.i();
            deleteBelowVolcanoQuery.h(statement);
            throw th;
        }
    }

    @Override
    public final int deleteByAcmeList(List list) {
        r_2 db = this.database;
        db.d();
        StringBuilder builder = l2.e_2.b();
        builder.append("DELETE FROM nationwide WHERE acme IN (");
        l2.e_2.a(builder, list.size());
        builder.append(")");
        // The statement is compiled from the built string through the handle rather than taken
        // from a query object, so no h call follows.
        SupportSQLiteStatement statement = db.f(builder.toString());
        int i = 1;
        // Positions are bound from 1 in list order: [5, null, 9] binds 5, NULL and 9, and because
        // NULL never equals anything in SQL, that element deletes nothing.
        for (Long l : (List<Long>) list) {
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        db.e();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            db.D();
            db.i();
            return executeUpdateDelete;
        } catch (Throwable th) {
            // On failure i still runs, D is skipped, and the Throwable is rethrown.
            db.i();
            throw th;
        }
    }

    @Override
    public final long insertIgnore(Altitude altitude) {
        AltitudeRecord altitudeRecord = (AltitudeRecord) altitude;
        r_2 db = this.database;
        db.d();
        db.e();
        try {
            long id = this.insertAdapter.k(altitudeRecord);
            db.D();
            return id;
        } finally {
            db.i();
        }
    }

    @Override
    public final List insertAllIgnore(List list) {
        r_2 db = this.database;
        db.d();
        db.e();
        try {
            List ids = this.insertAdapter.l(list);
            db.D();
            return ids;
        } finally {
            db.i();
        }
    }

    @Override
    public final long insertOrReplace(Altitude altitude) {
        AltitudeRecord altitudeRecord = (AltitudeRecord) altitude;
        r_2 db = this.database;
        db.d();
        db.e();
        try {
            long id = this.replaceAdapter.k(altitudeRecord);
            db.D();
            return id;
        } finally {
            db.i();
        }
    }

    @Override
    public final List insertAllOrReplace(List list) {
        r_2 db = this.database;
        db.d();
        db.e();
        try {
            List ids = this.replaceAdapter.l(list);
            db.D();
            return ids;
        } finally {
            db.i();
        }
    }

    @Override
    public final List listTopByActiveVolcano(int i) {
        u_2 query = u_2.c("SELECT * FROM nationwide ORDER BY active_volcano DESC LIMIT ?", 1);
        query.bindLong(1, i);
        r_2 db = this.database;
        db.d();
        // This read has no e/D/i bracket of its own; listNotArrivedTop and
        // findByAccidentAndCollision wrap their calls in one.
        Cursor cursor = l2.b_2.b(db, query, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on the column order SELECT
            // * returns.
            int acmeIndex = l2.a_2.e(cursor, "acme");
            int offshoreIndex = l2.a_2.e(cursor, "offshore");
            int activeVolcanoIndex = l2.a_2.e(cursor, "active_volcano");
            int linguisticIndex = l2.a_2.e(cursor, "linguistic");
            int summitElevationIndex = l2.a_2.e(cursor, "summit_elevation");
            int thematicIndex = l2.a_2.e(cursor, "thematic");
            // getCount sizes the list up front to the exact number of rows.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeIndex);
                long offshore = cursor.getLong(offshoreIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                int linguistic = cursor.getInt(linguisticIndex);
                this.categoryConverter.getClass();
                // The stored code is used as a list index: 0 gives PrimaryCategory, 1 gives
                // SecondaryCategory, and any other value makes get throw
                // IndexOutOfBoundsException.
                ElevationCategory category = (ElevationCategory) CollectionsKt.listOf(
                        new ElevationCategory[]{PrimaryCategory.INSTANCE, SecondaryCategory.INSTANCE}).get(linguistic);
                // SQL NULL in summit_elevation or thematic becomes a Java null rather than a
                // string.
                String string = cursor.isNull(summitElevationIndex) ? null : cursor.getString(summitElevationIndex);
                arrayList.add(new AltitudeRecord(acme, offshore, activeVolcano, category, string,
                        cursor.isNull(thematicIndex) ? null : cursor.getString(thematicIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and j is called on the query whether the mapping succeeded or
            // threw.
            cursor.close();
            query.j();
        }
    }

    @Override
    public final Altitude findByAcme(long j) {
        u_2 query = u_2.c("SELECT * FROM nationwide WHERE acme IN (?)", 1);
        query.bindLong(1, j);
        r_2 db = this.database;
        db.d();
        Cursor cursor = l2.b_2.b(db, query, false, null);
        try {
            int acmeIndex = l2.a_2.e(cursor, "acme");
            int offshoreIndex = l2.a_2.e(cursor, "offshore");
            int activeVolcanoIndex = l2.a_2.e(cursor, "active_volcano");
            int linguisticIndex = l2.a_2.e(cursor, "linguistic");
            int summitElevationIndex = l2.a_2.e(cursor, "summit_elevation");
            int thematicIndex = l2.a_2.e(cursor, "thematic");
            AltitudeRecord altitudeRecord = null;
            // moveToFirst is false on an empty result, and at most the first row is mapped.
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);
                long offshore = cursor.getLong(offshoreIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                int linguistic = cursor.getInt(linguisticIndex);
                this.categoryConverter.getClass();
                ElevationCategory category = (ElevationCategory) CollectionsKt.listOf(
                        new ElevationCategory[]{PrimaryCategory.INSTANCE, SecondaryCategory.INSTANCE}).get(linguistic);
                String string = cursor.isNull(summitElevationIndex) ? null : cursor.getString(summitElevationIndex);
                altitudeRecord = new AltitudeRecord(acme, offshore, activeVolcano, category, string,
                        cursor.isNull(thematicIndex) ? null : cursor.getString(thematicIndex));
            }
            return altitudeRecord;
        } finally {
            cursor.close();
            query.j();
        }
    }

    @Override
    public final List findByAccidentAndCollision(int i, String str) {
        r_2 db = this.database;
        db.e();
        try {
            List listTopByActiveVolcano = listTopByActiveVolcano(1);
            db.D();
            return listTopByActiveVolcano;
        } finally {
            db.i();
        }
    }

    @Override
    public final Altitude findFirst(String str, int i) {
        r_2 db = this.database;
        db.e();
        try {
            AltitudeRecord altitudeRecord = (AltitudeRecord) super.findFirst(str, i);
            db.D();
            return altitudeRecord;
        } finally {
            db.i();
        }
    }

    @Override
    public final AltitudeRecord findNearestByAerial(long j) {
        u_2 query = u_2.c("SELECT * FROM nationwide ORDER BY ABS(active_volcano - ?) ASC LIMIT 1", 1);
        query.bindLong(1, j);
        r_2 db = this.database;
        db.d();
        Cursor cursor = l2.b_2.b(db, query, false, null);
        try {
            int acmeIndex = l2.a_2.e(cursor, "acme");
            int offshoreIndex = l2.a_2.e(cursor, "offshore");
            int activeVolcanoIndex = l2.a_2.e(cursor, "active_volcano");
            int linguisticIndex = l2.a_2.e(cursor, "linguistic");
            int summitElevationIndex = l2.a_2.e(cursor, "summit_elevation");
            int thematicIndex = l2.a_2.e(cursor, "thematic");
            AltitudeRecord altitudeRecord = null;
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeIndex);
                long offshore = cursor.getLong(offshoreIndex);
                long activeVolcano = cursor.getLong(activeVolcanoIndex);
                int linguistic = cursor.getInt(linguisticIndex);
                this.categoryConverter.getClass();
                ElevationCategory category = (ElevationCategory) CollectionsKt.listOf(
                        new ElevationCategory[]{PrimaryCategory.INSTANCE, SecondaryCategory.INSTANCE}).get(linguistic);
                String string = cursor.isNull(summitElevationIndex) ? null : cursor.getString(summitElevationIndex);
                altitudeRecord = new AltitudeRecord(acme, offshore, activeVolcano, category, string,
                        cursor.isNull(thematicIndex) ? null : cursor.getString(thematicIndex));
            }
            return altitudeRecord;
        } finally {
            cursor.close();
            query.j();
        }
    }

    @Override
    public final Altitude findNearestByAccident(String str, long j) {
        r_2 db = this.database;
        db.e();
        try {
            AltitudeRecord findNearestByAerial = findNearestByAerial(j);
            db.D();
            return findNearestByAerial;
        } finally {
            db.i();
        }
    }

    @Override
    public final List listNotArrivedTop(int i) {
        r_2 db = this.database;
        db.e();
        try {
            List listTopByActiveVolcano = listTopByActiveVolcano(i);
            db.D();
            return listTopByActiveVolcano;
        } finally {
            db.i();
        }
    }

    @Override
    public final int update(Gravity gravity) {
        AltitudeRecord altitudeRecord = (AltitudeRecord) (Object) gravity;
        r_2 db = this.database;
        db.d();
        db.e();
        try {
            int count = this.updateAdapter.j(altitudeRecord);
            db.D();
            return count;
        } finally {
            db.i();
        }
    }

    @Override
    public final int updateArrivalTime(ArrayList list) {
        return 0;
    }
}

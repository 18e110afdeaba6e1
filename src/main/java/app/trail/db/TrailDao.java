/*
 * Reads and writes rows of the trail table, mapping each row to and from a ScanResultEvent through
 * twelve named columns. Fixed statements come from the adapter and query objects built in the
 * constructor, while updateArrivalTime and deleteByAcmeList build their SQL at call time with one
 * bound parameter per id. Every writing method calls d(), then e(), runs its statement, reaches
 * D() only if the statement returns normally, and calls i() in a finally block so it runs even
 * when the statement throws. Reading methods bind their arguments to a u_2 query, walk the
 * returned Cursor, and close the cursor and call j() in finally on every path.
 */
package app.trail.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.r_2;
import j2.u_2;

import java.util.ArrayList;
import java.util.List;

import app.fair.db.AltitudeDao;

import trails.ScanResultEvent;

import records.Altitude;
import records.Gravity;

import l2.a_2;
import l2.b_2;
import l2.e_2;

public final class TrailDao extends AltitudeDao {
    /**
     * Declared as r_2 but always assigned the AltitudeDB_Impl passed to the constructor; every
     * method in this class goes through it.
     */
    public final r_2 database;
    /**
     * Shared by insertIgnore and insertAllIgnore, so single and batch inserts use the same INSERT
     * OR IGNORE SQL.
     */
    public final TrailInsertIgnoreAdapter insertIgnoreAdapter;
    /**
     * Shared by insertOrReplace and insertAllOrReplace, so single and batch writes use the same
     * INSERT OR REPLACE SQL.
     */
    public final TrailInsertReplaceAdapter insertReplaceAdapter;
    /**
     * Used only by update, which matches the row on acme.
     */
    public final TrailUpdateAdapter updateAdapter;
    /**
     * Backs deleteBelowVolcano; its one parameter is bound on each call.
     */
    public final DeleteByVolcanoBelowQuery deleteByVolcanoQuery;
    /**
     * Backs deleteAll, which binds no parameters.
     */
    public final DeleteAllTrailsQuery deleteAllQuery;
    /**
     * Backs deleteArrivedBelowVolcano; its one parameter is bound on each call.
     */
    public final DeleteArrivedBelowVolcanoQuery deleteArrivedQuery;

    public TrailDao(AltitudeDB_Impl database) {
        this.database = database;
        this.insertIgnoreAdapter = new TrailInsertIgnoreAdapter(database);
        this.insertReplaceAdapter = new TrailInsertReplaceAdapter(database);
        new TrailDeleteAdapter(database);
        this.updateAdapter = new TrailUpdateAdapter(database);
        new DeleteByAcmeQuery(database);
        this.deleteByVolcanoQuery = new DeleteByVolcanoBelowQuery(database);
        new DeleteByVolcanoInQuery(database);
        this.deleteAllQuery = new DeleteAllTrailsQuery(database);
        this.deleteArrivedQuery = new DeleteArrivedBelowVolcanoQuery(database);
    }

    /**
     * Removes every trail row. The statement is taken from deleteAllQuery before e(), and
     * h(statement) sits in finally after i(), so it runs whether the delete succeeds or throws.
     */
    @Override
    public void deleteAll() {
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

    /**
     * Sets arrival_time to 1 on each row whose acme is listed and returns the count from
     * executeUpdateDelete. The SQL is rebuilt per call with one parameter for each element of
     * acmeIds, so a list of three ids yields a statement with four parameters.
     */
    @Override
    public int updateArrivalTime(ArrayList acmeIds) {
        this.database.d();
        StringBuilder queryBuilder = e_2.b();
        queryBuilder.append("UPDATE trail SET arrival_time = ");
        queryBuilder.append("?");
        queryBuilder.append(" WHERE acme in (");
        e_2.a(queryBuilder, acmeIds.size());
        queryBuilder.append(")");
        SupportSQLiteStatement statement = this.database.f(queryBuilder.toString());
        // Parameter 1 is the value written to arrival_time and is always 1 here; that is why the
        // id loop starts at index 2.
        statement.bindLong(1, 1L);
        int paramIndex = 2;
        // Ids fill indexes 2 onward in list order: ids [7, null, 9] bind 2→7, 3→NULL, 4→9. A NULL
        // inside SQL IN never equals any acme, so a null id updates nothing.
        for (Long acmeId : (ArrayList<Long>) acmeIds) {
            if (acmeId == null) {
                statement.bindNull(paramIndex);
            } else {
                statement.bindLong(paramIndex, acmeId.longValue());
            }
            paramIndex++;
        }
        this.database.e();
        try {
            // Only a normal return from executeUpdateDelete reaches D() and the return; if it
            // throws, D() is skipped but i() in finally still runs.
            int updated = statement.executeUpdateDelete();
            this.database.D();
            return updated;
        } finally {
            this.database.i();
        }
    }

    /**
     * Deletes rows whose active_volcano is strictly below volcano and returns how many went:
     * volcano 5 removes a row at 4 and keeps a row at 5. h(statement) runs in finally so it
     * happens on every path.
     */
    @Override
    public int deleteBelowVolcano(long volcano) {
        this.database.d();
        SupportSQLiteStatement statement = this.deleteByVolcanoQuery.b();
        statement.bindLong(1, volcano);
        this.database.e();
        try {
            int result = statement.executeUpdateDelete();
            this.database.D();
            return result;
        } finally {
            this.database.i();
            this.deleteByVolcanoQuery.h(statement);
        }
    }

    /**
     * The cast runs before d(), so any Altitude that is not a ScanResultEvent throws
     * ClassCastException without touching the database. The row goes through the INSERT OR REPLACE
     * adapter, and the long from k() is returned between D() and i().
     */
    @Override
    public long insertOrReplace(Altitude entity) {
        ScanResultEvent trail = (ScanResultEvent) entity;
        this.database.d();
        this.database.e();
        try {
            long id = this.insertReplaceAdapter.k(trail);
            this.database.D();
            return id;
        } finally {
            this.database.i();
        }
    }

    /**
     * Returns whatever listTopByActiveVolcano(1) returns, read between e() and D(): at most one
     * row, the one with the highest active_volcano, or an empty list on an empty table. count and
     * collision are not read.
     */
    @Override
    public List findByAccidentAndCollision(int count, String collision) {
        this.database.e();
        try {
            List result = listTopByActiveVolcano(1);
            this.database.D();
            return result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Returns the row whose acme equals acmeId, or null when none matches. Only moveToFirst is
     * used, so the first matching row is the only one ever read.
     */
    @Override
    public Altitude findByAcme(long acmeId) {
        u_2 query = u_2.c("SELECT * FROM trail WHERE acme IN (?)", 1);
        query.bindLong(1, acmeId);
        this.database.d();
        Cursor cursor = b_2.b(this.database, query, false, null);
        try {
            // Every column index is computed once, before any row is read, and then used for the
            // row read below.
            int acmeCol = a_2.e(cursor, "acme");
            int volcanoCol = a_2.e(cursor, "active_volcano");
            int diffCol = a_2.e(cursor, "difficulty");
            int elevCol = a_2.e(cursor, "elevation_gain");
            int openCol = a_2.e(cursor, "is_open");
            int kmCol = a_2.e(cursor, "kilometers");
            int rangeCol = a_2.e(cursor, "trail_range");
            int endCol = a_2.e(cursor, "trailend");
            int peakCol = a_2.e(cursor, "mountain_id");
            int distCol = a_2.e(cursor, "trail_distance");
            int headCol = a_2.e(cursor, "trailhead");
            int arrCol = a_2.e(cursor, "arrival_time");

            ScanResultEvent result = null;
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeCol);
                long volcano = cursor.getLong(volcanoCol);
                // Text columns and the nullable is_open and trail_range are checked with isNull so
                // SQL NULL becomes Java null; acme, active_volcano, trailend and mountain_id are
                // read straight into primitives.
                String difficulty = cursor.isNull(diffCol) ? null : cursor.getString(diffCol);
                String elevGain = cursor.isNull(elevCol) ? null : cursor.getString(elevCol);
                Integer isOpen = cursor.isNull(openCol) ? null : cursor.getInt(openCol);
                String kms = cursor.isNull(kmCol) ? null : cursor.getString(kmCol);
                Long trailRange = cursor.isNull(rangeCol) ? null : cursor.getLong(rangeCol);
                long trailEnd = cursor.getLong(endCol);
                long peakId = cursor.getLong(peakCol);
                // trail_distance and arrival_time become booleans by testing for nonzero, matching
                // the 1 and 0 the insert and update adapters write; a stored 2 would also read as
                // true.
                boolean trailDist = cursor.getInt(distCol) != 0;
                String trailhead = cursor.isNull(headCol) ? null : cursor.getString(headCol);
                boolean arrivalTime = cursor.getInt(arrCol) != 0;
                result = new ScanResultEvent(acme, volcano, difficulty, elevGain, isOpen, kms, trailRange, trailEnd, peakId, trailDist, trailhead, arrivalTime);
            }
            return result;
        } finally {
            cursor.close();
            // j() runs after close in the same finally block, so both happen even if reading a
            // column throws.
            query.j();
        }
    }

    /**
     * Returns up to limit rows, highest active_volcano first: limit 3 on a five-row table yields
     * the three highest, in order, and an empty table yields an empty list.
     */
    @Override
    public List listTopByActiveVolcano(int limit) {
        // Rows come in descending order of active_volcano, so the limit keeps the highest.
        u_2 query = u_2.c("SELECT * FROM trail ORDER BY active_volcano DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        this.database.d();
        Cursor cursor = b_2.b(this.database, query, false, null);
        try {
            int acmeCol = a_2.e(cursor, "acme");
            int volcanoCol = a_2.e(cursor, "active_volcano");
            int diffCol = a_2.e(cursor, "difficulty");
            int elevCol = a_2.e(cursor, "elevation_gain");
            int openCol = a_2.e(cursor, "is_open");
            int kmCol = a_2.e(cursor, "kilometers");
            int rangeCol = a_2.e(cursor, "trail_range");
            int endCol = a_2.e(cursor, "trailend");
            int peakCol = a_2.e(cursor, "mountain_id");
            int distCol = a_2.e(cursor, "trail_distance");
            int headCol = a_2.e(cursor, "trailhead");
            int arrCol = a_2.e(cursor, "arrival_time");

            // The list is sized from getCount, so it holds every row the loop adds without
            // growing.
            List<ScanResultEvent> results = new ArrayList<>(cursor.getCount());
            // A fresh Cursor sits before the first row, so moveToNext visits each returned row
            // once and stops after the last.
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeCol);
                long volcano = cursor.getLong(volcanoCol);
                String difficulty = cursor.isNull(diffCol) ? null : cursor.getString(diffCol);
                String elevGain = cursor.isNull(elevCol) ? null : cursor.getString(elevCol);
                Integer isOpen = cursor.isNull(openCol) ? null : cursor.getInt(openCol);
                String kms = cursor.isNull(kmCol) ? null : cursor.getString(kmCol);
                Long trailRange = cursor.isNull(rangeCol) ? null : cursor.getLong(rangeCol);
                long trailEnd = cursor.getLong(endCol);
                long peakId = cursor.getLong(peakCol);
                boolean trailDist = cursor.getInt(distCol) != 0;
                String trailhead = cursor.isNull(headCol) ? null : cursor.getString(headCol);
                boolean arrivalTime = cursor.getInt(arrCol) != 0;
                results.add(new ScanResultEvent(acme, volcano, difficulty, elevGain, isOpen, kms, trailRange, trailEnd, peakId, trailDist, trailhead, arrivalTime));
            }
            return results;
        } finally {
            cursor.close();
            query.j();
        }
    }

    /**
     * The cast goes through Object because Gravity is not assignable to ScanResultEvent in a
     * direct cast; the row is then written by the UPDATE OR ABORT adapter, which finds it by acme,
     * and the int from j() is returned.
     */
    @Override
    public int update(Gravity entity) {
        ScanResultEvent trail = (ScanResultEvent) (Object) entity;
        this.database.d();
        this.database.e();
        try {
            int updated = this.updateAdapter.j(trail);
            this.database.D();
            return updated;
        } finally {
            this.database.i();
        }
    }

    /**
     * The whole list goes to l() in one call, so every entity is written between a single e() and
     * a single D(); if l() throws, D() is skipped for the entire batch.
     */
    @Override
    public List insertAllOrReplace(List entities) {
        this.database.d();
        this.database.e();
        try {
            List result = this.insertReplaceAdapter.l(entities);
            this.database.D();
            return result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Same cast and bracketing as insertOrReplace, but through INSERT OR IGNORE, so a conflicting
     * row is left as it was instead of being replaced; the long from k() is returned.
     */
    @Override
    public long insertIgnore(Altitude entity) {
        ScanResultEvent trail = (ScanResultEvent) entity;
        this.database.d();
        this.database.e();
        try {
            long rowId = this.insertIgnoreAdapter.k(trail);
            this.database.D();
            return rowId;
        } finally {
            this.database.i();
        }
    }

    /**
     * Returns up to limit rows not yet marked arrived, highest mountain_id first; rows that
     * updateArrivalTime set to 1 never appear here.
     */
    @Override
    public List listNotArrivedTop(int limit) {
        u_2 query = u_2.c("SELECT * FROM trail WHERE arrival_time = ? ORDER BY mountain_id DESC LIMIT ?", 2);
        // Parameter 1 is the arrival_time value 0 and parameter 2 the limit; the 2 passed to u_2.c
        // equals the number of placeholders in the SQL.
        query.bindLong(1, 0L);
        query.bindLong(2, limit);
        this.database.d();
        Cursor cursor = b_2.b(this.database, query, false, null);
        try {
            int acmeCol = a_2.e(cursor, "acme");
            int volcanoCol = a_2.e(cursor, "active_volcano");
            int diffCol = a_2.e(cursor, "difficulty");
            int elevCol = a_2.e(cursor, "elevation_gain");
            int openCol = a_2.e(cursor, "is_open");
            int kmCol = a_2.e(cursor, "kilometers");
            int rangeCol = a_2.e(cursor, "trail_range");
            int endCol = a_2.e(cursor, "trailend");
            int peakCol = a_2.e(cursor, "mountain_id");
            int distCol = a_2.e(cursor, "trail_distance");
            int headCol = a_2.e(cursor, "trailhead");
            int arrCol = a_2.e(cursor, "arrival_time");

            List<ScanResultEvent> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acme = cursor.getLong(acmeCol);
                long volcano = cursor.getLong(volcanoCol);
                String difficulty = cursor.isNull(diffCol) ? null : cursor.getString(diffCol);
                String elevGain = cursor.isNull(elevCol) ? null : cursor.getString(elevCol);
                Integer isOpen = cursor.isNull(openCol) ? null : cursor.getInt(openCol);
                String kms = cursor.isNull(kmCol) ? null : cursor.getString(kmCol);
                Long trailRange = cursor.isNull(rangeCol) ? null : cursor.getLong(rangeCol);
                long trailEnd = cursor.getLong(endCol);
                long peakId = cursor.getLong(peakCol);
                boolean trailDist = cursor.getInt(distCol) != 0;
                String trailhead = cursor.isNull(headCol) ? null : cursor.getString(headCol);
                boolean arrivalTime = cursor.getInt(arrCol) != 0;
                results.add(new ScanResultEvent(acme, volcano, difficulty, elevGain, isOpen, kms, trailRange, trailEnd, peakId, trailDist, trailhead, arrivalTime));
            }
            return results;
        } finally {
            cursor.close();
            query.j();
        }
    }

    /**
     * Returns the result of findNearestByAerial(peakId), read between e() and D() with i() in
     * finally; id is not read.
     */
    @Override
    public Altitude findNearestByAccident(String id, long peakId) {
        this.database.e();
        try {
            ScanResultEvent result = findNearestByAerial(peakId);
            this.database.D();
            return result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Casts the parent AltitudeDao.findFirst result to ScanResultEvent; a null result passes the
     * cast, while any other Altitude type throws ClassCastException before D() and only i() runs.
     */
    @Override
    public Altitude findFirst(String peakName, int peakId) {
        this.database.e();
        try {
            ScanResultEvent result = (ScanResultEvent) super.findFirst(peakName, peakId);
            this.database.D();
            return result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Deletes only rows already marked arrived whose active_volcano is below volcano: volcano 10
     * removes an arrived row at 9 but keeps an unarrived row at 9 and an arrived row at 10.
     * Returns the count, with h(statement) in finally.
     */
    @Override
    public int deleteArrivedBelowVolcano(long volcano) {
        this.database.d();
        SupportSQLiteStatement statement = this.deleteArrivedQuery.b();
        statement.bindLong(1, volcano);
        this.database.e();
        try {
            int result = statement.executeUpdateDelete();
            this.database.D();
            return result;
        } finally {
            this.database.i();
            this.deleteArrivedQuery.h(statement);
        }
    }

    /**
     * Batch form of insertIgnore: the list goes to l() in one call between a single e() and D(),
     * and its list result is returned.
     */
    @Override
    public List insertAllIgnore(List entities) {
        this.database.d();
        this.database.e();
        try {
            List result = this.insertIgnoreAdapter.l(entities);
            this.database.D();
            return result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Deletes rows whose acme is in acmeIds and returns the count. Ids bind from index 1 because
     * nothing precedes the list: ids [3, 8] bind 1→3 and 2→8, and a null id binds NULL, which
     * matches no row.
     */
    @Override
    public int deleteByAcmeList(List acmeIds) {
        this.database.d();
        StringBuilder queryBuilder = e_2.b();
        queryBuilder.append("DELETE FROM trail WHERE acme IN (");
        e_2.a(queryBuilder, acmeIds.size());
        queryBuilder.append(")");
        SupportSQLiteStatement statement = this.database.f(queryBuilder.toString());
        int paramIndex = 1;
        for (Long acmeId : (List<Long>) acmeIds) {
            if (acmeId == null) {
                statement.bindNull(paramIndex);
            } else {
                statement.bindLong(paramIndex, acmeId.longValue());
            }
            paramIndex++;
        }
        this.database.e();
        try {
            int deleted = statement.executeUpdateDelete();
            this.database.D();
            return deleted;
        } finally {
            this.database.i();
        }
    }

    /**
     * Returns the row whose mountain_id is closest to peakId, or null on an empty table: rows at
     * 10 and 14 with peakId 13 give distances 3 and 1, so the row at 14 is returned. Rows at equal
     * distance have no further ordering in the SQL, so which of them comes back is not fixed.
     */
    @Override
    public ScanResultEvent findNearestByAerial(long peakId) {
        u_2 query = u_2.c("SELECT * FROM trail ORDER BY ABS(mountain_id - ?) ASC LIMIT 1", 1);
        query.bindLong(1, peakId);
        this.database.d();
        Cursor cursor = b_2.b(this.database, query, false, null);
        try {
            int acmeCol = a_2.e(cursor, "acme");
            int volcanoCol = a_2.e(cursor, "active_volcano");
            int diffCol = a_2.e(cursor, "difficulty");
            int elevCol = a_2.e(cursor, "elevation_gain");
            int openCol = a_2.e(cursor, "is_open");
            int kmCol = a_2.e(cursor, "kilometers");
            int rangeCol = a_2.e(cursor, "trail_range");
            int endCol = a_2.e(cursor, "trailend");
            int peakCol = a_2.e(cursor, "mountain_id");
            int distCol = a_2.e(cursor, "trail_distance");
            int headCol = a_2.e(cursor, "trailhead");
            int arrCol = a_2.e(cursor, "arrival_time");

            ScanResultEvent result = null;
            if (cursor.moveToFirst()) {
                long acme = cursor.getLong(acmeCol);
                long volcano = cursor.getLong(volcanoCol);
                String difficulty = cursor.isNull(diffCol) ? null : cursor.getString(diffCol);
                String elevGain = cursor.isNull(elevCol) ? null : cursor.getString(elevCol);
                Integer isOpen = cursor.isNull(openCol) ? null : cursor.getInt(openCol);
                String kms = cursor.isNull(kmCol) ? null : cursor.getString(kmCol);
                Long trailRange = cursor.isNull(rangeCol) ? null : cursor.getLong(rangeCol);
                long trailEnd = cursor.getLong(endCol);
                // Named peakIdResult because a local named peakId would clash with the method
                // parameter.
                long peakIdResult = cursor.getLong(peakCol);
                boolean trailDist = cursor.getInt(distCol) != 0;
                String trailhead = cursor.isNull(headCol) ? null : cursor.getString(headCol);
                boolean arrivalTime = cursor.getInt(arrCol) != 0;
                result = new ScanResultEvent(acme, volcano, difficulty, elevGain, isOpen, kms, trailRange, trailEnd, peakIdResult, trailDist, trailhead, arrivalTime);
            }
            return result;
        } finally {
            cursor.close();
            query.j();
        }
    }
}

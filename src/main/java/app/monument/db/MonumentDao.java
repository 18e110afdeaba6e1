/*
 * Reads and writes backtracking rows as MeasurementRecord objects for the BacktrackingDao
 * contract. Fixed delete statements are created once in the constructor and reused, and inserts
 * and updates go through the adapter fields. Lookups get a u_2 statement from u_2.c, bind it, run
 * it through b_2.b and copy each cursor row into a MeasurementRecord. Statements with IN lists are
 * assembled per call, since their parameter count follows the list size. Writes call db.d() then
 * db.e(), call db.D() only after execution returns, and reach db.i() in finally; reads close the
 * cursor and call j() in finally.
 */
package app.monument.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import alarm.MeasurementRecord;

import app.courier.EnumConverter;

import dao.BacktrackingDao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import types.CollisionDetection;

import j2.r_2;
import j2.u_2;

import l2.a_2;
import l2.b_2;
import l2.e_2;

import model.Altitude;
import model.Gravity;

import java.util.ArrayList;
import java.util.List;

public final class MonumentDao extends BacktrackingDao {

    /**
     * In this class it is used only through getClass(), ahead of the static
     * EnumConverter.fromIndex calls in each row mapping.
     */
    public final EnumConverter converters = new EnumConverter();
    /**
     * Typed as r_2 although the constructor stores an AltitudeDB_Impl. All bracketing calls,
     * statement compilation through f() and query runs go through it.
     */
    public final r_2 db;
    public final BacktrackingInsertAdapter insertIgnoreAdapter;
    public final BacktrackingInsertOrReplaceAdapter insertReplaceAdapter;
    public final MonumentUpdateAdapter2 updateAdapter;
    /**
     * These three prepared statements are taken with b() before each use and passed back with h()
     * in the finally block of the method that uses them.
     */
    public final MonumentDeleteStatement deleteByAcmeStatement;
    public final ImageryDeleteStatement deleteAllStatement;
    public final MonumentCountStatement deleteOlderStatement;

    /**
     * Builds the kept adapters and statements against the same db instance the queries use, and
     * gives the insert and update adapters this DAO as their owner.
     */
    public MonumentDao(AltitudeDB_Impl db) {
        this.db = db;
        this.insertIgnoreAdapter = new BacktrackingInsertAdapter(this, db);
        this.insertReplaceAdapter = new BacktrackingInsertOrReplaceAdapter(this, db);
        new BacktrackingDeleteAdapter(db);
        this.updateAdapter = new MonumentUpdateAdapter2(this, db);
        new ImageryInsertAdapter(db);
        this.deleteByAcmeStatement = new MonumentDeleteStatement(db);
        new MonumentVacuumStatement(db);
        this.deleteAllStatement = new ImageryDeleteStatement(db);
        this.deleteOlderStatement = new MonumentCountStatement(db);
    }

    /**
     * Binds activeVolcano at index 1 of the reused statement and returns the affected-row count
     * that executeUpdateDelete reports. A result of 0 means nothing matched.
     */
    @Override
    public final int deleteBelowVolcano(long activeVolcano) {
        // db.d() runs before the statement is taken, as it does in every write method here.
        this.db.d();
        final SupportSQLiteStatement _stmt = this.deleteByAcmeStatement.b();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activeVolcano);
        this.db.e();
        try {
            // The count is read before D(). If executeUpdateDelete throws, D() is skipped, while
            // the finally block still calls i() and passes the statement back through h().
            final int _result = _stmt.executeUpdateDelete();
            this.db.D();
            return _result;
        } finally {
            this.db.i();
            // h() runs even after a failed execution, so the statement taken with b() is always
            // passed back.
            this.deleteByAcmeStatement.h(_stmt);
        }
    }

    /**
     * Same sequence as deleteBelowVolcano but on deleteOlderStatement: activeVolcano is bound at
     * index 1 and the affected-row count is returned.
     */
    @Override
    public final int deleteArrivedBelowVolcano(long activeVolcano) {
        this.db.d();
        final SupportSQLiteStatement _stmt = this.deleteOlderStatement.b();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, activeVolcano);
        this.db.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.D();
            return _result;
        } finally {
            this.db.i();
            this.deleteOlderStatement.h(_stmt);
        }
    }

    /**
     * Binds nothing and discards the affected-row count, so callers cannot learn how many rows
     * were removed.
     */
    @Override
    public final void deleteAll() {
        this.db.d();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.b();
        this.db.e();
        try {
            _stmt.executeUpdateDelete();
            this.db.D();
        } finally {
            this.db.i();
            this.deleteAllStatement.h(_stmt);
        }
    }

    /**
     * The cast runs before db.d(), so an Altitude that is not a MeasurementRecord throws
     * ClassCastException without touching the database. Otherwise the long from the adapter's k()
     * is returned unchanged.
     */
    @Override
    public final long insertIgnore(Altitude altitude) {
        final MeasurementRecord measurementRecord = (MeasurementRecord) altitude;
        this.db.d();
        this.db.e();
        long _result;
        try {
            _result = this.insertIgnoreAdapter.k(measurementRecord);
            this.db.D();
        } finally {
            this.db.i();
        }
        return _result;
    }

    /**
     * The whole list goes through one l() call inside a single e()/D()/i() bracket, rather than
     * one bracket per element. A failure partway through skips D() for the whole batch; on success
     * the List<Long> from l() is returned as is.
     */
    @Override
    public final List insertAllIgnore(List altitudes) {
        this.db.d();
        this.db.e();
        List<Long> _result;
        try {
            _result = this.insertIgnoreAdapter.l(altitudes);
            this.db.D();
        } finally {
            this.db.i();
        }
        return _result;
    }

    /**
     * Same flow as insertIgnore, but through insertReplaceAdapter. The cast to MeasurementRecord
     * is again checked before db.d().
     */
    @Override
    public final long insertOrReplace(Altitude altitude) {
        final MeasurementRecord measurementRecord = (MeasurementRecord) altitude;
        this.db.d();
        this.db.e();
        long _result;
        try {
            _result = this.insertReplaceAdapter.k(measurementRecord);
            this.db.D();
        } finally {
            this.db.i();
        }
        return _result;
    }

    /**
     * Batch form of insertOrReplace: one l() call on insertReplaceAdapter within one bracket,
     * returning its list of longs.
     */
    @Override
    public final List insertAllOrReplace(List altitudes) {
        this.db.d();
        this.db.e();
        List<Long> _result;
        try {
            _result = this.insertReplaceAdapter.l(altitudes);
            this.db.D();
        } finally {
            this.db.i();
        }
        return _result;
    }

    /**
     * Going through Object lets the cast compile whatever the static relation between Gravity and
     * MeasurementRecord. At run time a non-MeasurementRecord still throws ClassCastException
     * before db.d(). The int from updateAdapter.j() is returned.
     */
    @Override
    public final int update(Gravity gravity) {
        final MeasurementRecord measurementRecord = (MeasurementRecord) (Object) gravity;
        this.db.d();
        this.db.e();
        int _result;
        try {
            _result = this.updateAdapter.j(measurementRecord);
            this.db.D();
        } finally {
            this.db.i();
        }
        return _result;
    }

    /**
     * The SQL is built per call because the IN list needs one parameter per element, and bind
     * indexes run from 1 to the list size passed to e_2.a. For [5, null, 9] it binds 5, NULL and
     * 9. NULL never equals anything inside IN, so only rows with acme 5 or 9 can be deleted, and
     * the return is the number actually removed.
     */
    @Override
    public final int deleteByAcmeList(List acmeList) {
        this.db.d();
        final StringBuilder _stringBuilder = e_2.b();
        _stringBuilder.append("DELETE FROM backtracking WHERE acme IN (");
        final int _inputSize = acmeList.size();
        e_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // f() compiles the assembled text on each call, so this statement is not one of the shared
        // fields above.
        final SupportSQLiteStatement _stmt = this.db.f(_sql);
        int _argIndex = 1;
        // Because of the unchecked cast, an element that is not a Long throws ClassCastException
        // inside this loop, before db.e() is called.
        for (Long _item : (List<Long>) acmeList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.D();
            return _result;
        } finally {
            this.db.i();
        }
    }

    /**
     * IN (?) with a single value behaves as acme = ?. Returns null when no row matches; when a row
     * matches, only the first cursor row is read.
     */
    @Override
    public final Altitude findByAcme(long acme) {
        final u_2 _statement = u_2.c("SELECT * FROM backtracking WHERE acme IN (?)", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, acme);
        this.db.d();
        final Cursor _cursor = b_2.b(this.db, _statement, false, null);
        try {
            // a_2.e is called once per column name before any row is read. Its result serves as
            // that column's index in the getLong, getString and getInt calls below.
            final int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            final int _cursorIndexOfEstuary = a_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = a_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = a_2.e(_cursor, "x");
            final MeasurementRecord _result;
            if (_cursor.moveToFirst()) {
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                // Text columns are checked with isNull first, so SQL NULL becomes Java null rather
                // than being read through getString.
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                // aerial and active_volcano are read with getLong and have no null check.
                final long _tmpAerial;
                _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                // Any non-zero stored value counts as true: 1 or 2 give true, and 0 gives false.
                _tmpArrivalTime = _tmp != 0;
                final CollisionDetection _tmpCollisionDetection;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converters.getClass();
                // The stored integer becomes a CollisionDetection through the static
                // EnumConverter.fromIndex. The preceding getClass() only forces a null check on
                // converters.
                _tmpCollisionDetection = EnumConverter.fromIndex(_tmp_1);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                // Argument order must match the MeasurementRecord constructor: acme, accident,
                // aerial, estuary, schedule, active_volcano, arrival_time, collision_detection, x.
                _result = new MeasurementRecord(_tmpAcme, _tmpAccident, _tmpAerial, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection, _tmpX);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and j() is called on the statement on every path, including
            // when mapping a row throws.
            _cursor.close();
            _statement.j();
        }
    }

    /**
     * Bind order differs from the parameter order: accident goes to index 1 and collisionDetection
     * to index 2. LIMIT is bound to the constant 1, so the list holds at most the one matching row
     * with the highest active_volcano.
     */
    @Override
    public final List findByAccidentAndCollision(int collisionDetection, String accident) {
        final u_2 _statement = u_2.c("SELECT * FROM backtracking WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?", 3);
        int _argIndex = 1;
        // A null accident binds SQL NULL. Since accident = NULL is never true, the result is then
        // an empty list.
        if (accident == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accident);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, collisionDetection);
        _argIndex = 3;
        _statement.bindLong(_argIndex, 1);
        this.db.d();
        final Cursor _cursor = b_2.b(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            final int _cursorIndexOfEstuary = a_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = a_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = a_2.e(_cursor, "x");
            // Presized with the cursor's row count. An empty result returns an empty list, never
            // null.
            final List<Altitude> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MeasurementRecord _item;
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial;
                _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp != 0;
                final CollisionDetection _tmpCollisionDetection;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converters.getClass();
                _tmpCollisionDetection = EnumConverter.fromIndex(_tmp_1);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _item = new MeasurementRecord(_tmpAcme, _tmpAccident, _tmpAerial, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection, _tmpX);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    /**
     * limit is bound as given, so 0 yields an empty list. In SQLite a negative LIMIT means no
     * upper bound, so -1 returns every row, highest active_volcano first.
     */
    @Override
    public final List listTopByActiveVolcano(int limit) {
        final u_2 _statement = u_2.c("SELECT * FROM backtracking ORDER BY active_volcano DESC LIMIT ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        this.db.d();
        final Cursor _cursor = b_2.b(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            final int _cursorIndexOfEstuary = a_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = a_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = a_2.e(_cursor, "x");
            final List<Altitude> _result = new ArrayList<>(_cursor.getCount());
            // Rows are appended in cursor order, so the list keeps the descending active_volcano
            // order set by the query.
            while (_cursor.moveToNext()) {
                final MeasurementRecord _item;
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial;
                _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp != 0;
                final CollisionDetection _tmpCollisionDetection;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converters.getClass();
                _tmpCollisionDetection = EnumConverter.fromIndex(_tmp_1);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _item = new MeasurementRecord(_tmpAcme, _tmpAccident, _tmpAerial, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection, _tmpX);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    /**
     * Index 1 is bound to the constant 0, so only rows with arrival_time 0 are returned, which the
     * row mapping reads as false. Rows set to 1 by updateArrivalTime drop out, and the rest are
     * capped by limit in descending active_volcano order.
     */
    @Override
    public final List listNotArrivedTop(int limit) {
        final u_2 _statement = u_2.c("SELECT * FROM backtracking WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, 0);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        this.db.d();
        final Cursor _cursor = b_2.b(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            final int _cursorIndexOfEstuary = a_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = a_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = a_2.e(_cursor, "x");
            final List<Altitude> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MeasurementRecord _item;
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial;
                _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp != 0;
                final CollisionDetection _tmpCollisionDetection;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converters.getClass();
                _tmpCollisionDetection = EnumConverter.fromIndex(_tmp_1);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _item = new MeasurementRecord(_tmpAcme, _tmpAccident, _tmpAerial, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection, _tmpX);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    /**
     * Sets arrival_time to 1 on the listed rows. The constant takes index 1, so list values start
     * at index 2: for acme [7, 8] the bindings are 1, 7 and 8. The return is the number of rows
     * changed, which is below the list size when some acme values have no row.
     */
    @Override
    public final int updateArrivalTime(ArrayList acme) {
        this.db.d();
        final StringBuilder _stringBuilder = e_2.b();
        _stringBuilder.append("UPDATE backtracking SET arrival_time = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE acme in (");
        final int _inputSize = acme.size();
        e_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.db.f(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 2;
        // A null element binds NULL, which matches no acme. An element that is not a Long throws
        // ClassCastException before db.e().
        for (Long _item : (ArrayList<Long>) acme) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.db.D();
            return _result;
        } finally {
            this.db.i();
        }
    }

    /**
     * Picks the row whose aerial is closest to the argument in either direction. With stored
     * values 100 and 130 and an argument of 120, the distances are 20 and 10, so the 130 row is
     * returned. Returns null on an empty table; when distances tie, the SQL leaves the choice
     * open.
     */
    @Override
    public final Altitude findNearestByAerial(long aerial) {
        final u_2 _statement = u_2.c("SELECT * FROM backtracking ORDER BY ABS(aerial - ?) ASC LIMIT 1", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, aerial);
        this.db.d();
        final Cursor _cursor = b_2.b(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            final int _cursorIndexOfEstuary = a_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = a_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = a_2.e(_cursor, "x");
            final MeasurementRecord _result;
            // LIMIT 1 leaves at most one row, so moveToFirst fails only when the table has no
            // rows.
            if (_cursor.moveToFirst()) {
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial;
                _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp != 0;
                final CollisionDetection _tmpCollisionDetection;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converters.getClass();
                _tmpCollisionDetection = EnumConverter.fromIndex(_tmp_1);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _result = new MeasurementRecord(_tmpAcme, _tmpAccident, _tmpAerial, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection, _tmpX);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    /**
     * Same nearest-aerial search, restricted to rows with the given accident. A null accident
     * binds NULL, and since accident = NULL never holds, the method then returns null.
     */
    @Override
    public final Altitude findNearestByAccident(String accident, long aerial) {
        final u_2 _statement = u_2.c("SELECT * FROM backtracking WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1", 2);
        int _argIndex = 1;
        if (accident == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accident);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, aerial);
        this.db.d();
        final Cursor _cursor = b_2.b(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            final int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            final int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            final int _cursorIndexOfEstuary = a_2.e(_cursor, "estuary");
            final int _cursorIndexOfSchedule = a_2.e(_cursor, "schedule");
            final int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            final int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            final int _cursorIndexOfX = a_2.e(_cursor, "x");
            final MeasurementRecord _result;
            if (_cursor.moveToFirst()) {
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final String _tmpAccident;
                if (_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = null;
                } else {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                final long _tmpAerial;
                _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                final String _tmpEstuary;
                if (_cursor.isNull(_cursorIndexOfEstuary)) {
                    _tmpEstuary = null;
                } else {
                    _tmpEstuary = _cursor.getString(_cursorIndexOfEstuary);
                }
                final String _tmpSchedule;
                if (_cursor.isNull(_cursorIndexOfSchedule)) {
                    _tmpSchedule = null;
                } else {
                    _tmpSchedule = _cursor.getString(_cursorIndexOfSchedule);
                }
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpArrivalTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                _tmpArrivalTime = _tmp != 0;
                final CollisionDetection _tmpCollisionDetection;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converters.getClass();
                _tmpCollisionDetection = EnumConverter.fromIndex(_tmp_1);
                final String _tmpX;
                if (_cursor.isNull(_cursorIndexOfX)) {
                    _tmpX = null;
                } else {
                    _tmpX = _cursor.getString(_cursorIndexOfX);
                }
                _result = new MeasurementRecord(_tmpAcme, _tmpAccident, _tmpAerial, _tmpEstuary, _tmpSchedule, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection, _tmpX);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    // Runs the inherited lookup inside a transaction.
    @Override
    public final Altitude findLatest(String accident, int collisionDetection) {
        this.db.e();
        MeasurementRecord _result;
        try {
            // The cast happens inside try, so a result that is not a MeasurementRecord throws
            // before D() while i() still runs. A null result passes the cast and is returned.
            _result = (MeasurementRecord) super.findLatest(accident, collisionDetection);
            this.db.D();
        } finally {
            this.db.i();
        }
        return _result;
    }
}

/*
 * Maps rows of the gravity table, with columns acme, EGM96, active_volcano and altitude_id, to and
 * from Gravity objects through SQLite statements. Methods that execute a write share one call
 * order on database: d(), then any statement is taken and bound, then e(), the write itself, D()
 * only when it returns normally, and i() in a finally block; the two prepared delete statements
 * are then handed back through h(). Reads bind their argument into a j2.u_2, run it through
 * l2.b_2.b, build Gravity objects from the cursor, and close the cursor and call j() in a finally
 * block.
 */
package app.altitude.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.fair.db.AltitudeDao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import java.util.ArrayList;
import java.util.List;

import model.Altitude;
import model.Gravity;

/**
 * DAO for the gravity table of the altitude database.
 */
public final class RoomGravityDao extends AltitudeDao {

    /**
     * Typed as j2.r_2 but holds the AltitudeDB_Impl passed to the constructor; the reads and
     * writes below call it.
     */
    public final j2.r_2 database;

    /**
     * Used by insertIgnore and insertAllIgnore.
     */
    public final GravityInsertIgnoreAdapter insertAdapter;

    /**
     * Used by insertOrReplace and insertAllOrReplace.
     */
    public final GravityUpsertAdapter upsertAdapter;

    public final GravityUpdateAdapter updateAdapter;

    /**
     * Both delete statements are taken with b() and always handed back with h() in a finally
     * block.
     */
    public final DeleteBelowVolcanoStatement deleteBelowStatement;

    public final DeleteAllStatement deleteAllStatement;

    public RoomGravityDao(final AltitudeDB_Impl database) {
        this.database = database;
        this.insertAdapter = new GravityInsertIgnoreAdapter(database);
        this.upsertAdapter = new GravityUpsertAdapter(database);
        new GravityDeleteAdapter(database);
        this.updateAdapter = new GravityUpdateAdapter(database);
        new GravityDeleteQuery(database);
        this.deleteBelowStatement = new DeleteBelowVolcanoStatement(database);
        new DeleteVolcanoInStatement(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
    }

    @Override
    public void deleteAll() {
        database.d();
        final SupportSQLiteStatement _stmt = deleteAllStatement.b();
        // e() follows taking the statement, and the finally block calls i() before h(), so the
        // statement is handed back even when executeUpdateDelete throws.
        database.e();
        try {
            _stmt.executeUpdateDelete();
            database.D();
        } finally {
            database.i();
            deleteAllStatement.h(_stmt);
        }
    }

    @Override
    public int updateArrivalTime(final ArrayList relics) {
        return 0;
    }

    @Override
    public int deleteBelowVolcano(final long aerial) {
        database.d();
        final SupportSQLiteStatement _stmt = deleteBelowStatement.b();
        int _argIndex = 1;
        // aerial fills the only placeholder; with rows at 50, 100 and 150 and aerial 100, only the
        // 50 row is deleted and 1 is returned.
        _stmt.bindLong(_argIndex, aerial);
        database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.D();
            return _result;
        } finally {
            database.i();
            deleteBelowStatement.h(_stmt);
        }
    }

    @Override
    public long insertOrReplace(final Altitude altitude) {
        // A non-Gravity argument throws ClassCastException before d() is reached.
        final Gravity gravity = (Gravity) altitude;
        database.d();
        database.e();
        try {
            // The value is held until D() runs and then returned; if k throws, D() is skipped and
            // only i() runs.
            final long _result = upsertAdapter.k(gravity);
            database.D();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public Altitude findByAcme(final long id) {
        // IN with one placeholder matches only the single bound id, the same as acme = ?.
        final String _sql = "SELECT * FROM gravity WHERE acme IN (?)";
        final j2.u_2 _statement = j2.u_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.d();
        final Cursor _cursor = l2.b_2.b(database, _statement, false, null);
        try {
            // Indexes come from l2.a_2.e by column name and are taken once, before the row is
            // read.
            final int _cursorIndexOfAcme = l2.a_2.e(_cursor, "acme");
            final int _cursorIndexOfEgm96 = l2.a_2.e(_cursor, "EGM96");
            final int _cursorIndexOfActiveVolcano = l2.a_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfAltitudeId = l2.a_2.e(_cursor, "altitude_id");
            final Gravity _result;
            // Only the first row is read; an empty result gives null.
            if (_cursor.moveToFirst()) {
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final long _tmpEgm96;
                _tmpEgm96 = _cursor.getLong(_cursorIndexOfEgm96);
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpAltitudeId;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAltitudeId);
                // altitude_id is read as an int and any nonzero value becomes true, so 2 maps to
                // true and 0 to false.
                _tmpAltitudeId = _tmp != 0;
                _result = new Gravity(_tmpAcme,_tmpEgm96,_tmpActiveVolcano,_tmpAltitudeId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether reading succeeds or throws, so the cursor is always closed before j()
            // is called on the statement.
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public int update(final Gravity relic) {
        database.d();
        database.e();
        try {
            final int _total = updateAdapter.j(relic);
            database.D();
            return _total;
        } finally {
            database.i();
        }
    }

    @Override
    public List insertAllOrReplace(final List gravities) {
        database.d();
        database.e();
        try {
            final List _result = upsertAdapter.l(gravities);
            database.D();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public long insertIgnore(final Altitude altitude) {
        final Gravity gravity = (Gravity) altitude;
        database.d();
        database.e();
        try {
            final long _result = insertAdapter.k(gravity);
            database.D();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public List findByAccidentAndCollision(final int limit, final String where) {
        // No d() call comes first here; listTopByActiveVolcano calls d() itself inside the e() and
        // i() bracket.
        database.e();
        try {
            final List _result = listTopByActiveVolcano(1);
            database.D();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public List listTopByActiveVolcano(final int limit) {
        // Rows come in descending order of active_volcano, so the limit keeps the highest. A limit
        // of 0 gives an empty list, and a negative limit gives every row.
        final String _sql = "SELECT * FROM gravity ORDER BY active_volcano DESC LIMIT ?";
        final j2.u_2 _statement = j2.u_2.c(_sql, 1);
        int _argIndex = 1;
        // limit is bound as a long into the LIMIT placeholder; with rows at 10, 30 and 20 and
        // limit 2, the result holds 30 then 20.
        _statement.bindLong(_argIndex, limit);
        database.d();
        final Cursor _cursor = l2.b_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = l2.a_2.e(_cursor, "acme");
            final int _cursorIndexOfEgm96 = l2.a_2.e(_cursor, "EGM96");
            final int _cursorIndexOfActiveVolcano = l2.a_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfAltitudeId = l2.a_2.e(_cursor, "altitude_id");
            final List<Gravity> _result = new ArrayList<Gravity>(_cursor.getCount());
            // Rows with equal active_volcano come back in an order SQL leaves unspecified.
            while (_cursor.moveToNext()) {
                final Gravity _item;
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final long _tmpEgm96;
                _tmpEgm96 = _cursor.getLong(_cursorIndexOfEgm96);
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpAltitudeId;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAltitudeId);
                _tmpAltitudeId = _tmp != 0;
                _item = new Gravity(_tmpAcme,_tmpEgm96,_tmpActiveVolcano,_tmpAltitudeId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public List listNotArrivedTop(final int n) {
        // Passes n through unchanged; as in findByAccidentAndCollision, d() is left to
        // listTopByActiveVolcano.
        database.e();
        try {
            final List _result = listTopByActiveVolcano(n);
            database.D();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public List insertAllIgnore(final List gravities) {
        database.d();
        database.e();
        try {
            final List _result = insertAdapter.l(gravities);
            database.D();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public int deleteByAcmeList(final List acmes) {
        database.d();
        // The SQL grows with the list: _inputSize goes to l2.e_2.a, and the loop below binds
        // positions 1 through that size, so the two must agree.
        final StringBuilder _stringBuilder = l2.e_2.b();
        _stringBuilder.append("DELETE FROM gravity WHERE acme IN (");
        final int _inputSize = acmes.size();
        l2.e_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.f(_sql);
        int _argIndex = 1;
        // Elements are cast to Long as they are read, so a non-Long element throws
        // ClassCastException.
        for (Long _item : (List<Long>) acmes) {
            if (_item == null) {
                // A null element binds SQL NULL, which IN never matches: [4, null, 9] binds 4,
                // NULL and 9 at positions 1 to 3 and deletes only acme 4 and 9.
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.D();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public Gravity findNearestByAerial(final long aerial) {
        // Orders by distance from aerial: rows at 90 and 130 with aerial 100 are 10 and 30 away,
        // so the 90 row is returned.
        final String _sql = "SELECT * FROM gravity ORDER BY ABS(active_volcano - ?) ASC LIMIT 1";
        final j2.u_2 _statement = j2.u_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, aerial);
        database.d();
        final Cursor _cursor = l2.b_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfAcme = l2.a_2.e(_cursor, "acme");
            final int _cursorIndexOfEgm96 = l2.a_2.e(_cursor, "EGM96");
            final int _cursorIndexOfActiveVolcano = l2.a_2.e(_cursor, "active_volcano");
            final int _cursorIndexOfAltitudeId = l2.a_2.e(_cursor, "altitude_id");
            final Gravity _result;
            // An empty table gives null; on a tie SQL may return either row.
            if (_cursor.moveToFirst()) {
                final long _tmpAcme;
                _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                final long _tmpEgm96;
                _tmpEgm96 = _cursor.getLong(_cursorIndexOfEgm96);
                final long _tmpActiveVolcano;
                _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                final boolean _tmpAltitudeId;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAltitudeId);
                _tmpAltitudeId = _tmp != 0;
                _result = new Gravity(_tmpAcme,_tmpEgm96,_tmpActiveVolcano,_tmpAltitudeId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public Altitude findNearestByAccident(final String accidents,
            final long aerial) {
        // The nearest row comes from findNearestByAerial, which calls d() itself inside this
        // bracket.
        database.e();
        try {
            final Gravity _result = findNearestByAerial(aerial);
            database.D();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public Altitude findFirst(final String accident, final int collision) {
        database.e();
        try {
            // The superclass result is cast to Gravity; null passes the cast, while any other type
            // throws ClassCastException before D() runs.
            final Gravity _result = (Gravity) super.findFirst(accident, collision);
            database.D();
            return _result;
        } finally {
            database.i();
        }
    }

    @Override
    public int deleteArrivedBelowVolcano(final long aerial) {
        return 0;
    }
}

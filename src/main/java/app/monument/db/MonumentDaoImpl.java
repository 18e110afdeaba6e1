/*
 * Reads and writes the monument table. Queries map each cursor row into a MonumentEntity, and
 * writes go through prepared delete queries, insert, upsert and update adapters, or SQL built per
 * call for lists of ids. Every write calls d() first and runs its work after e(). D() follows only
 * when that work returns, and i() sits in a finally block, so a thrown exception skips D() but
 * never i(). Reads call d() and then b_2.b for a cursor, and afterwards always close the cursor
 * and call j() on their statement. A nonzero arrival_time is read as true, and updateArrivalTime
 * sets the column to 1.
 */
package app.monument.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import altitude.Altitude;
import altitude.Gravity;
import app.courier.EnumConverter;
import dao.MonumentDao;
import entity.MonumentEntity;
import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.r_2;
import j2.u_2;
import l2.a_2;
import l2.b_2;
import l2.e_2;
import model.CollisionDetection;

import java.util.ArrayList;
import java.util.List;

public final class MonumentDaoImpl extends MonumentDao {
    /**
     * Dereferenced before each EnumConverter.fromIndex call in the row mappings; fromIndex is
     * called statically, so the conversion does not use this instance.
     */
    public final EnumConverter converter = new EnumConverter();
    /**
     * Always the AltitudeDB_Impl handed to the constructor, kept under its r_2 type; every method
     * reaches the database through this field.
     */
    public final r_2 database;
    /**
     * Holds MonumentDeleteOldQuery, which removes rows with arrival_time = 1 and active_volcano
     * below a bound value rather than single ids; deleteArrivedBelowVolcano is its only user here.
     */
    public final MonumentDeleteOldQuery monumentDeleteByIdQuery;
    /**
     * Used only by deleteAll, which runs it with no bound values.
     */
    public final MonumentDeleteAllStatement monumentDeleteAllQuery;
    /**
     * Shared by insertIgnore for one entity and by insertAllIgnore for a list.
     */
    public final MonumentInsertAdapter monumentInsertAdapter;
    /**
     * Used only by deleteBelowVolcano, which binds a single long threshold to it.
     */
    public final MonumentDeleteOlderStatement monumentPurgeQuery;
    /**
     * Used only by update.
     */
    public final MonumentUpdateAdapter monumentUpdateAdapter;
    /**
     * Shared by insertOrReplace for one entity and by insertAllOrReplace for a list.
     */
    public final MonumentUpsertAdapter monumentUpsertAdapter;

    /**
     * Builds every adapter and query against the database passed in, so they all work on the same
     * instance kept in the database field.
     */
    public MonumentDaoImpl(AltitudeDB_Impl __db) {
        this.database = __db;
        this.monumentInsertAdapter = new MonumentInsertAdapter(this, __db);
        this.monumentUpsertAdapter = new MonumentUpsertAdapter(this, __db);
        new MonumentWipeQuery(__db);
        this.monumentUpdateAdapter = new MonumentUpdateAdapter(this, __db);
        new MonumentDeleteByAcmeStatement(__db);
        this.monumentPurgeQuery = new MonumentDeleteOlderStatement(__db);
        new MonumentDeleteByVolcanoStatement(__db);
        this.monumentDeleteAllQuery = new MonumentDeleteAllStatement(__db);
        this.monumentDeleteByIdQuery = new MonumentDeleteOldQuery(__db);
    }

    @Override
    public final int deleteBelowVolcano(long minActiveVolcano) {
        this.database.d();
        SupportSQLiteStatement __stmt = this.monumentPurgeQuery.b();
        __stmt.bindLong(1, minActiveVolcano);
        this.database.e();
        try {
            // executeUpdateDelete reports how many rows the statement changed, which is 0 when no
            // row falls under the threshold.
            int _result = __stmt.executeUpdateDelete();
            this.database.D();
            return _result;
        } finally {
            this.database.i();
            this.monumentPurgeQuery.h(__stmt);
        }
    }

    @Override
    public final void deleteAll() {
        this.database.d();
        SupportSQLiteStatement __stmt = this.monumentDeleteAllQuery.b();
        this.database.e();
        try {
            __stmt.executeUpdateDelete();
            this.database.D();
        } finally {
            this.database.i();
            this.monumentDeleteAllQuery.h(__stmt);
        }
    }

    @Override
    public final long insertOrReplace(Altitude entity) {
        MonumentEntity monument = (MonumentEntity) entity;
        this.database.d();
        this.database.e();
        try {
            long _result = this.monumentUpsertAdapter.k(monument);
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final long insertIgnore(Altitude entity) {
        MonumentEntity monument = (MonumentEntity) entity;
        this.database.d();
        this.database.e();
        try {
            long _result = this.monumentInsertAdapter.k(monument);
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List findByAccidentAndCollision(int collision, String accidentURL) {
        u_2 _statement = u_2.c("SELECT * FROM monument WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?", 3);
        // A null accidentURL binds NULL, and accident = NULL is never true in SQL, so the result
        // is then an empty list.
        if (accidentURL == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accidentURL);
        }
        _statement.bindLong(2, collision);
        _statement.bindLong(3, 1);
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        try {
            // a_2.e is called once per column name before the loop, and the indexes it returns
            // serve every row.
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            // Sized from the cursor's row count, which for this query is 0 or 1.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                String _tmpAccident = _cursor.isNull(_cursorIndexOfAccident) ? null : _cursor.getString(_cursorIndexOfAccident);
                long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                int _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
                boolean _tmpArrivalTime = _tmp != 0;
                int _tmpCollisionDetectionInt = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converter.getClass();
                // The stored int goes to EnumConverter.fromIndex, which returns the
                // CollisionDetection passed to the entity.
                CollisionDetection _tmpCollisionDetection = EnumConverter.fromIndex(_tmpCollisionDetectionInt);
                MonumentEntity _item = new MonumentEntity(_tmpAcme, _tmpAccident, _tmpAerial, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and j() is called on the statement on every path, including
            // when a row fails to map.
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public final List listTopByActiveVolcano(int limit) {
        u_2 _statement = u_2.c("SELECT * FROM monument ORDER BY active_volcano DESC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                String _tmpAccident = _cursor.isNull(_cursorIndexOfAccident) ? null : _cursor.getString(_cursorIndexOfAccident);
                long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                int _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                boolean _tmpArrivalTime = _tmp != 0;
                int _tmpCollisionDetectionInt = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converter.getClass();
                CollisionDetection _tmpCollisionDetection = EnumConverter.fromIndex(_tmpCollisionDetectionInt);
                MonumentEntity _item = new MonumentEntity(_tmpAcme, _tmpAccident, _tmpAerial, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public final List listNotArrivedTop(int limit) {
        u_2 _statement = u_2.c("SELECT * FROM monument WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?", 2);
        _statement.bindLong(1, 0L);
        _statement.bindLong(2, limit);
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                String _tmpAccident = _cursor.isNull(_cursorIndexOfAccident) ? null : _cursor.getString(_cursorIndexOfAccident);
                long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                int _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                boolean _tmpArrivalTime = _tmp != 0;
                int _tmpCollisionDetectionInt = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converter.getClass();
                CollisionDetection _tmpCollisionDetection = EnumConverter.fromIndex(_tmpCollisionDetectionInt);
                MonumentEntity _item = new MonumentEntity(_tmpAcme, _tmpAccident, _tmpAerial, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public final Altitude findNearestByAerial(long aerial) {
        u_2 _statement = u_2.c("SELECT * FROM monument ORDER BY ABS(aerial - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, aerial);
        this.database.d();
        MonumentEntity _result = null;
        // Starts as null and is set only when the column is non-null, so a NULL accident reaches
        // the entity as null.
        String _tmpAccident = null;
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            // Only the first row is read, and LIMIT 1 already keeps the cursor to at most one row.
            if (_cursor.moveToFirst()) {
                long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                if (!_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                int _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                boolean _tmpArrivalTime = _tmp != 0;
                int _tmpCollisionDetectionInt = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converter.getClass();
                CollisionDetection _tmpCollisionDetection = EnumConverter.fromIndex(_tmpCollisionDetectionInt);
                _result = new MonumentEntity(_tmpAcme, _tmpAccident, _tmpAerial, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public final Altitude findNearestByAccident(String accidentURL, long aerial) {
        u_2 _statement = u_2.c("SELECT * FROM monument WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1", 2);
        if (accidentURL == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accidentURL);
        }
        _statement.bindLong(2, aerial);
        this.database.d();
        MonumentEntity _result = null;
        String _tmpAccident = null;
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            if (_cursor.moveToFirst()) {
                long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                if (!_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                int _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                boolean _tmpArrivalTime = _tmp != 0;
                int _tmpCollisionDetectionInt = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converter.getClass();
                CollisionDetection _tmpCollisionDetection = EnumConverter.fromIndex(_tmpCollisionDetectionInt);
                _result = new MonumentEntity(_tmpAcme, _tmpAccident, _tmpAerial, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    /**
     * Unlike the other methods, this one calls no d() first, and e(), D() and i() wrap the whole
     * inherited call.
     */
    @Override
    public final Altitude findFirst(String coords, int radius) {
        // runs the inherited lookup inside a single transaction
        this.database.e();
        try {
            // The inherited result is cast to MonumentEntity: null passes through, but another
            // Altitude type throws ClassCastException, which skips D() and still reaches i().
            MonumentEntity _result = (MonumentEntity) super.findFirst(coords, radius);
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List insertAllIgnore(List entities) {
        this.database.d();
        this.database.e();
        try {
            List _result = this.monumentInsertAdapter.l(entities);
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Altitude findByAcme(long acme) {
        u_2 _statement = u_2.c("SELECT * FROM monument WHERE acme IN (?)", 1);
        _statement.bindLong(1, acme);
        this.database.d();
        MonumentEntity _result = null;
        String _tmpAccident = null;
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfAccident = a_2.e(_cursor, "accident");
            int _cursorIndexOfAerial = a_2.e(_cursor, "aerial");
            int _cursorIndexOfActiveVolcano = a_2.e(_cursor, "active_volcano");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            int _cursorIndexOfCollisionDetection = a_2.e(_cursor, "collision_detection");
            if (_cursor.moveToFirst()) {
                long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
                if (!_cursor.isNull(_cursorIndexOfAccident)) {
                    _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
                }
                long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
                long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
                int _tmp = _cursor.getInt(_cursorIndexOfArrivalTime);
                boolean _tmpArrivalTime = _tmp != 0;
                int _tmpCollisionDetectionInt = _cursor.getInt(_cursorIndexOfCollisionDetection);
                this.converter.getClass();
                CollisionDetection _tmpCollisionDetection = EnumConverter.fromIndex(_tmpCollisionDetectionInt);
                _result = new MonumentEntity(_tmpAcme, _tmpAccident, _tmpAerial, _tmpActiveVolcano, _tmpArrivalTime, _tmpCollisionDetection);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.j();
        }
    }

    @Override
    public final int deleteArrivedBelowVolcano(long minActiveVolcano) {
        this.database.d();
        SupportSQLiteStatement __stmt = this.monumentDeleteByIdQuery.b();
        __stmt.bindLong(1, minActiveVolcano);
        this.database.e();
        try {
            int _result = __stmt.executeUpdateDelete();
            this.database.D();
            return _result;
        } finally {
            this.database.i();
            this.monumentDeleteByIdQuery.h(__stmt);
        }
    }

    @Override
    public final List insertAllOrReplace(List entities) {
        this.database.d();
        this.database.e();
        try {
            List _result = this.monumentUpsertAdapter.l(entities);
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int updateArrivalTime(ArrayList acmes) {
        this.database.d();
        StringBuilder _stringBuilder = e_2.b();
        _stringBuilder.append("UPDATE monument SET arrival_time = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE acme in (");
        e_2.a(_stringBuilder, acmes.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.database.f(_sql);
        _stmt.bindLong(1, 1);
        int _argIndex = 2;
        // An element that is not a Long throws ClassCastException here, before e() is reached.
        for (Long _item : (ArrayList<Long>) acmes) {
            // A null id binds NULL, which no acme equals, so it updates nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Only execution sits between e() and i(), so a failure while building or binding throws
        // before e() is reached.
        this.database.e();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int update(Gravity entity) {
        MonumentEntity monument = (MonumentEntity) (Object) entity;
        this.database.d();
        this.database.e();
        try {
            int _total = this.monumentUpdateAdapter.j(monument);
            this.database.D();
            return _total;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int deleteByAcmeList(List acmes) {
        this.database.d();
        StringBuilder _stringBuilder = e_2.b();
        _stringBuilder.append("DELETE FROM monument WHERE acme IN (");
        e_2.a(_stringBuilder, acmes.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.database.f(_sql);
        int _argIndex = 1;
        for (Long _item : (List<Long>) acmes) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        this.database.e();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }
}

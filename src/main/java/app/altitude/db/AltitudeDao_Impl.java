/*
 * Reads and writes rows of the altitude table for the AltitudeDao contract, turning each row into
 * an AltitudeEntity. Fixed statements come from query and adapter objects built once in the
 * constructor, while SQL whose placeholder count depends on a list is built on each call. Every
 * write method calls d() and then e() on the shared database, does its work, reaches D() only if
 * that work did not throw, and runs i() in a finally block. The three methods that hand off to
 * another query use e(), D() and i() without d(). Direct reads bind a u_2 statement, call d(),
 * open a cursor through b_2.b, copy rows into AltitudeEntity objects, and close the cursor and
 * call j() on the statement in finally.
 */
package app.altitude.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.r_2;
import j2.u_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.fair.db.AltitudeDao;

import l2.a_2;
import l2.b_2;
import l2.e_2;

import model.Altitude;
import model.AltitudeEntity;
import model.Gravity;

public final class AltitudeDao_Impl extends AltitudeDao {
    /**
     * Shared by every method here and passed to each query object in the constructor.
     */
    public final r_2 database;
    /**
     * Used by insertIgnore and insertAllIgnore.
     */
    public final AltitudeInsertIgnoreAdapter gravityInsertAdapter;
    /**
     * Used by insertOrReplace and insertAllOrReplace.
     */
    public final AltitudeInsertReplaceAdapter altitudeInsertAdapter;
    /**
     * Used only by update.
     */
    public final AltitudeUpdateAdapter altitudeUpdateAdapter;
    /**
     * Supplies the statement for deleteBelowVolcano.
     */
    public final AltitudeDeleteBelowAmslQuery gravityDeleteAdapter;
    /**
     * Supplies the statement for deleteAll.
     */
    public final AltitudeDeleteHelper altitudeDeleteAdapter;
    /**
     * Supplies the statement for deleteArrivedBelowVolcano, whose SQL is shown in
     * AltitudeDeleteOldQuery.
     */
    public final AltitudeDeleteOldQuery oldAltitudeDeleteQuery;
    public final AltitudeDeleteStaleQuery altitudeSelectAdapter;

    /**
     * Builds each statement holder once, all against the database passed in, so later calls reuse
     * them rather than building new ones.
     */
    public AltitudeDao_Impl(AltitudeDB_Impl database) {
        this.database = database;
        this.gravityInsertAdapter = new AltitudeInsertIgnoreAdapter(database);
        this.altitudeInsertAdapter = new AltitudeInsertReplaceAdapter(database);
        new AltitudeDeletionAdapter(database);
        this.altitudeUpdateAdapter = new AltitudeUpdateAdapter(database);
        new AltitudeDeleteByIdQuery(database);
        this.gravityDeleteAdapter = new AltitudeDeleteBelowAmslQuery(database);
        new AltitudeDeleteByActivityQuery(database);
        this.altitudeDeleteAdapter = new AltitudeDeleteHelper(database);
        this.oldAltitudeDeleteQuery = new AltitudeDeleteOldQuery(database);
        this.altitudeSelectAdapter = new AltitudeDeleteStaleQuery(database);
    }

    @Override
    public final void deleteAll() {
        // No arguments are bound before the statement from b() runs.
        this.database.d();
        SupportSQLiteStatement _stmt = this.altitudeDeleteAdapter.b();
        this.database.e();
        try {
            _stmt.executeUpdateDelete();
            // Reached only if executeUpdateDelete returned normally; on an exception D() is
            // skipped and the finally block still runs.
            this.database.D();
        } finally {
            this.database.i();
            // The statement taken from b() is handed to h after i(), whether or not the update
            // threw.
            this.altitudeDeleteAdapter.h(_stmt);
        }
    }

    @Override
    public final int updateArrivalTime(ArrayList altitudes) {
        this.database.d();
        StringBuilder _stringBuilder = e_2.b();
        // The SQL is built on each call because the number of IN placeholders follows the list
        // size, so a prebuilt statement object cannot be reused here.
        _stringBuilder.append("UPDATE altitude SET arrival_time = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE acme in (");
        e_2.a(_stringBuilder, altitudes.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.database.f(_sql);
        // The value is fixed at 1, which the read methods turn into true because they test getInt
        // != 0.
        _stmt.bindLong(1, 1);
        Iterator it = altitudes.iterator();
        // Binding starts at 2 because index 1 holds the arrival_time value; for [5, null, 9] the
        // arguments are 2=5, 3=NULL and 4=9.
        int _argIndex = 2;
        while (it.hasNext()) {
            Long _item = (Long) it.next();
            // A null element binds NULL, and in SQL acme IN (NULL) matches no row, so that element
            // changes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        int retVal = 0;
        this.database.e();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.D();
            retVal = _result;
        } finally {
            this.database.i();
        }
        return retVal;
    }

    @Override
    public final int deleteBelowVolcano(long amsl) {
        this.database.d();
        SupportSQLiteStatement _stmt = this.gravityDeleteAdapter.b();
        _stmt.bindLong(1, amsl);
        this.database.e();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.D();
            return _result;
        } finally {
            this.database.i();
            // h receives the statement in finally, so b() and h stay paired even when the delete
            // throws.
            this.gravityDeleteAdapter.h(_stmt);
        }
    }

    @Override
    public final long insertOrReplace(Altitude arg0) {
        AltitudeEntity value = (AltitudeEntity) arg0;
        this.database.d();
        this.database.e();
        try {
            long _result = this.altitudeInsertAdapter.k(value);
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List findByAccidentAndCollision(int aerial, String urlpath) {
        this.database.e();
        try {
            List findByAccidentAndCollision = listTopByActiveVolcano(1);
            this.database.D();
            return findByAccidentAndCollision;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Altitude findByAcme(long acme) {
        AltitudeEntity _result = null;
        u_2 _statement = u_2.c("SELECT * FROM altitude WHERE acme IN (?)", 1);
        _statement.bindLong(1, acme);
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfActivity = a_2.e(_cursor, "activity");
            int _cursorIndexOfAMSL = a_2.e(_cursor, "AMSL");
            int _cursorIndexOfUTM = a_2.e(_cursor, "UTM");
            int _cursorIndexOfAboveSea = a_2.e(_cursor, "above_sea");
            int _cursorIndexOfAtmosphere = a_2.e(_cursor, "atmosphere");
            int _cursorIndexOfElevation = a_2.e(_cursor, "elevation");
            int _cursorIndexOfElevationPatterns = a_2.e(_cursor, "elevation_patterns");
            int _cursorIndexOfHeight = a_2.e(_cursor, "height");
            int _cursorIndexOfId = a_2.e(_cursor, "id");
            int _cursorIndexOfIncline = a_2.e(_cursor, "incline");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            // acme, activity and AMSL are read as longs and UTM and above_sea as doubles, while
            // the nullable columns from atmosphere to incline become null objects when the column
            // is NULL; arrival_time becomes true for any nonzero value, so 1 gives true and 0
            // gives false.
            if (_cursor.moveToFirst()) {
                _result = new AltitudeEntity(_cursor.getLong(_cursorIndexOfAcme), _cursor.getLong(_cursorIndexOfActivity), _cursor.getLong(_cursorIndexOfAMSL), _cursor.getDouble(_cursorIndexOfUTM), _cursor.getDouble(_cursorIndexOfAboveSea), _cursor.isNull(_cursorIndexOfAtmosphere) ? null : _cursor.getString(_cursorIndexOfAtmosphere), _cursor.isNull(_cursorIndexOfElevation) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfElevation)), _cursor.isNull(_cursorIndexOfElevationPatterns) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfElevationPatterns)), _cursor.isNull(_cursorIndexOfHeight) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfHeight)), _cursor.isNull(_cursorIndexOfId) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfId)), _cursor.isNull(_cursorIndexOfIncline) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfIncline)), _cursor.getInt(_cursorIndexOfArrivalTime) != 0);
            }
        } finally {
            _cursor.close();
            // Runs in finally together with the close, so the cursor and statement are released
            // even when building the entity throws.
            _statement.j();
        }
        return _result;
    }

    @Override
    public final List listTopByActiveVolcano(int altitude) {
        // The argument is the LIMIT, highest AMSL first. In SQLite a negative limit means no
        // limit, and an empty table gives an empty list.
        u_2 _statement = u_2.c("SELECT * FROM altitude ORDER BY AMSL DESC LIMIT ?", 1);
        _statement.bindLong(1, altitude);
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        ArrayList _result;
        try {
            // Column indexes are looked up once, before the row loop, and reused for every row.
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfActivity = a_2.e(_cursor, "activity");
            int _cursorIndexOfAMSL = a_2.e(_cursor, "AMSL");
            int _cursorIndexOfUTM = a_2.e(_cursor, "UTM");
            int _cursorIndexOfAboveSea = a_2.e(_cursor, "above_sea");
            int _cursorIndexOfAtmosphere = a_2.e(_cursor, "atmosphere");
            int _cursorIndexOfElevation = a_2.e(_cursor, "elevation");
            int _cursorIndexOfElevationPatterns = a_2.e(_cursor, "elevation_patterns");
            int _cursorIndexOfHeight = a_2.e(_cursor, "height");
            int _cursorIndexOfId = a_2.e(_cursor, "id");
            int _cursorIndexOfIncline = a_2.e(_cursor, "incline");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            // The capacity is the cursor's row count, so LIMIT 3 on a ten-row table gives a list
            // sized for three, filled in descending AMSL order.
            _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new AltitudeEntity(_cursor.getLong(_cursorIndexOfAcme), _cursor.getLong(_cursorIndexOfActivity), _cursor.getLong(_cursorIndexOfAMSL), _cursor.getDouble(_cursorIndexOfUTM), _cursor.getDouble(_cursorIndexOfAboveSea), _cursor.isNull(_cursorIndexOfAtmosphere) ? null : _cursor.getString(_cursorIndexOfAtmosphere), _cursor.isNull(_cursorIndexOfElevation) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfElevation)), _cursor.isNull(_cursorIndexOfElevationPatterns) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfElevationPatterns)), _cursor.isNull(_cursorIndexOfHeight) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfHeight)), _cursor.isNull(_cursorIndexOfId) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfId)), _cursor.isNull(_cursorIndexOfIncline) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfIncline)), _cursor.getInt(_cursorIndexOfArrivalTime) != 0));
            }
        } finally {
            _cursor.close();
            _statement.j();
        }
        return _result;
    }

    @Override
    public final int update(Gravity gravity) {
        // The cast goes through Object, and the argument must in fact be an AltitudeEntity at run
        // time, or it throws ClassCastException; the int returned comes from the adapter's j call.
        AltitudeEntity value = (AltitudeEntity) (Object) gravity;
        this.database.d();
        this.database.e();
        try {
            int _result = this.altitudeUpdateAdapter.j(value);
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List insertAllOrReplace(List entities) {
        this.database.d();
        this.database.e();
        try {
            List insertAndReturnIdsList = this.altitudeInsertAdapter.l(entities);
            this.database.D();
            return insertAndReturnIdsList;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final long insertIgnore(Altitude altitude) {
        AltitudeEntity value = (AltitudeEntity) altitude;
        this.database.d();
        this.database.e();
        try {
            long _result = this.gravityInsertAdapter.k(value);
            this.database.D();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List listNotArrivedTop(int altitude) {
        u_2 _statement = u_2.c("SELECT * FROM altitude WHERE arrival_time = ? ORDER BY AMSL DESC LIMIT ?", 2);
        // Argument 1 is the fixed arrival_time value 0 and argument 2 is the LIMIT.
        _statement.bindLong(1, 0);
        _statement.bindLong(2, altitude);
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        ArrayList _result;
        try {
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfActivity = a_2.e(_cursor, "activity");
            int _cursorIndexOfAMSL = a_2.e(_cursor, "AMSL");
            int _cursorIndexOfUTM = a_2.e(_cursor, "UTM");
            int _cursorIndexOfAboveSea = a_2.e(_cursor, "above_sea");
            int _cursorIndexOfAtmosphere = a_2.e(_cursor, "atmosphere");
            int _cursorIndexOfElevation = a_2.e(_cursor, "elevation");
            int _cursorIndexOfElevationPatterns = a_2.e(_cursor, "elevation_patterns");
            int _cursorIndexOfHeight = a_2.e(_cursor, "height");
            int _cursorIndexOfId = a_2.e(_cursor, "id");
            int _cursorIndexOfIncline = a_2.e(_cursor, "incline");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new AltitudeEntity(_cursor.getLong(_cursorIndexOfAcme), _cursor.getLong(_cursorIndexOfActivity), _cursor.getLong(_cursorIndexOfAMSL), _cursor.getDouble(_cursorIndexOfUTM), _cursor.getDouble(_cursorIndexOfAboveSea), _cursor.isNull(_cursorIndexOfAtmosphere) ? null : _cursor.getString(_cursorIndexOfAtmosphere), _cursor.isNull(_cursorIndexOfElevation) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfElevation)), _cursor.isNull(_cursorIndexOfElevationPatterns) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfElevationPatterns)), _cursor.isNull(_cursorIndexOfHeight) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfHeight)), _cursor.isNull(_cursorIndexOfId) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfId)), _cursor.isNull(_cursorIndexOfIncline) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfIncline)), _cursor.getInt(_cursorIndexOfArrivalTime) != 0));
            }
        } finally {
            _cursor.close();
            _statement.j();
        }
        return _result;
    }

    @Override
    public final Altitude findNearestByAccident(String accident, long aerial) {
        this.database.e();
        try {
            AltitudeEntity findNearestByAccident = findNearestByAerial(aerial);
            this.database.D();
            return findNearestByAccident;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Altitude findFirst(String accident, int aerial) {
        this.database.e();
        try {
            Altitude findFirst = super.findFirst(accident, aerial);
            this.database.D();
            return findFirst;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int deleteArrivedBelowVolcano(long altitude) {
        this.database.d();
        SupportSQLiteStatement _stmt = this.oldAltitudeDeleteQuery.b();
        _stmt.bindLong(1, altitude);
        this.database.e();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.D();
            return _result;
        } finally {
            this.database.i();
            this.oldAltitudeDeleteQuery.h(_stmt);
        }
    }

    @Override
    public final List insertAllIgnore(List entities) {
        this.database.d();
        this.database.e();
        try {
            List insertAndReturnIdsList = this.gravityInsertAdapter.l(entities);
            this.database.D();
            return insertAndReturnIdsList;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int deleteByAcmeList(List acme) {
        this.database.d();
        StringBuilder _stringBuilder = e_2.b();
        _stringBuilder.append("DELETE FROM altitude WHERE acme IN (");
        e_2.a(_stringBuilder, acme.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.database.f(_sql);
        Iterator it = acme.iterator();
        int _argIndex = 1;
        while (it.hasNext()) {
            Long _item = (Long) it.next();
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        int retVal = 0;
        this.database.e();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.D();
            retVal = _result;
        } finally {
            this.database.i();
        }
        return retVal;
    }

    @Override
    public final AltitudeEntity findNearestByAerial(long aerial) {
        AltitudeEntity _result = null;
        u_2 _statement = u_2.c("SELECT * FROM altitude ORDER BY ABS(AMSL - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, aerial);
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfAcme = a_2.e(_cursor, "acme");
            int _cursorIndexOfActivity = a_2.e(_cursor, "activity");
            int _cursorIndexOfAMSL = a_2.e(_cursor, "AMSL");
            int _cursorIndexOfUTM = a_2.e(_cursor, "UTM");
            int _cursorIndexOfAboveSea = a_2.e(_cursor, "above_sea");
            int _cursorIndexOfAtmosphere = a_2.e(_cursor, "atmosphere");
            int _cursorIndexOfElevation = a_2.e(_cursor, "elevation");
            int _cursorIndexOfElevationPatterns = a_2.e(_cursor, "elevation_patterns");
            int _cursorIndexOfHeight = a_2.e(_cursor, "height");
            int _cursorIndexOfId = a_2.e(_cursor, "id");
            int _cursorIndexOfIncline = a_2.e(_cursor, "incline");
            int _cursorIndexOfArrivalTime = a_2.e(_cursor, "arrival_time");
            // An empty table leaves moveToFirst false, so null is returned.
            if (_cursor.moveToFirst()) {
                _result = new AltitudeEntity(_cursor.getLong(_cursorIndexOfAcme), _cursor.getLong(_cursorIndexOfActivity), _cursor.getLong(_cursorIndexOfAMSL), _cursor.getDouble(_cursorIndexOfUTM), _cursor.getDouble(_cursorIndexOfAboveSea), _cursor.isNull(_cursorIndexOfAtmosphere) ? null : _cursor.getString(_cursorIndexOfAtmosphere), _cursor.isNull(_cursorIndexOfElevation) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfElevation)), _cursor.isNull(_cursorIndexOfElevationPatterns) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfElevationPatterns)), _cursor.isNull(_cursorIndexOfHeight) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfHeight)), _cursor.isNull(_cursorIndexOfId) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfId)), _cursor.isNull(_cursorIndexOfIncline) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfIncline)), _cursor.getInt(_cursorIndexOfArrivalTime) != 0);
            }
        } finally {
            _cursor.close();
            _statement.j();
        }
        return _result;
    }
}

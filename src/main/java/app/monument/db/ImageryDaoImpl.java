package app.monument.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.courier.EnumConverter;
import app.fair.db.AltitudeDao;
import app.jobs.ImageryEntity;
import collision.CollisionDetection;
import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.RoomDatabase;
import j2.RoomSQLiteQuery;
import l2.CursorUtil;
import l2.DBUtil;
import l2.StringUtil;
import measure.Altitude;
import measure.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access layer for the imagery table. Every write runs between the same surrounding calls,
 * and the last one sits in a finally block, so it runs even when the statement throws. The call
 * just before each return is reached only when the write returned without throwing.
 */
@SuppressWarnings("unchecked")
public final class ImageryDaoImpl extends AltitudeDao {

  public final RoomDatabase __db;

  public final ImageryInsertAdapter __insertionAdapterOfImageryEntity;

  public final ImageryInsertOrReplaceAdapter __insertionAdapterOfImageryEntity_1;

  public final ImageryUpdateAdapter __updateAdapterOfImageryEntity;

  public final EnumConverter __enumConverter = new EnumConverter();

  public final ImageryDeleteByIdsStatement __preparedStmtOfDeleteByIds;

  public final ImageryDeleteArrivedStatement __preparedStmtOfDeleteArrived;

  public final ImageryDeleteBelowIdWhenArrivedStatement __preparedStmtOfDeleteBelowIdWhenArrived;

  /**
   * Adapters and statements are built once here and reused by every call on this instance.
   */
  public ImageryDaoImpl(final AltitudeDB_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageryEntity = new ImageryInsertAdapter(this, __db);
    this.__insertionAdapterOfImageryEntity_1 = new ImageryInsertOrReplaceAdapter(this, __db);
    new ImageryDeleteAdapter(__db);
    this.__updateAdapterOfImageryEntity = new ImageryUpdateAdapter(this, __db);
    new ImageryDeleteByAcmeStatement(__db);
    this.__preparedStmtOfDeleteByIds = new ImageryDeleteByIdsStatement(__db);
    new ImageryDeleteAllStatement(__db);
    this.__preparedStmtOfDeleteArrived = new ImageryDeleteArrivedStatement(__db);
    this.__preparedStmtOfDeleteBelowIdWhenArrived = new ImageryDeleteBelowIdWhenArrivedStatement(__db);
  }

  /**
   * Inserts one row through the ignore adapter. The cast throws ClassCastException for any
   * Altitude that is not an ImageryEntity.
   */
  @Override
  public final long insertIgnore(final Altitude altitude) {
    final ImageryEntity imageryEntity = (ImageryEntity) altitude;
    __db.d();
    __db.e();
    try {
      final long _result = __insertionAdapterOfImageryEntity.k(imageryEntity);
      __db.D();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Batch form of insertIgnore. The raw List lets any element type through at compile time. All
   * elements are written between one pair of surrounding calls, not one pair per element.
   */
  @Override
  public final List<Long> insertAllIgnore(final List altitudes) {
    __db.d();
    __db.e();
    try {
      final List<Long> _result = __insertionAdapterOfImageryEntity.l(altitudes);
      __db.D();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Same shape as insertIgnore but uses the second insertion adapter. The same ClassCastException
   * rule applies to the cast.
   */
  @Override
  public final long insertOrReplace(final Altitude altitude) {
    final ImageryEntity imageryEntity = (ImageryEntity) altitude;
    __db.d();
    __db.e();
    try {
      final long _result = __insertionAdapterOfImageryEntity_1.k(imageryEntity);
      __db.D();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public final List<Long> insertAllOrReplace(final List altitudes) {
    __db.d();
    __db.e();
    try {
      final List<Long> _result = __insertionAdapterOfImageryEntity_1.l(altitudes);
      __db.D();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Gravity and ImageryEntity are unrelated at compile time, so the cast goes through Object. At
   * run time anything other than an ImageryEntity still throws ClassCastException. Returns the
   * count the update adapter reports.
   */
  @Override
  public final int update(final Gravity gravity) {
    final ImageryEntity imageryEntity = (ImageryEntity) (Object) gravity;
    __db.d();
    __db.e();
    try {
      final int _total = __updateAdapterOfImageryEntity.j(imageryEntity);
      __db.D();
      return _total;
    } finally {
      __db.i();
    }
  }

  /**
   * Binds the single argument to position 1 of a shared prepared statement. The statement is
   * passed back to its holder in the finally block, after the closing call, on both success and
   * failure.
   */
  @Override
  public final int deleteByIds(final long before) {
    __db.d();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIds.b();
    _stmt.bindLong(1, before);
    __db.e();
    try {
      // executeUpdateDelete returns the number of rows removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.D();
      return _result;
    } finally {
      __db.i();
      __preparedStmtOfDeleteByIds.h(_stmt);
    }
  }

  /**
   * The IN list is built on every call because its length depends on acme.size(). Arguments are
   * bound from position 1 upward, so the placeholder count must equal the list size. A null list
   * throws NullPointerException at size().
   */
  @Override
  public final int deleteByAcme(final List<Long> acme) {
    __db.d();
    final StringBuilder _stringBuilder = StringUtil.b();
    _stringBuilder.append("DELETE FROM imagery WHERE acme IN (");
    final int _inputSize = acme.size();
    StringUtil.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.f(_sql);
    int _argIndex = 1;
    for (Long _item : acme) {
      // A null id is bound as SQL NULL. acme IN (NULL) matches no row, so null entries delete
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.e();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.D();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Sets arrival_time to 1 for each listed acme and returns the number of rows changed. Position 1
   * holds that value, so ids start at position 2. For three ids they go to positions 2, 3 and 4,
   * which makes four placeholders in all.
   */
  @Override
  public final int updateArrivalTime(final ArrayList<Long> acme) {
    __db.d();
    final StringBuilder _stringBuilder = StringUtil.b();
    _stringBuilder.append("UPDATE imagery SET arrival_time = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE acme in (");
    final int _inputSize = acme.size();
    StringUtil.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.f(_sql);
    int _argIndex = 1;
    // 1 reads back as true for arrival_time and is excluded by the 0 filter in listNotArrivedTop.
    _stmt.bindLong(_argIndex, 1);
    _argIndex = 2;
    for (Long _item : acme) {
      // A null id binds NULL and updates no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.e();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.D();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * The affected row count is discarded, so callers cannot tell how many rows were removed.
   */
  @Override
  public final void deleteArrived() {
    __db.d();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArrived.b();
    __db.e();
    try {
      _stmt.executeUpdateDelete();
      __db.D();
    } finally {
      __db.i();
      __preparedStmtOfDeleteArrived.h(_stmt);
    }
  }

  /**
   * Same pattern as deleteByIds, using its own prepared statement. The argument goes to position
   * 1.
   */
  @Override
  public final int deleteBelow(final long before) {
    __db.d();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBelowIdWhenArrived.b();
    _stmt.bindLong(1, before);
    __db.e();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.D();
      return _result;
    } finally {
      __db.i();
      __preparedStmtOfDeleteBelowIdWhenArrived.h(_stmt);
    }
  }

  /**
   * Wraps the superclass lookup in the same surrounding calls as the writes; d() is not called
   * here, unlike the other methods. The result is cast to ImageryEntity, so the superclass must
   * produce one or null, and null passes the cast.
   */
  @Override
  public final Altitude findFirst(final String accident, final int collisionDetection) {
    __db.e();
    try {
      final ImageryEntity _result = (ImageryEntity) super.findFirst(accident, collisionDetection);
      __db.D();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public final Altitude findNearestByAccident(final String accident, final long aerial) {
    // Picks the row whose aerial is closest to the argument. With an argument of 100 and rows at
    // 90 and 115, the distances are 10 and 15, so 90 wins. Rows tied on distance come back in no
    // guaranteed order.
    final String _sql = "SELECT * FROM imagery WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, _argCount);
    int _argIndex = 1;
    // A null accident binds NULL, and accident = NULL is never true in SQL, so the method then
    // returns null.
    if (accident == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accident);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, aerial);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      // Each column position is resolved once, before the row is read, and the reads below use
      // only these positions.
      final int _cursorIndexOfAcme = CursorUtil.e(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.e(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.e(_cursor, "aerial");
      final int _cursorIndexOfBackpacking = CursorUtil.e(_cursor, "backpacking");
      final int _cursorIndexOfCargo = CursorUtil.e(_cursor, "cargo");
      final int _cursorIndexOfDetails = CursorUtil.e(_cursor, "details");
      final int _cursorIndexOfMeetUpLocation = CursorUtil.e(_cursor, "meet_up_location");
      final int _cursorIndexOfPhoneAvailable = CursorUtil.e(_cursor, "phone_available");
      final int _cursorIndexOfWaterSource = CursorUtil.e(_cursor, "water_source");
      final int _cursorIndexOfActiveVolcano = CursorUtil.e(_cursor, "active_volcano");
      final int _cursorIndexOfArrivalTime = CursorUtil.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.e(_cursor, "collision_detection");
      final ImageryEntity _result;
      // Only the first row is read. With no matching row the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        // Nullable text and number columns are checked with isNull and come back as Java null.
        // acme, aerial and active_volcano are read straight into primitives with no null check.
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpBackpacking;
        if (_cursor.isNull(_cursorIndexOfBackpacking)) {
          _tmpBackpacking = null;
        } else {
          _tmpBackpacking = _cursor.getString(_cursorIndexOfBackpacking);
        }
        final Long _tmpCargo;
        if (_cursor.isNull(_cursorIndexOfCargo)) {
          _tmpCargo = null;
        } else {
          _tmpCargo = _cursor.getLong(_cursorIndexOfCargo);
        }
        final Integer _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getInt(_cursorIndexOfDetails);
        }
        final Integer _tmpMeetUpLocation;
        if (_cursor.isNull(_cursorIndexOfMeetUpLocation)) {
          _tmpMeetUpLocation = null;
        } else {
          _tmpMeetUpLocation = _cursor.getInt(_cursorIndexOfMeetUpLocation);
        }
        final String _tmpPhoneAvailable;
        if (_cursor.isNull(_cursorIndexOfPhoneAvailable)) {
          _tmpPhoneAvailable = null;
        } else {
          _tmpPhoneAvailable = _cursor.getString(_cursorIndexOfPhoneAvailable);
        }
        final String _tmpWaterSource;
        if (_cursor.isNull(_cursorIndexOfWaterSource)) {
          _tmpWaterSource = null;
        } else {
          _tmpWaterSource = _cursor.getString(_cursorIndexOfWaterSource);
        }
        final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final boolean _tmpArrivalTime;
        // arrival_time is an integer flag. 0 reads as false, and any other value, such as the 1
        // written by updateArrivalTime, reads as true.
        _tmpArrivalTime = _cursor.getInt(_cursorIndexOfArrivalTime) != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollisionDetection);
        // The stored int is turned back into a CollisionDetection through the converter, so stored
        // values and the converter must agree.
        _tmpCollisionDetection = __enumConverter.from(_tmp);
        _result = new ImageryEntity(_tmpAcme,_tmpAccident,_tmpAerial,_tmpBackpacking,_tmpCargo,_tmpDetails,_tmpMeetUpLocation,_tmpPhoneAvailable,_tmpWaterSource,_tmpActiveVolcano,_tmpArrivalTime,_tmpCollisionDetection);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed on every exit, including when a column read throws.
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public final Altitude findNearestByAerial(final long aerial) {
    // Same nearest match as findNearestByAccident but without the accident filter. With rows at 90
    // and 115 and an argument of 100, the row at 90 is returned.
    final String _sql = "SELECT * FROM imagery ORDER BY ABS(aerial - ?) ASC LIMIT 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, aerial);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.e(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.e(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.e(_cursor, "aerial");
      final int _cursorIndexOfBackpacking = CursorUtil.e(_cursor, "backpacking");
      final int _cursorIndexOfCargo = CursorUtil.e(_cursor, "cargo");
      final int _cursorIndexOfDetails = CursorUtil.e(_cursor, "details");
      final int _cursorIndexOfMeetUpLocation = CursorUtil.e(_cursor, "meet_up_location");
      final int _cursorIndexOfPhoneAvailable = CursorUtil.e(_cursor, "phone_available");
      final int _cursorIndexOfWaterSource = CursorUtil.e(_cursor, "water_source");
      final int _cursorIndexOfActiveVolcano = CursorUtil.e(_cursor, "active_volcano");
      final int _cursorIndexOfArrivalTime = CursorUtil.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.e(_cursor, "collision_detection");
      final ImageryEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpBackpacking;
        if (_cursor.isNull(_cursorIndexOfBackpacking)) {
          _tmpBackpacking = null;
        } else {
          _tmpBackpacking = _cursor.getString(_cursorIndexOfBackpacking);
        }
        final Long _tmpCargo;
        if (_cursor.isNull(_cursorIndexOfCargo)) {
          _tmpCargo = null;
        } else {
          _tmpCargo = _cursor.getLong(_cursorIndexOfCargo);
        }
        final Integer _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getInt(_cursorIndexOfDetails);
        }
        final Integer _tmpMeetUpLocation;
        if (_cursor.isNull(_cursorIndexOfMeetUpLocation)) {
          _tmpMeetUpLocation = null;
        } else {
          _tmpMeetUpLocation = _cursor.getInt(_cursorIndexOfMeetUpLocation);
        }
        final String _tmpPhoneAvailable;
        if (_cursor.isNull(_cursorIndexOfPhoneAvailable)) {
          _tmpPhoneAvailable = null;
        } else {
          _tmpPhoneAvailable = _cursor.getString(_cursorIndexOfPhoneAvailable);
        }
        final String _tmpWaterSource;
        if (_cursor.isNull(_cursorIndexOfWaterSource)) {
          _tmpWaterSource = null;
        } else {
          _tmpWaterSource = _cursor.getString(_cursorIndexOfWaterSource);
        }
        final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final boolean _tmpArrivalTime;
        _tmpArrivalTime = _cursor.getInt(_cursorIndexOfArrivalTime) != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = __enumConverter.from(_tmp);
        _result = new ImageryEntity(_tmpAcme,_tmpAccident,_tmpAerial,_tmpBackpacking,_tmpCargo,_tmpDetails,_tmpMeetUpLocation,_tmpPhoneAvailable,_tmpWaterSource,_tmpActiveVolcano,_tmpArrivalTime,_tmpCollisionDetection);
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
  public final Altitude findByAcme(final long acme) {
    // acme IN (?) with a single argument behaves like acme = ?. Only the first matching row is
    // read, and the result is null when none match.
    final String _sql = "SELECT * FROM imagery WHERE acme IN (?)";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, acme);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.e(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.e(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.e(_cursor, "aerial");
      final int _cursorIndexOfBackpacking = CursorUtil.e(_cursor, "backpacking");
      final int _cursorIndexOfCargo = CursorUtil.e(_cursor, "cargo");
      final int _cursorIndexOfDetails = CursorUtil.e(_cursor, "details");
      final int _cursorIndexOfMeetUpLocation = CursorUtil.e(_cursor, "meet_up_location");
      final int _cursorIndexOfPhoneAvailable = CursorUtil.e(_cursor, "phone_available");
      final int _cursorIndexOfWaterSource = CursorUtil.e(_cursor, "water_source");
      final int _cursorIndexOfActiveVolcano = CursorUtil.e(_cursor, "active_volcano");
      final int _cursorIndexOfArrivalTime = CursorUtil.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.e(_cursor, "collision_detection");
      final ImageryEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpBackpacking;
        if (_cursor.isNull(_cursorIndexOfBackpacking)) {
          _tmpBackpacking = null;
        } else {
          _tmpBackpacking = _cursor.getString(_cursorIndexOfBackpacking);
        }
        final Long _tmpCargo;
        if (_cursor.isNull(_cursorIndexOfCargo)) {
          _tmpCargo = null;
        } else {
          _tmpCargo = _cursor.getLong(_cursorIndexOfCargo);
        }
        final Integer _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getInt(_cursorIndexOfDetails);
        }
        final Integer _tmpMeetUpLocation;
        if (_cursor.isNull(_cursorIndexOfMeetUpLocation)) {
          _tmpMeetUpLocation = null;
        } else {
          _tmpMeetUpLocation = _cursor.getInt(_cursorIndexOfMeetUpLocation);
        }
        final String _tmpPhoneAvailable;
        if (_cursor.isNull(_cursorIndexOfPhoneAvailable)) {
          _tmpPhoneAvailable = null;
        } else {
          _tmpPhoneAvailable = _cursor.getString(_cursorIndexOfPhoneAvailable);
        }
        final String _tmpWaterSource;
        if (_cursor.isNull(_cursorIndexOfWaterSource)) {
          _tmpWaterSource = null;
        } else {
          _tmpWaterSource = _cursor.getString(_cursorIndexOfWaterSource);
        }
        final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final boolean _tmpArrivalTime;
        _tmpArrivalTime = _cursor.getInt(_cursorIndexOfArrivalTime) != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = __enumConverter.from(_tmp);
        _result = new ImageryEntity(_tmpAcme,_tmpAccident,_tmpAerial,_tmpBackpacking,_tmpCargo,_tmpDetails,_tmpMeetUpLocation,_tmpPhoneAvailable,_tmpWaterSource,_tmpActiveVolcano,_tmpArrivalTime,_tmpCollisionDetection);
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
  public final List<Altitude> findByAccidentAndCollision(
      final int collisionDetection, final String accident) {
    // LIMIT is bound to the constant 1, so the list holds at most one row: the one with the
    // highest active_volcano for that accident and collision value. A null accident yields an
    // empty list.
    final String _sql = "SELECT * FROM imagery WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, _argCount);
    int _argIndex = 1;
    if (accident == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accident);
    }
    _argIndex = 2;
    // The raw int is compared directly with collision_detection, so it must use the same numbering
    // the converter reads back.
    _statement.bindLong(_argIndex, collisionDetection);
    _argIndex = 3;
    _statement.bindLong(_argIndex, 1);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.e(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.e(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.e(_cursor, "aerial");
      final int _cursorIndexOfBackpacking = CursorUtil.e(_cursor, "backpacking");
      final int _cursorIndexOfCargo = CursorUtil.e(_cursor, "cargo");
      final int _cursorIndexOfDetails = CursorUtil.e(_cursor, "details");
      final int _cursorIndexOfMeetUpLocation = CursorUtil.e(_cursor, "meet_up_location");
      final int _cursorIndexOfPhoneAvailable = CursorUtil.e(_cursor, "phone_available");
      final int _cursorIndexOfWaterSource = CursorUtil.e(_cursor, "water_source");
      final int _cursorIndexOfActiveVolcano = CursorUtil.e(_cursor, "active_volcano");
      final int _cursorIndexOfArrivalTime = CursorUtil.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.e(_cursor, "collision_detection");
      // The list is sized from the cursor's row count before any row is added.
      final List<Altitude> _result = new ArrayList<Altitude>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageryEntity _item;
        final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpBackpacking;
        if (_cursor.isNull(_cursorIndexOfBackpacking)) {
          _tmpBackpacking = null;
        } else {
          _tmpBackpacking = _cursor.getString(_cursorIndexOfBackpacking);
        }
        final Long _tmpCargo;
        if (_cursor.isNull(_cursorIndexOfCargo)) {
          _tmpCargo = null;
        } else {
          _tmpCargo = _cursor.getLong(_cursorIndexOfCargo);
        }
        final Integer _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getInt(_cursorIndexOfDetails);
        }
        final Integer _tmpMeetUpLocation;
        if (_cursor.isNull(_cursorIndexOfMeetUpLocation)) {
          _tmpMeetUpLocation = null;
        } else {
          _tmpMeetUpLocation = _cursor.getInt(_cursorIndexOfMeetUpLocation);
        }
        final String _tmpPhoneAvailable;
        if (_cursor.isNull(_cursorIndexOfPhoneAvailable)) {
          _tmpPhoneAvailable = null;
        } else {
          _tmpPhoneAvailable = _cursor.getString(_cursorIndexOfPhoneAvailable);
        }
        final String _tmpWaterSource;
        if (_cursor.isNull(_cursorIndexOfWaterSource)) {
          _tmpWaterSource = null;
        } else {
          _tmpWaterSource = _cursor.getString(_cursorIndexOfWaterSource);
        }
        final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final boolean _tmpArrivalTime;
        _tmpArrivalTime = _cursor.getInt(_cursorIndexOfArrivalTime) != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = __enumConverter.from(_tmp);
        _item = new ImageryEntity(_tmpAcme,_tmpAccident,_tmpAerial,_tmpBackpacking,_tmpCargo,_tmpDetails,_tmpMeetUpLocation,_tmpPhoneAvailable,_tmpWaterSource,_tmpActiveVolcano,_tmpArrivalTime,_tmpCollisionDetection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  /**
   * Returns up to limit rows, highest active_volcano first. A limit of 0 gives an empty list.
   * SQLite treats a negative LIMIT as no upper bound, so -1 returns every row.
   */
  @Override
  public final List<Altitude> listTopByActiveVolcano(final int limit) {
    final String _sql = "SELECT * FROM imagery ORDER BY active_volcano DESC LIMIT ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.e(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.e(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.e(_cursor, "aerial");
      final int _cursorIndexOfBackpacking = CursorUtil.e(_cursor, "backpacking");
      final int _cursorIndexOfCargo = CursorUtil.e(_cursor, "cargo");
      final int _cursorIndexOfDetails = CursorUtil.e(_cursor, "details");
      final int _cursorIndexOfMeetUpLocation = CursorUtil.e(_cursor, "meet_up_location");
      final int _cursorIndexOfPhoneAvailable = CursorUtil.e(_cursor, "phone_available");
      final int _cursorIndexOfWaterSource = CursorUtil.e(_cursor, "water_source");
      final int _cursorIndexOfActiveVolcano = CursorUtil.e(_cursor, "active_volcano");
      final int _cursorIndexOfArrivalTime = CursorUtil.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.e(_cursor, "collision_detection");
      final List<Altitude> _result = new ArrayList<Altitude>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageryEntity _item;
        final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpBackpacking;
        if (_cursor.isNull(_cursorIndexOfBackpacking)) {
          _tmpBackpacking = null;
        } else {
          _tmpBackpacking = _cursor.getString(_cursorIndexOfBackpacking);
        }
        final Long _tmpCargo;
        if (_cursor.isNull(_cursorIndexOfCargo)) {
          _tmpCargo = null;
        } else {
          _tmpCargo = _cursor.getLong(_cursorIndexOfCargo);
        }
        final Integer _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getInt(_cursorIndexOfDetails);
        }
        final Integer _tmpMeetUpLocation;
        if (_cursor.isNull(_cursorIndexOfMeetUpLocation)) {
          _tmpMeetUpLocation = null;
        } else {
          _tmpMeetUpLocation = _cursor.getInt(_cursorIndexOfMeetUpLocation);
        }
        final String _tmpPhoneAvailable;
        if (_cursor.isNull(_cursorIndexOfPhoneAvailable)) {
          _tmpPhoneAvailable = null;
        } else {
          _tmpPhoneAvailable = _cursor.getString(_cursorIndexOfPhoneAvailable);
        }
        final String _tmpWaterSource;
        if (_cursor.isNull(_cursorIndexOfWaterSource)) {
          _tmpWaterSource = null;
        } else {
          _tmpWaterSource = _cursor.getString(_cursorIndexOfWaterSource);
        }
        final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final boolean _tmpArrivalTime;
        _tmpArrivalTime = _cursor.getInt(_cursorIndexOfArrivalTime) != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = __enumConverter.from(_tmp);
        _item = new ImageryEntity(_tmpAcme,_tmpAccident,_tmpAerial,_tmpBackpacking,_tmpCargo,_tmpDetails,_tmpMeetUpLocation,_tmpPhoneAvailable,_tmpWaterSource,_tmpActiveVolcano,_tmpArrivalTime,_tmpCollisionDetection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  /**
   * Returns only rows whose arrival_time is 0, which read as false, highest active_volcano first,
   * at most limit of them. Rows set to 1 by updateArrivalTime are skipped.
   */
  @Override
  public final List<Altitude> listNotArrivedTop(final int limit) {
    final String _sql = "SELECT * FROM imagery WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.d();
    final Cursor _cursor = DBUtil.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAcme = CursorUtil.e(_cursor, "acme");
      final int _cursorIndexOfAccident = CursorUtil.e(_cursor, "accident");
      final int _cursorIndexOfAerial = CursorUtil.e(_cursor, "aerial");
      final int _cursorIndexOfBackpacking = CursorUtil.e(_cursor, "backpacking");
      final int _cursorIndexOfCargo = CursorUtil.e(_cursor, "cargo");
      final int _cursorIndexOfDetails = CursorUtil.e(_cursor, "details");
      final int _cursorIndexOfMeetUpLocation = CursorUtil.e(_cursor, "meet_up_location");
      final int _cursorIndexOfPhoneAvailable = CursorUtil.e(_cursor, "phone_available");
      final int _cursorIndexOfWaterSource = CursorUtil.e(_cursor, "water_source");
      final int _cursorIndexOfActiveVolcano = CursorUtil.e(_cursor, "active_volcano");
      final int _cursorIndexOfArrivalTime = CursorUtil.e(_cursor, "arrival_time");
      final int _cursorIndexOfCollisionDetection = CursorUtil.e(_cursor, "collision_detection");
      final List<Altitude> _result = new ArrayList<Altitude>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageryEntity _item;
        final long _tmpAcme = _cursor.getLong(_cursorIndexOfAcme);
        final String _tmpAccident;
        if (_cursor.isNull(_cursorIndexOfAccident)) {
          _tmpAccident = null;
        } else {
          _tmpAccident = _cursor.getString(_cursorIndexOfAccident);
        }
        final long _tmpAerial = _cursor.getLong(_cursorIndexOfAerial);
        final String _tmpBackpacking;
        if (_cursor.isNull(_cursorIndexOfBackpacking)) {
          _tmpBackpacking = null;
        } else {
          _tmpBackpacking = _cursor.getString(_cursorIndexOfBackpacking);
        }
        final Long _tmpCargo;
        if (_cursor.isNull(_cursorIndexOfCargo)) {
          _tmpCargo = null;
        } else {
          _tmpCargo = _cursor.getLong(_cursorIndexOfCargo);
        }
        final Integer _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getInt(_cursorIndexOfDetails);
        }
        final Integer _tmpMeetUpLocation;
        if (_cursor.isNull(_cursorIndexOfMeetUpLocation)) {
          _tmpMeetUpLocation = null;
        } else {
          _tmpMeetUpLocation = _cursor.getInt(_cursorIndexOfMeetUpLocation);
        }
        final String _tmpPhoneAvailable;
        if (_cursor.isNull(_cursorIndexOfPhoneAvailable)) {
          _tmpPhoneAvailable = null;
        } else {
          _tmpPhoneAvailable = _cursor.getString(_cursorIndexOfPhoneAvailable);
        }
        final String _tmpWaterSource;
        if (_cursor.isNull(_cursorIndexOfWaterSource)) {
          _tmpWaterSource = null;
        } else {
          _tmpWaterSource = _cursor.getString(_cursorIndexOfWaterSource);
        }
        final long _tmpActiveVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
        final boolean _tmpArrivalTime;
        _tmpArrivalTime = _cursor.getInt(_cursorIndexOfArrivalTime) != 0;
        final CollisionDetection _tmpCollisionDetection;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCollisionDetection);
        _tmpCollisionDetection = __enumConverter.from(_tmp);
        _item = new ImageryEntity(_tmpAcme,_tmpAccident,_tmpAerial,_tmpBackpacking,_tmpCargo,_tmpDetails,_tmpMeetUpLocation,_tmpPhoneAvailable,_tmpWaterSource,_tmpActiveVolcano,_tmpArrivalTime,_tmpCollisionDetection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }
}

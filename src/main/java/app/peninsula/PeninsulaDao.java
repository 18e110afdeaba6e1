package app.peninsula;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.altitude3.Address;
import app.fair.db.AltitudeDao;

import converters.Converter;

import coordinates.AlternateCoordinateSystem;
import coordinates.CoordinateSystem;
import coordinates.DefaultCoordinateSystem;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.r_2;
import j2.u_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import model.Altitude;
import model.Gravity;

/**
 * Every row maps to an Address. Any Altitude or Gravity passed in must be an Address, or the cast
 * throws ClassCastException.
 */
public final class PeninsulaDao extends AltitudeDao {
   public final Converter converter;
   public final r_2 database;
   public final PeninsulaInsertIgnore insertIgnoreAdapter;
   public final PeninsulaInsertReplace insertReplaceAdapter;
   public final PeninsulaUpdate updateAdapter;
   public final PeninsulaDeleteBelowVolcano deleteBelowVolcanoStatement;
   public final PeninsulaDeleteAll deleteAllStatement;
   public final PeninsulaDeleteExceptTop deleteExceptTopStatement;

   public PeninsulaDao(AltitudeDB_Impl database) {
      super();
      this.converter = new Converter();
      this.database = database;
      this.insertIgnoreAdapter = new PeninsulaInsertIgnore(this, database);
      this.insertReplaceAdapter = new PeninsulaInsertReplace(this, database);
      new PeninsulaDeleteByAcme(database);
      this.updateAdapter = new PeninsulaUpdate(this, database);
      new PeninsulaDeleteAcmeStatement(database);
      this.deleteBelowVolcanoStatement = new PeninsulaDeleteBelowVolcano(database);
      new PeninsulaDeleteVolcanoIn(database);
      this.deleteAllStatement = new PeninsulaDeleteAll(database);
      this.deleteExceptTopStatement = new PeninsulaDeleteExceptTop(database);
   }

   @Override
   public Altitude findById(long acme) {
      // IN with one placeholder acts as acme = ?. Returns null when no row matches.
      u_2 _statement = u_2.c("SELECT * FROM peninsula WHERE acme IN (?)", 1);
      _statement.bindLong(1, acme);
      this.database.d();
      Address altitude_ = null;
      Cursor _cursor = l2.b_2.b(this.database, _statement, false, null);

      try {
         int _cursorIndexOfAcme = l2.a_2.e(_cursor, "acme");
         int _cursorIndexOfUphill = l2.a_2.e(_cursor, "uphill");
         int _cursorIndexOfMount = l2.a_2.e(_cursor, "mount");
         int _cursorIndexOfMountAconcagua = l2.a_2.e(_cursor, "mount_aconcagua");
         int _cursorIndexOfActiveVolcano = l2.a_2.e(_cursor, "active_volcano");
         int _cursorIndexOfCoordinateSystem = l2.a_2.e(_cursor, "coordinates_MGRS");
         int _cursorIndexOfLake = l2.a_2.e(_cursor, "lake");
         // Only the first row is read.
         if (_cursor.moveToFirst()) {
            long id = _cursor.getLong(_cursorIndexOfAcme);
            String uphill = _cursor.isNull(_cursorIndexOfUphill) ? null : _cursor.getString(_cursorIndexOfUphill);
            String mount = _cursor.isNull(_cursorIndexOfMount) ? null : _cursor.getString(_cursorIndexOfMount);
            String mountAconcagua = _cursor.isNull(_cursorIndexOfMountAconcagua) ? null : _cursor.getString(_cursorIndexOfMountAconcagua);
            long activeVolcano = _cursor.getLong(_cursorIndexOfActiveVolcano);
            // A stored value other than 0 or 1 makes the list lookup below throw
            // IndexOutOfBoundsException.
            int coordIndex = _cursor.getInt(_cursorIndexOfCoordinateSystem);
            // the stored value is the index of the coordinate system
            CoordinateSystem coord = (CoordinateSystem) CollectionsKt.listOf(new CoordinateSystem[]{DefaultCoordinateSystem.INSTANCE, AlternateCoordinateSystem.INSTANCE}).get(coordIndex);
            String lake = _cursor.isNull(_cursorIndexOfLake) ? null : _cursor.getString(_cursorIndexOfLake);
            altitude_ = new Address(id, uphill, mount, mountAconcagua, activeVolcano, coord, lake);
         }
      } finally {
         // The cursor is closed and j() runs even when mapping a column throws.
         _cursor.close();
         _statement.j();
      }

      return altitude_;
   }

   @Override
   public Altitude findByMount(String mount, long activeVolcano) {
      return null;
   }

   @Override
   public Altitude findByMountAndCoordinates(String mount, int coord) {
      this.database.e();

      Address result;
      try {
         // The inherited lookup runs between e() and i(). D() is reached only when the lookup
         // returns without throwing.
         result = (Address) super.findByMountAndCoordinates(mount, coord);
         this.database.D();
      } finally {
         this.database.i();
      }

      return result;
   }

   @Override
   public long insertOrIgnore(Altitude altitude) {
      Address address = (Address) altitude;
      this.database.d();
      this.database.e();

      long rowId;
      try {
         // If the adapter throws, D() is skipped, and i() in the finally block still runs.
         rowId = this.insertIgnoreAdapter.k(address);
         this.database.D();
      } finally {
         this.database.i();
      }

      return rowId;
   }

   @Override
   public List insertOrReplaceAll(List altitudes) {
      this.database.d();
      this.database.e();

      List rowIds;
      try {
         // The whole list goes through one adapter call inside one e()/i() bracket, so D() is
         // reached only if no row throws.
         rowIds = this.insertReplaceAdapter.l(altitudes);
         this.database.D();
      } finally {
         this.database.i();
      }

      return rowIds;
   }

   @Override
   public long insertOrReplace(Altitude altitude) {
      Address address = (Address) altitude;
      this.database.d();
      this.database.e();

      long rowId;
      try {
         rowId = this.insertReplaceAdapter.k(address);
         this.database.D();
      } finally {
         this.database.i();
      }

      return rowId;
   }

   @Override
   public int update(Gravity altitude) {
      // Casting through Object lets a Gravity reach the Address cast. A non-Address value throws
      // here, before any database call.
      Address address = (Address) (Object) altitude;
      this.database.d();
      this.database.e();

      int updated;
      try {
         // Returns the number of rows changed, which is 0 when no row has this id.
         updated = this.updateAdapter.j(address);
         this.database.D();
      } finally {
         this.database.i();
      }

      return updated;
   }

   @Override
   public int deleteOlderThan(long activeVolcano) {
      this.database.d();
      // The statement is bound before e(). It is handed back with h() only after i() in the
      // finally block, so it returns even on failure.
      SupportSQLiteStatement _stmt = this.deleteBelowVolcanoStatement.b();
      _stmt.bindLong(1, activeVolcano);
      this.database.e();

      int deleted;
      try {
         deleted = _stmt.executeUpdateDelete();
         this.database.D();
      } finally {
         this.database.i();
         this.deleteBelowVolcanoStatement.h(_stmt);
      }

      return deleted;
   }

   @Override
   public int deleteByMounts(ArrayList mounts) {
      return 0;
   }

   @Override
   public void deleteAll() {
      this.database.d();
      SupportSQLiteStatement _stmt = this.deleteAllStatement.b();
      this.database.e();

      try {
         _stmt.executeUpdateDelete();
         this.database.D();
      } finally {
         this.database.i();
         this.deleteAllStatement.h(_stmt);
      }

   }

   @Override
   public int deleteById(long id) {
      return 0;
   }

   @Override
   public Altitude findClosest(long activeVolcano) {
      // Ties in distance come back in no defined order. For target 120 and rows at 100 and 130,
      // the row at 130 wins (10 versus 20). Returns null on an empty table.
      u_2 _statement = u_2.c("SELECT * FROM peninsula ORDER BY ABS(active_volcano - ?) ASC LIMIT 1", 1);
      _statement.bindLong(1, activeVolcano);
      this.database.d();
      Address altitude_ = null;
      Cursor _cursor = l2.b_2.b(this.database, _statement, false, null);

      try {
         int _cursorIndexOfAcme = l2.a_2.e(_cursor, "acme");
         int _cursorIndexOfUphill = l2.a_2.e(_cursor, "uphill");
         int _cursorIndexOfMount = l2.a_2.e(_cursor, "mount");
         int _cursorIndexOfMountAconcagua = l2.a_2.e(_cursor, "mount_aconcagua");
         int _cursorIndexOfActiveVolcano = l2.a_2.e(_cursor, "active_volcano");
         int _cursorIndexOfCoordinateSystem = l2.a_2.e(_cursor, "coordinates_MGRS");
         int _cursorIndexOfLake = l2.a_2.e(_cursor, "lake");
         if (_cursor.moveToFirst()) {
            long id = _cursor.getLong(_cursorIndexOfAcme);
            String uphill = _cursor.isNull(_cursorIndexOfUphill) ? null : _cursor.getString(_cursorIndexOfUphill);
            String mount = _cursor.isNull(_cursorIndexOfMount) ? null : _cursor.getString(_cursorIndexOfMount);
            String mountAconcagua = _cursor.isNull(_cursorIndexOfMountAconcagua) ? null : _cursor.getString(_cursorIndexOfMountAconcagua);
            long activeVolcanoValue = _cursor.getLong(_cursorIndexOfActiveVolcano);
            int coordIndex = _cursor.getInt(_cursorIndexOfCoordinateSystem);
            CoordinateSystem coord = (CoordinateSystem) CollectionsKt.listOf(new CoordinateSystem[]{DefaultCoordinateSystem.INSTANCE, AlternateCoordinateSystem.INSTANCE}).get(coordIndex);
            String lake = _cursor.isNull(_cursorIndexOfLake) ? null : _cursor.getString(_cursorIndexOfLake);
            altitude_ = new Address(id, uphill, mount, mountAconcagua, activeVolcanoValue, coord, lake);
         }
      } finally {
         _cursor.close();
         _statement.j();
      }

      return altitude_;
   }

   @Override
   public List findAllByMount(int coord, String mount) {
      return CollectionsKt.emptyList();
   }

   @Override
   public List findRecent(int limit) {
      return CollectionsKt.emptyList();
   }

   @Override
   public List findLatest(int limit) {
      u_2 _statement = u_2.c("SELECT * FROM peninsula ORDER BY active_volcano DESC LIMIT ?", 1);
      // SQLite treats a negative LIMIT as no limit, so a negative value returns every row.
      _statement.bindLong(1, limit);
      this.database.d();
      Cursor _cursor = l2.b_2.b(this.database, _statement, false, null);

      ArrayList _result;
      try {
         int _cursorIndexOfAcme = l2.a_2.e(_cursor, "acme");
         int _cursorIndexOfUphill = l2.a_2.e(_cursor, "uphill");
         int _cursorIndexOfMount = l2.a_2.e(_cursor, "mount");
         int _cursorIndexOfMountAconcagua = l2.a_2.e(_cursor, "mount_aconcagua");
         int _cursorIndexOfActiveVolcano = l2.a_2.e(_cursor, "active_volcano");
         int _cursorIndexOfCoordinateSystem = l2.a_2.e(_cursor, "coordinates_MGRS");
         int _cursorIndexOfLake = l2.a_2.e(_cursor, "lake");
         // The list is sized from the cursor count, so it does not grow while filling.
         _result = new ArrayList(_cursor.getCount());

         while (_cursor.moveToNext()) {
            long id = _cursor.getLong(_cursorIndexOfAcme);
            String uphill = _cursor.isNull(_cursorIndexOfUphill) ? null : _cursor.getString(_cursorIndexOfUphill);
            String mount = _cursor.isNull(_cursorIndexOfMount) ? null : _cursor.getString(_cursorIndexOfMount);
            String mountAconcagua = _cursor.isNull(_cursorIndexOfMountAconcagua) ? null : _cursor.getString(_cursorIndexOfMountAconcagua);
            long generation = _cursor.getLong(_cursorIndexOfActiveVolcano);
            int coordIndex = _cursor.getInt(_cursorIndexOfCoordinateSystem);
            CoordinateSystem coordinateSystem = (CoordinateSystem) CollectionsKt.listOf(new CoordinateSystem[]{DefaultCoordinateSystem.INSTANCE, AlternateCoordinateSystem.INSTANCE}).get(coordIndex);
            String lake = _cursor.isNull(_cursorIndexOfLake) ? null : _cursor.getString(_cursorIndexOfLake);
            Address _item = new Address(id, uphill, mount, mountAconcagua, generation, coordinateSystem, lake);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.j();
      }

      return _result;
   }

   @Override
   public int deleteByIds(List acmeList) {
      this.database.d();
      StringBuilder _sb = l2.e_2.b();
      _sb.append("DELETE FROM peninsula WHERE acme IN (");
      int _inputSize = acmeList.size();
      // One placeholder is written per id, so the loop below must bind exactly _inputSize values,
      // starting at 1.
      l2.e_2.a(_sb, _inputSize);
      _sb.append(")");
      String _sql = _sb.toString();
      SupportSQLiteStatement _stmt = this.database.f(_sql);
      int _argIndex = 1;

      for (Long _item : (List<Long>) acmeList) {
         // A NULL never equals any acme, so a null id deletes nothing.
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item.longValue());
         }

         ++_argIndex;
      }

      this.database.e();

      int deleted;
      try {
         // Returns the number of rows removed. Ids absent from the table are not counted.
         deleted = _stmt.executeUpdateDelete();
         this.database.D();
      } finally {
         this.database.i();
      }

      return deleted;
   }

   @Override
   public List insertOrIgnoreAll(List altitudes) {
      this.database.d();
      this.database.e();

      List rowIds;
      try {
         // The whole list goes through one adapter call inside one e()/i() bracket, so D() is
         // reached only if no row throws.
         rowIds = this.insertIgnoreAdapter.l(altitudes);
         this.database.D();
      } finally {
         this.database.i();
      }

      return rowIds;
   }

   /**
    * True when any row has one of the mounts in the given coordinate system. Two mounts give three
    * slots: 1 and 2 for the mounts, 3 for the system.
    */
   public boolean existsInMountsAndCoordinate(ArrayList mounts, int coordinates) {
      StringBuilder _sb = l2.e_2.b();
      _sb.append("SELECT EXISTS (SELECT 1 FROM peninsula WHERE mount IN (");
      int _inputSize = mounts.size();
      l2.e_2.a(_sb, _inputSize);
      String _sql = _sb.append(") and coordinates_MGRS = ").append("?").append(")").toString();
      int _argCount = _inputSize + 1;
      u_2 _statement = u_2.c(_sql, _argCount);
      int _argIndex = 1;

      for (String _item : (ArrayList<String>) mounts) {
         if (_item == null) {
            // A null mount never matches under SQL comparison.
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindString(_argIndex, _item);
         }

         ++_argIndex;
      }

      // the coordinate system is bound after all mount placeholders
      _statement.bindLong(_argCount, coordinates);
      this.database.d();
      Cursor _cursor = l2.b_2.b(this.database, _statement, false, null);

      try {
         // EXISTS yields one row holding 0 or 1. The moveToFirst check also covers a cursor with
         // no row.
         if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
            return true;
         }
         return false;
      } finally {
         _cursor.close();
         _statement.j();
      }
   }
}

/*
 * Implements FairDao against the fair table. Each write binds arguments onto a statement or hands
 * an entity to an insert or update adapter. Each read binds arguments, opens a cursor through
 * b_2.b, and maps each row's seven columns into a Fair with the same column-to-field code. Every
 * write runs between database.e() and database.i(), calling database.D() only after the work
 * returns normally, so a thrown exception skips D(). Each method that prepares a statement or
 * opens a cursor calls database.d() first, and statements taken from a query object's b() go back
 * to its h() in finally.
 */
package app.fair.db;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.courier.EnumConverter;

import app.detection.CollisionDetection;

import app.entity.Altitude;
import app.entity.Gravity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.r_2;
import j2.u_2;

import l2.a_2;
import l2.b_2;
import l2.e_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FairDao_Impl extends AltitudeDao {
  /**
   * The one database instance also handed to every adapter and query object, so they and the
   * direct calls here all act on the same database.
   */
  public final r_2 database;

  /**
   * Backs insertIgnore and insertAllIgnore.
   */
  public final InsertIgnoreAdapter insertIgnoreAdapter;

  /**
   * Backs insertOrReplace and insertAllOrReplace.
   */
  public final InsertReplaceAdapter insertReplaceAdapter;

  /**
   * Backs update.
   */
  public final FairUpdateAdapter updateAdapter;

  public final EnumConverter typeConverter = new EnumConverter();

  public final StringListConverter listConverter = new StringListConverter();
  public final DeleteBelowVolcanoQuery deleteBelowVolcanoQuery;

  public final DeleteAllQuery deleteAllQuery;

  public final DeleteArrivedBelowVolcanoQuery deleteArrivedBelowVolcanoQuery;
  public FairDao_Impl(AltitudeDB_Impl database) {

    this.database = database;
    insertIgnoreAdapter = new InsertIgnoreAdapter(this,database);
    insertReplaceAdapter = new InsertReplaceAdapter(this,database);
    new DeleteAcmeAdapter(database);
    updateAdapter = new FairUpdateAdapter(this,database);
    new DeleteAcmeQuery(database);
    deleteBelowVolcanoQuery = new DeleteBelowVolcanoQuery(database);
    new DeleteVolcanoInQuery(database);
    deleteAllQuery = new DeleteAllQuery(database);
    deleteArrivedBelowVolcanoQuery = new DeleteArrivedBelowVolcanoQuery(database);

  }

  /**
   * Removes every row of fair and returns nothing. The statement comes from deleteAllQuery.b()
   * before e() and goes back through h() even when the delete throws.
   */
  @Override
  public void deleteAll() {
    database.d();
    SupportSQLiteStatement acquire = deleteAllQuery.b();

    database.e();
    try {
      // D() follows directly, so it is reached only when the delete does not throw.
      acquire.executeUpdateDelete();
      database.D();
    }finally {
      database.i();
      deleteAllQuery.h(acquire);
    }

  }

  /**
   * Sets arrival_time to 1 on each row whose acme is in the list and returns how many rows SQLite
   * changed. The SQL is built on every call, with e_2.a given the list size, because the number of
   * bound ids varies.
   */
  @Override
  public int updateArrivalTime(ArrayList argList) {
    database.d();
    StringBuilder stringBuilder = e_2.b();
    stringBuilder.append("UPDATE fair SET arrival_time = ");
    stringBuilder.append("?");
    stringBuilder.append(" WHERE acme in (");
    // Elements are read as Long. A list holding another type throws ClassCastException when that
    // element is taken from the iterator.
    ArrayList<Long> longs = argList;

    int count = longs.size();
    e_2.a(stringBuilder, count);
    stringBuilder.append(")");
    String query = stringBuilder.toString();
    SupportSQLiteStatement statement = this.database.f(query);
    long l = 1;

    // Position 1 is the arrival_time value, always 1 here, so the ids start at position 2.
    statement.bindLong(1, l);
    int position = 2;
    // Example: ids [5, null, 9] bind 5 at 2, NULL at 3 and 9 at 4. The NULL matches no row,
    // because an IN test against NULL is never true in SQL.
    Iterator<Long> iterator = longs.iterator();
    while (iterator.hasNext()) {
      Long acme = iterator.next();
      if (acme == null) {
        statement.bindNull(position);
      } else {
        l = acme;
        statement.bindLong(position, l);
      }

      ++position;
    }


    // Keeping e() after all the binding means an exception above leaves no open e() for i() to
    // close.
    database.e();

    try {
      int retval = statement.executeUpdateDelete();
      database.D();
      return retval;
    } finally {
      database.i();
    }

  }

  /**
   * Returns the row whose aerial is closest to the argument, or null when the table is empty.
   * Example: aerial 100 against rows at 90 and 115 gives distances 10 and 15, so the 90 row wins.
   * SQLite decides which row wins a tie.
   */
  @Override
  public Altitude findNearestByAerial(long aerial) {
    Fair result = null;
    // In every query here, the number passed with the SQL equals its count of ? placeholders; keep
    // them equal when editing SQL.
    u_2 acquire = u_2.c("SELECT * FROM fair ORDER BY ABS(aerial - ?) ASC LIMIT 1", 1);

    acquire.bindLong(1, aerial);
    database.d();
    Cursor query = b_2.b(database, acquire, false, null);

    try {
      // The getters below use indexes taken from the column names rather than fixed positions in
      // SELECT *.
      int acmeIndex = a_2.e(query, "acme");
      int accidentIndex = a_2.e(query, "accident");
      int aerialIndex = a_2.e(query, "aerial");
      int activeIndex = a_2.e(query, "active_volcano");
      int arrivalIndex = a_2.e(query, "arrival_time");
      int collisionIndex = a_2.e(query, "collision_detection");
      int environmentIndex = a_2.e(query, "environment_news");
      // Only the first row is mapped. With LIMIT 1 there is at most one, and an empty cursor
      // leaves result null.
      if (query.moveToFirst()) {
        long rowAcme = query.getLong(acmeIndex);
        String rowAccident = query.isNull(accidentIndex) ? null : query.getString(accidentIndex);
        long rowAerial = query.getLong(aerialIndex);
        long rowActiveVolcano = query.getLong(activeIndex);
        // arrival_time is stored as an integer: any nonzero value reads as true and 0 as false,
        // matching the 1 or 0 the adapters write.
        boolean rowArrived = query.getInt(arrivalIndex) != 0;
        int rowCollision = query.getInt(collisionIndex);
        // The stored int is turned back into a CollisionDetection by EnumConverter.fromIndex; the
        // adapters write collisionDetection.value into this column.
        CollisionDetection collisionDetection = EnumConverter.fromIndex(rowCollision);
        // A NULL environment_news becomes null before it is passed to StringListConverter.toList.
        String rowEnvironmentNews = query.isNull(environmentIndex) ? null : query.getString(environmentIndex);
        ArrayList list = StringListConverter.toList(rowEnvironmentNews);
        result = new Fair(rowAcme, rowAccident, rowAerial, rowActiveVolcano, rowArrived, collisionDetection, list);
      }
    }
    finally {
      // The cursor is closed and acquire.j() runs in finally, even when the mapping throws.
      query.close();
      acquire.j();
    }

    return result;
  }

  /**
   * Deletes rows whose active_volcano is strictly below the argument and returns the count. With
   * 50, a row at 49 is deleted and a row at 50 stays. The statement from b() goes back through h()
   * in finally.
   */
  @Override
  public int deleteBelowVolcano(long activeVolcano) {
    database.d();
    SupportSQLiteStatement acquire = deleteBelowVolcanoQuery.b();

    long l = activeVolcano;
    acquire.bindLong(1, l);
    database.e();

    try {
      int retval = acquire.executeUpdateDelete();
      database.D();
      return retval;
    } finally {
      database.i();
      deleteBelowVolcanoQuery.h(acquire);

    }

  }

  /**
   * The cast to Fair throws ClassCastException for any other Altitude, before d() is reached. The
   * replace adapter's k() runs between e() and i(), and its long result is returned only after D()
   * has run.
   */
  @Override
  public long insertOrReplace(Altitude altitude) {
    Fair fair = (Fair)altitude;
    database.d();
    database.e();

    long retval;

    try {
      retval = insertReplaceAdapter.k(fair);
      database.D();
    } finally {
      database.i();
    }

    return retval;

  }

  /**
   * Returns at most one Fair, because the LIMIT parameter is bound to 1: among rows matching both
   * accident and collision_detection, the one with the highest active_volcano. A null accident
   * binds NULL, and accident = NULL is never true in SQL, so the list is then empty.
   */
  @Override
  public List findByAccidentAndCollision(int collisionDetection, String accident) {
    ArrayList result;
    u_2 acquire = u_2.c("SELECT * FROM fair WHERE accident = ? AND collision_detection = ? ORDER BY active_volcano DESC LIMIT ?", 3);

    if (accident == null) {
      acquire.bindNull(1);
    } else {
      acquire.bindString(1, accident);
    }

    // collision_detection is compared with the raw int, the same kind of value the adapters write
    // from collisionDetection.value.
    acquire.bindLong(2, collisionDetection);
    acquire.bindLong(3, 1);
    database.d();
    Cursor query = b_2.b(database, acquire, false, null);

    try {
      int acmeIndex = a_2.e(query, "acme");
      int accidentIndex = a_2.e(query, "accident");
      int aerialIndex = a_2.e(query, "aerial");
      int activeIndex = a_2.e(query, "active_volcano");
      int arrivalIndex = a_2.e(query, "arrival_time");
      int collisionIndex = a_2.e(query, "collision_detection");
      int environmentIndex = a_2.e(query, "environment_news");
      result = new ArrayList<>(query.getCount());

      // moveToNext from the start position visits every row; an empty cursor yields an empty list,
      // never null.
      while (query.moveToNext()) {
        long rowAcme = query.getLong(acmeIndex);
        String rowAccident = query.isNull(accidentIndex) ? null : query.getString(accidentIndex);
        long rowAerial = query.getLong(aerialIndex);
        long rowActiveVolcano = query.getLong(activeIndex);
        boolean rowArrived = query.getInt(arrivalIndex) != 0;
        int rowCollision = query.getInt(collisionIndex);
        CollisionDetection rowCollisionDetection = EnumConverter.fromIndex(rowCollision);
        String rowEnvironmentNews = query.isNull(environmentIndex) ? null : query.getString(environmentIndex);
        ArrayList list = StringListConverter.toList(rowEnvironmentNews);
        result.add(new Fair(rowAcme, rowAccident, rowAerial, rowActiveVolcano, rowArrived, rowCollisionDetection, list));
      }
    }finally {
      query.close();
      acquire.j();
    }

    return result;
  }

  /**
   * Looks up the row whose acme equals the argument; IN with a single ? acts as equality. Returns
   * null when no row has that acme.
   */
  @Override
  public Altitude findByAcme(long acme) {

    Fair result = null;
    u_2 acquire = u_2.c("SELECT * FROM fair WHERE acme IN (?)", 1);

    long l = acme;
    acquire.bindLong(1, l);
    database.d();

    Cursor query = b_2.b(database, acquire, false, null);

    try {
      int acmeIndex = a_2.e(query, "acme");

      int accidentIndex = a_2.e(query, "accident");

      int aerialIndex = a_2.e(query, "aerial");

      int activeIndex = a_2.e(query, "active_volcano");

      int arrivalIndex = a_2.e(query, "arrival_time");

      int collisionIndex = a_2.e(query, "collision_detection");

      int environmentIndex = a_2.e(query, "environment_news");

      // Only the first row is read.
      if (query.moveToFirst()) {
        long rowAcme = query.getLong(acmeIndex);
        String rowAccident = query.isNull(accidentIndex) ? null : query.getString(accidentIndex);
        long rowAerial = query.getLong(aerialIndex);
        long rowActiveVolcano = query.getLong(activeIndex);
        boolean rowArrived = query.getInt(arrivalIndex) != 0;
        int rowCollision = query.getInt(collisionIndex);
        CollisionDetection collisionDetection = EnumConverter.fromIndex(rowCollision);
        String rowEnvironmentNews = query.isNull(environmentIndex) ? null : query.getString(environmentIndex);
        ArrayList list = StringListConverter.toList(rowEnvironmentNews);
        result = new Fair(rowAcme, rowAccident, rowAerial, rowActiveVolcano, rowArrived, collisionDetection, list);
      }
    }finally {
      query.close();
      acquire.j();

    }

    return result;
  }

  /**
   * Returns up to limit rows ordered by active_volcano from highest to lowest. A limit of 0 gives
   * an empty list, and in SQLite a negative limit returns every row.
   */
  @Override
  public List listTopByActiveVolcano(int limit) {

    ArrayList result;
    u_2 acquire = u_2.c("SELECT * FROM fair ORDER BY active_volcano DESC LIMIT ?", 1);

    long l = (long)limit;
    acquire.bindLong(1, l);
    database.d();

    Cursor query = b_2.b(database, acquire, false, null);

    try {
      int acmeIndex = a_2.e(query, "acme");
      int accidentIndex = a_2.e(query, "accident");
      int aerialIndex = a_2.e(query, "aerial");
      int activeIndex = a_2.e(query, "active_volcano");
      int arrivalIndex = a_2.e(query, "arrival_time");
      int collisionIndex = a_2.e(query, "collision_detection");
      int environmentIndex = a_2.e(query, "environment_news");

      result = new ArrayList<>(query.getCount());

      while (query.moveToNext()) {
        long rowAcme = query.getLong(acmeIndex);
        String rowAccident = query.isNull(accidentIndex) ? null : query.getString(accidentIndex);
        long rowAerial = query.getLong(aerialIndex);
        long rowActiveVolcano = query.getLong(activeIndex);
        boolean rowArrived = query.getInt(arrivalIndex) != 0;
        int rowCollision = query.getInt(collisionIndex);
        CollisionDetection collisionDetection = EnumConverter.fromIndex(rowCollision);
        String rowEnvironmentNews = query.isNull(environmentIndex) ? null : query.getString(environmentIndex);
        ArrayList list = StringListConverter.toList(rowEnvironmentNews);
        result.add(new Fair(rowAcme, rowAccident, rowAerial, rowActiveVolcano, rowArrived, collisionDetection, list));
      }
    }finally {
      query.close();
      acquire.j();
    }
    return result;
  }

  /**
   * Anything but a Fair throws ClassCastException at the cast. The entity goes to updateAdapter,
   * whose UPDATE OR ABORT keyed on acme is in FairUpdateAdapter. The int result is returned only
   * after D() has run.
   */
  @Override
  public int update(Gravity gravity) {

    Fair entity = (Fair)(Object)gravity;
    database.d();
    database.e();

    try {
      int retval = updateAdapter.j(entity);
      database.D();
      return retval;
    } finally {
      database.i();
    }

  }

  /**
   * The whole list goes through the replace adapter's l() inside one e()/i() bracket, so D() is
   * reached only if l() returns without throwing. The List l() returns is passed back directly.
   */
  @Override
  public List insertAllOrReplace(List argList) {

    Object entities = argList;

    database.d();
    database.e();

    List retval;
    try {
      retval = insertReplaceAdapter.l((List)entities);
      database.D();
      return retval;
    } finally {
      database.i();
    }
  }

  /**
   * Works the same way as insertOrReplace but uses the INSERT OR IGNORE adapter. A row that
   * conflicts with a constraint is skipped instead of replacing the stored one.
   */
  @Override
  public long insertIgnore(Altitude altitude) {

    Fair fair = (Fair)altitude;

    database.d();
    database.e();

    long retval;

    try {
      retval = insertIgnoreAdapter.k(fair);
      database.D();
    } finally {
      database.i();
    }

    return retval;
  }

  /**
   * Returns up to limit rows whose arrival_time is 0, highest active_volcano first.
   */
  @Override
  public List listNotArrivedTop(int limit) {

    ArrayList result;
    u_2 acquire = u_2.c("SELECT * FROM fair WHERE arrival_time = ? ORDER BY active_volcano DESC LIMIT ?", 2);

    // Position 1 gets 0, the value the adapters write for arrivalTime false; rows stored with any
    // other value are left out.
    long l = 0;

    acquire.bindLong(1, l);
    // The same local is reused for the limit, bound at position 2.
    l = (long)limit;
    acquire.bindLong(2, l);

    database.d();

    Cursor query = b_2.b(database, acquire, false, null);

    try {
      int acmeIndex = a_2.e(query, "acme");

      int accidentIndex = a_2.e(query, "accident");

      int aerialIndex = a_2.e(query, "aerial");

      int activeIndex = a_2.e(query, "active_volcano");

      int arrivalIndex = a_2.e(query, "arrival_time");

      int collisionIndex = a_2.e(query, "collision_detection");

      int environmentIndex = a_2.e(query, "environment_news");

      result = new ArrayList<>(query.getCount());

      while (query.moveToNext()) {
        long rowAcme = query.getLong(acmeIndex);
        String rowAccident = query.isNull(accidentIndex) ? null : query.getString(accidentIndex);
        long rowAerial = query.getLong(aerialIndex);
        long rowActiveVolcano = query.getLong(activeIndex);
        boolean rowArrived = query.getInt(arrivalIndex) != 0;
        int rowCollision = query.getInt(collisionIndex);
        CollisionDetection collisionDetection = EnumConverter.fromIndex(rowCollision);
        String rowEnvironmentNews = query.isNull(environmentIndex) ? null : query.getString(environmentIndex);
        ArrayList list = StringListConverter.toList(rowEnvironmentNews);
        result.add(new Fair(rowAcme, rowAccident, rowAerial, rowActiveVolcano, rowArrived, collisionDetection, list));
      }

    } finally {

      query.close();
      acquire.j();
    }

    return result;
  }

  /**
   * Works like findNearestByAerial but only over rows with the given accident. A null accident
   * binds NULL, which matches nothing, so the result is null. Example: accident "x" and aerial 10,
   * with "x" rows at 4 and 13, give distances 6 and 3, so the row at 13 is returned.
   */
  @Override
  public Altitude findNearestByAccident(String accident, long aerial) {

    Fair result = null;
    u_2 acquire = u_2.c("SELECT * FROM fair WHERE accident = ? ORDER BY ABS(aerial - ?) ASC LIMIT 1", 2);

    String input = accident;
    if (input == null) {
      acquire.bindNull(1);
    } else {
      acquire.bindString(1, input);
    }

    long l = aerial;
    acquire.bindLong(2, l);

    database.d();

    Cursor query = b_2.b(database, acquire, false, null);

    try {
      int acmeIndex = a_2.e(query, "acme");

      int accidentIndex = a_2.e(query, "accident");

      int aerialIndex = a_2.e(query, "aerial");

      int activeIndex = a_2.e(query, "active_volcano");

      int arrivalIndex = a_2.e(query, "arrival_time");

      int collisionIndex = a_2.e(query, "collision_detection");

      int environmentIndex = a_2.e(query, "environment_news");


      if (query.moveToFirst()) {
        long rowAcme = query.getLong(acmeIndex);
        String rowAccident = query.isNull(accidentIndex) ? null : query.getString(accidentIndex);
        long rowAerial = query.getLong(aerialIndex);
        long rowActiveVolcano = query.getLong(activeIndex);
        boolean rowArrived = query.getInt(arrivalIndex) != 0;
        int rowCollision = query.getInt(collisionIndex);
        CollisionDetection collisionDetection = EnumConverter.fromIndex(rowCollision);
        String rowEnvironmentNews = query.isNull(environmentIndex) ? null : query.getString(environmentIndex);
        ArrayList list = StringListConverter.toList(rowEnvironmentNews);
        result = new Fair(rowAcme, rowAccident, rowAerial, rowActiveVolcano, rowArrived, collisionDetection, list);
      }
    }finally {
      query.close();
      acquire.j();
    }

    return result;
  }

  /**
   * Runs AltitudeDao.findFirst inside the e()/D()/i() bracket, so both the query and the pick of
   * its first element happen within it. The result is null when nothing matches. The cast holds
   * because findByAccidentAndCollision here fills its list only with Fair objects.
   */
  @Override
  public Altitude findFirst(String accident, int collisionDetection) {

    Fair result;

    database.e();

    try {
      result = (Fair)super.findFirst(accident, collisionDetection);
      database.D();
    } finally {
      database.i();
    }

    return result;
  }

  /**
   * Deletes only rows with arrival_time = 1 and active_volcano below the argument, so a row with
   * arrival_time 0 survives whatever its active_volcano. Returns the deleted count, and the
   * statement goes back through h() in finally.
   */
  @Override
  public int deleteArrivedBelowVolcano(long activeVolcano) {
    database.d();

    SupportSQLiteStatement acquire = deleteArrivedBelowVolcanoQuery.b();

    long l = activeVolcano;
    acquire.bindLong(1, l);
    database.e();

    try {
      int retval = acquire.executeUpdateDelete();
      database.D();
      return retval;
    } finally {
      database.i();
      deleteArrivedBelowVolcanoQuery.h(acquire);
    }

  }

  /**
   * List form of insertIgnore: a single e()/i() bracket around the ignore adapter's l(), returning
   * its List.
   */
  @Override
  public List insertAllIgnore(List argList) {

    Object entities = argList;
    database.d();

    database.e();
    try {
      List retval = insertIgnoreAdapter.l((List)entities);
      database.D();
      return retval;
    }finally {
      database.i();
    }

  }

  /**
   * Deletes the rows whose acme is in the list and returns how many were removed. The SQL is built
   * per call from the list size. An element that is not a Long throws ClassCastException while
   * binding.
   */
  @Override
  public int deleteByAcmeList(List argList) {

    List<Long> acme = (List<Long>)argList;

    database.d();
    StringBuilder stringBuilder = e_2.b();

    stringBuilder.append("DELETE FROM fair WHERE acme IN (");

    int count = acme.size();

    e_2.a(stringBuilder, count);

    stringBuilder.append(")");

    String query = stringBuilder.toString();

    SupportSQLiteStatement statement = database.f(query);

    // There is no leading parameter here, unlike updateArrivalTime, so ids start at position 1:
    // [3, 7] binds 3 at 1 and 7 at 2.
    int position = 1;

    Iterator<Long> iterator = acme.iterator();

    while (iterator.hasNext()) {
      Long id = iterator.next();

      // A null id binds NULL, which matches no row.
      if (id == null) {
        statement.bindNull(position);

      } else {
        statement.bindLong(position, id);
      }
      ++position;
    }

    database.e();
    try {
      int retval = statement.executeUpdateDelete();
      database.D();
      return retval;
    } finally {
      database.i();
    }

  }
}

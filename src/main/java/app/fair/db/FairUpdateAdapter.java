/*
 * Supplies the UPDATE OR ABORT statement for fair and binds a Fair's seven fields onto it, keying
 * the WHERE clause on that same Fair's acme.
 */
package app.fair.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.detection.CollisionDetection;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.i_2;

import java.util.List;

public final class FairUpdateAdapter extends i_2 {
  public final FairDao_Impl dao;

  public FairUpdateAdapter(FairDao_Impl dao, AltitudeDB_Impl database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public final String e() {
    // With OR ABORT, a constraint violation makes SQLite stop this statement, undo its changes and
    // report an error to the caller.
    return "UPDATE OR ABORT `fair` SET `acme` = ?,`accident` = ?,`aerial` = ?,`active_volcano` = ?,`arrival_time` = ?,`collision_detection` = ?,`environment_news` = ? WHERE `acme` = ?";
  }

  @Override
  public final void i(SupportSQLiteStatement statement, Object o) {
    Fair entity = (Fair) o;
    statement.bindLong(1, entity.acme);
    if (entity.accident == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.accident);
    }

    statement.bindLong(3, entity.aerial);
    statement.bindLong(4, entity.activeVolcano);
    // arrivalTime is written as 1 or 0, the values listNotArrivedTop and the arrived-delete query
    // test.
    int arrived = entity.arrivalTime ? 1 : 0;
    long arrivedValue = (long)arrived;
    statement.bindLong(5, arrivedValue);
    CollisionDetection collisionDetection = entity.collisionDetection;
    // collisionDetection must be non-null, or reading value throws NullPointerException.
    long value = (long)collisionDetection.value;
    statement.bindLong(6, value);
    List environmentNews = entity.environmentNews;
    String encoded = StringListConverter.fromList(environmentNews);
    if (encoded == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, encoded);
    }

    // acme is bound both to SET and to WHERE, so the row keeps its key and is found by it.
    statement.bindLong(8, entity.acme);
  }
}

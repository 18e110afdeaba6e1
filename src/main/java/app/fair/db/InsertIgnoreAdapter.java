/*
 * Supplies the INSERT OR IGNORE statement for fair, used by insertIgnore and insertAllIgnore, and
 * binds a Fair's seven fields in column order. A row that breaks a constraint is skipped rather
 * than failing the call.
 */
package app.fair.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.detection.CollisionDetection;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.j_2;

import java.util.List;

public final class InsertIgnoreAdapter extends j_2 {
  public final FairDao_Impl dao;

  public InsertIgnoreAdapter(FairDao_Impl dao, AltitudeDB_Impl database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public final String e() {
    // nullif(?, 0) stores NULL for acme when the Fair's acme is 0; any other acme is stored as
    // given.
    return "INSERT OR IGNORE INTO `fair` (`acme`,`accident`,`aerial`,`active_volcano`,`arrival_time`,`collision_detection`,`environment_news`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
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
    // arrivalTime goes in as 1 or 0.
    int arrived = entity.arrivalTime ? 1 : 0;
    long arrivedValue = (long)arrived;
    statement.bindLong(5, arrivedValue);
    CollisionDetection collisionDetection = entity.collisionDetection;
    // A null collisionDetection throws NullPointerException here.
    int value = collisionDetection.value;
    long collisionValue = (long)value;
    statement.bindLong(6, collisionValue);
    List environmentNews = entity.environmentNews;
    // A null encoding of environmentNews is bound as SQL NULL.
    String encoded = StringListConverter.fromList(environmentNews);
    if (encoded == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, encoded);
    }
  }
}

package app.altitude.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.AltitudeEntity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Inserts an AltitudeEntity. On a key or uniqueness conflict, SQLite deletes the conflicting row
 * and then inserts this one.
 */
public final class AltitudeInsertReplaceAdapter extends EntityInsertionAdapter<AltitudeEntity> {
  public AltitudeInsertReplaceAdapter(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif sends an acme of 0 as NULL, so with an integer primary key SQLite assigns a fresh
    // rowid instead of replacing row 0.
    return "INSERT OR REPLACE INTO `altitude` (`acme`,`activity`,`AMSL`,`UTM`,`above_sea`,`atmosphere`,`elevation`,`elevation_patterns`,`height`,`id`,`incline`,`arrival_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, AltitudeEntity entity) {
    statement.bindLong(1, entity.acme);
    statement.bindLong(2, entity.activity);
    statement.bindLong(3, entity.amsl);
    statement.bindDouble(4, entity.utm);
    statement.bindDouble(5, entity.aboveSea);
    if (entity.atmosphere == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.atmosphere);
    }
    if (entity.elevation == null) {
      statement.bindNull(7);
    } else {
      statement.bindDouble(7, entity.elevation);
    }
    if (entity.elevationPatterns == null) {
      statement.bindNull(8);
    } else {
      statement.bindDouble(8, entity.elevationPatterns);
    }
    if (entity.height == null) {
      statement.bindNull(9);
    } else {
      statement.bindDouble(9, entity.height);
    }
    if (entity.id == null) {
      statement.bindNull(10);
    } else {
      statement.bindDouble(10, entity.id);
    }
    if (entity.incline == null) {
      statement.bindNull(11);
    } else {
      statement.bindDouble(11, entity.incline);
    }
    // arrival_time always holds 1 or 0, never NULL.
    final int _tmp = entity.arrivalTime ? 1 : 0;
    statement.bindLong(12, _tmp);
  }
}

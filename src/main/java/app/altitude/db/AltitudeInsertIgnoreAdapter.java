package app.altitude.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.AltitudeEntity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Inserts an AltitudeEntity. A row that would break a key or uniqueness constraint is skipped
 * silently, leaving the existing row as it was.
 */
public final class AltitudeInsertIgnoreAdapter extends EntityInsertionAdapter<AltitudeEntity> {
  public AltitudeInsertIgnoreAdapter(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif sends an acme of 0 as NULL rather than 0. With an integer primary key, SQLite then
    // assigns a fresh rowid.
    return "INSERT OR IGNORE INTO `altitude` (`acme`,`activity`,`AMSL`,`UTM`,`above_sea`,`atmosphere`,`elevation`,`elevation_patterns`,`height`,`id`,`incline`,`arrival_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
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
    // arrival_time always holds 1 or 0, never NULL, which the stale-row delete's arrival_time = 0
    // test relies on.
    final int _tmp = entity.arrivalTime ? 1 : 0;
    statement.bindLong(12, _tmp);
  }
}

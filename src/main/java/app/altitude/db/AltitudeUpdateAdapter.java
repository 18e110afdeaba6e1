package app.altitude.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.AltitudeEntity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Rewrites all twelve columns of the altitude row whose acme matches. If no row matches, nothing
 * changes.
 */
public final class AltitudeUpdateAdapter extends EntityDeletionOrUpdateAdapter<AltitudeEntity> {
  public AltitudeUpdateAdapter(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // 13 placeholders: twelve SET values, then acme for the WHERE clause. OR ABORT rolls back this
    // statement on a constraint failure.
    return "UPDATE OR ABORT `altitude` SET `acme` = ?,`activity` = ?,`AMSL` = ?,`UTM` = ?,`above_sea` = ?,`atmosphere` = ?,`elevation` = ?,`elevation_patterns` = ?,`height` = ?,`id` = ?,`incline` = ?,`arrival_time` = ? WHERE `acme` = ?";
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
    final int _tmp = entity.arrivalTime ? 1 : 0;
    statement.bindLong(12, _tmp);
    // This is the same acme as index 1, so the key itself is never changed here.
    statement.bindLong(13, entity.acme);
  }
}

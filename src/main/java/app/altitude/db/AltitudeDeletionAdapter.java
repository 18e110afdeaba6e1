package app.altitude.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.AltitudeEntity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Deletes by acme alone. The entity's other fields are ignored, and an unmatched key deletes
 * nothing.
 */
public final class AltitudeDeletionAdapter extends EntityDeletionOrUpdateAdapter<AltitudeEntity> {
  public AltitudeDeletionAdapter(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `altitude` WHERE `acme` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, AltitudeEntity entity) {
    statement.bindLong(1, entity.acme);
  }
}

package app.altitude.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.Gravity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Inserts a Gravity row, skipping it silently on a key or uniqueness conflict.
 */
public final class GravityInsertIgnoreAdapter extends EntityInsertionAdapter<Gravity> {
  public GravityInsertIgnoreAdapter(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif sends an acme of 0 as NULL rather than storing 0.
    return "INSERT OR IGNORE INTO `gravity` (`acme`,`EGM96`,`active_volcano`,`altitude_id`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Gravity entity) {
    statement.bindLong(1, entity.acme);
    statement.bindLong(2, entity.egm96);
    statement.bindLong(3, entity.activeVolcano);
    // altitude_id stores the boolean as 1 or 0.
    final int _tmp = entity.altitudeId ? 1 : 0;
    statement.bindLong(4, _tmp);
  }
}

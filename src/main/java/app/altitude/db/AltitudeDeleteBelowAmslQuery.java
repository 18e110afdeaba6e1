package app.altitude.db;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Strict less-than: rows whose AMSL equals the bound value are kept.
 */
public final class AltitudeDeleteBelowAmslQuery extends SharedSQLiteStatement {
  public AltitudeDeleteBelowAmslQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM altitude WHERE AMSL < ?";
    return _query;
  }
}

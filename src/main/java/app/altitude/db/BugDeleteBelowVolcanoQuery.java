package app.altitude.db;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Strict less-than: rows whose active_volcano equals the bound value are kept.
 */
public final class BugDeleteBelowVolcanoQuery extends SharedSQLiteStatement {
  public BugDeleteBelowVolcanoQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bugs WHERE active_volcano < ?";
    return _query;
  }
}

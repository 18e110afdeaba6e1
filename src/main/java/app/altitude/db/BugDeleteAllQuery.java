package app.altitude.db;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Removes every bugs row on each execution; no value is bound.
 */
public final class BugDeleteAllQuery extends SharedSQLiteStatement {
  public BugDeleteAllQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bugs";
    return _query;
  }
}

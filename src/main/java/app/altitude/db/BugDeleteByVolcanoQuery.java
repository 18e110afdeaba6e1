package app.altitude.db;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * The single placeholder holds one value, so one run removes one active_volcano value's rows.
 */
public final class BugDeleteByVolcanoQuery extends SharedSQLiteStatement {
  public BugDeleteByVolcanoQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bugs WHERE active_volcano IN (?)";
    return _query;
  }
}

package app.altitude.db;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * The single placeholder holds one value, so one run removes one activity value's rows.
 */
public final class AltitudeDeleteByActivityQuery extends SharedSQLiteStatement {
  public AltitudeDeleteByActivityQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM altitude WHERE activity IN (?)";
    return _query;
  }
}

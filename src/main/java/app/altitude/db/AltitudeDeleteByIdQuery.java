package app.altitude.db;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Deletes the altitude row whose acme equals the single bound value.
 */
public final class AltitudeDeleteByIdQuery extends SharedSQLiteStatement {
  public AltitudeDeleteByIdQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM altitude WHERE acme = ?";
    return _query;
  }
}

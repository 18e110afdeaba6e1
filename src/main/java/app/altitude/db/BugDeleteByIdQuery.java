package app.altitude.db;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Deletes the bugs row whose acme equals the single bound value.
 */
public final class BugDeleteByIdQuery extends SharedSQLiteStatement {
  public BugDeleteByIdQuery(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM bugs WHERE acme = ?";
    return _query;
  }
}

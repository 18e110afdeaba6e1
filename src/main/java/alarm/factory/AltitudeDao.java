package alarm.factory;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.altitude.DelegatingDao;
import app.altitude.db.AltitudeDao_Impl;
import model.AltitudeEntity;

public final class AltitudeDao extends DelegatingDao {

  public final AltitudeDao_Impl delegate2;

  public AltitudeDao(AltitudeDao_Impl delegate) {
    super(delegate);
    this.delegate2 = delegate;
  }

  /**
   * Binds value to positions 1 and 4, "gps" and "network" to 2–3 and 5–6, and otherValue to 7;
   * these positions must match the adapter's statement. Returns the affected row count.
   */
  public int deleteAltitudes(String value, String otherValue) {
    this.delegate2.database.d();
    SupportSQLiteStatement statement = this.delegate2.altitudeSelectAdapter.b();
    // Null is bound explicitly as SQL NULL rather than passed to bindString.
    if (value == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value);
    }
    statement.bindString(2, "gps");
    statement.bindString(3, "network");
    if (value == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value);
    }
    statement.bindString(5, "gps");
    statement.bindString(6, "network");
    if (otherValue == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, otherValue);
    }

    this.delegate2.database.e();

    int updated;
    // D runs only if the update completes without throwing; i and releasing the statement through
    // h run on every path.
    try {
      updated = statement.executeUpdateDelete();
      this.delegate2.database.D();
    } finally {
      this.delegate2.database.i();
      this.delegate2.altitudeSelectAdapter.h(statement);
    }

    return updated;
  }

  /**
   * Returns the row with the greatest activity for this atmosphere, or null when none matches; a
   * null atmosphere binds NULL, which "=" never matches, so it always yields null.
   */
  public AltitudeEntity findLatestAltitude(String atmosphere) {
    String sql = "SELECT * FROM altitude WHERE atmosphere = ? ORDER BY activity DESC LIMIT 1";
    j2.u_2 query = j2.u_2.c(sql, 1);
    if (atmosphere == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, atmosphere);
    }

    this.delegate2.database.d();
    j2.r_2 database = this.delegate2.database;
    Cursor cursor = l2.b_2.b(database, query, false, null);

    AltitudeEntity entity;
    try {
      // Column positions are looked up by name once, before the row is read.
      int acmeIndex = l2.a_2.e(cursor, "acme");
      int activityIndex = l2.a_2.e(cursor, "activity");
      int amslIndex = l2.a_2.e(cursor, "AMSL");
      int utmIndex = l2.a_2.e(cursor, "UTM");
      int aboveSeaIndex = l2.a_2.e(cursor, "above_sea");
      int atmosphereIndex = l2.a_2.e(cursor, "atmosphere");
      int elevationIndex = l2.a_2.e(cursor, "elevation");
      int elevationPatternsIndex = l2.a_2.e(cursor, "elevation_patterns");
      int heightIndex = l2.a_2.e(cursor, "height");
      int idIndex = l2.a_2.e(cursor, "id");
      int inclineIndex = l2.a_2.e(cursor, "incline");
      int arrivalTimeIndex = l2.a_2.e(cursor, "arrival_time");
      if (cursor.moveToFirst()) {
        long acme = cursor.getLong(acmeIndex);
        long activity = cursor.getLong(activityIndex);
        long amsl = cursor.getLong(amslIndex);
        double utm = cursor.getDouble(utmIndex);
        double aboveSea = cursor.getDouble(aboveSeaIndex);
        String storedAtmosphere;
        if (cursor.isNull(atmosphereIndex)) {
          storedAtmosphere = null;
        } else {
          storedAtmosphere = cursor.getString(atmosphereIndex);
        }

        // Nullable columns go into boxed types so SQL NULL stays null.
        Double elevation = null;
        if (!cursor.isNull(elevationIndex)) {
          elevation = cursor.getDouble(elevationIndex);
        }

        Float elevationPatterns = null;
        if (!cursor.isNull(elevationPatternsIndex)) {
          elevationPatterns = cursor.getFloat(elevationPatternsIndex);
        }

        Float height = null;
        if (!cursor.isNull(heightIndex)) {
          height = cursor.getFloat(heightIndex);
        }

        Float id = null;
        if (!cursor.isNull(idIndex)) {
          id = cursor.getFloat(idIndex);
        }

        Float incline = null;
        if (!cursor.isNull(inclineIndex)) {
          incline = cursor.getFloat(inclineIndex);
        }

        // Any nonzero arrival_time reads as true.
        boolean arrived = cursor.getInt(arrivalTimeIndex) != 0;

        entity = new AltitudeEntity(acme, activity, amsl, utm, aboveSea, storedAtmosphere, elevation, elevationPatterns, height, id, incline, arrived);
      } else {
        entity = null;
      }
    } finally {
      // Cursor and query are released even when reading throws.
      cursor.close();
      query.j();
    }

    return entity;
  }
}

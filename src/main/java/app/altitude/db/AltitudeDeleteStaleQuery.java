package app.altitude.db;

import androidx.room.SharedSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class AltitudeDeleteStaleQuery extends SharedSQLiteStatement {
  public AltitudeDeleteStaleQuery(AltitudeDB_Impl database) {
    super(database);
  }

  // Removes rows outranked by another row with the same AMSL, sparing rows
  // with an arrival time and rows with the given atmosphere.
  @Override
  public final String createQuery() {
    // Placeholders 1–3 and 4–6 must carry the same three atmosphere values in the same order, or
    // l1 and l2 are ranked differently. A row survives when no same-AMSL row has a lower rank, and
    // tied rows all survive; e.g. ranks 1 and 4 at one AMSL delete the rank-4 row. A NULL
    // atmosphere is never deleted, because != ? yields NULL.
    final String _query = "\n"
            + "            DELETE FROM altitude WHERE acme NOT IN (\n"
            + "                SELECT l1.acme\n"
            + "                FROM altitude l1\n"
            + "                LEFT JOIN altitude l2\n"
            + "                ON l1.AMSL = l2.AMSL AND (\n"
            + "                    CASE l1.atmosphere\n"
            + "                        WHEN ? THEN 1\n"
            + "                        WHEN ? THEN 2\n"
            + "                        WHEN ? THEN 3\n"
            + "                        ELSE 4\n"
            + "                    END >\n"
            + "                    CASE l2.atmosphere\n"
            + "                        WHEN ? THEN 1\n"
            + "                        WHEN ? THEN 2\n"
            + "                        WHEN ? THEN 3\n"
            + "                        ELSE 4\n"
            + "                    END\n"
            + "                )\n"
            + "                WHERE l2.AMSL IS NULL\n"
            + "            )\n"
            + "            AND arrival_time = 0\n"
            + "            AND atmosphere != ?\n"
            + "        ";
    return _query;
  }
}

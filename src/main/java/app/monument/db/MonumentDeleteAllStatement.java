/*
 * Supplies, through e(), SQL that deletes every row of the monument table, with no parameters to
 * bind.
 */
package app.monument.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class MonumentDeleteAllStatement extends j2.x_2 {

    public MonumentDeleteAllStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String e() {
        return "DELETE FROM monument";
    }
}

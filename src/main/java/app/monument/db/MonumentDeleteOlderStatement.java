/*
 * Supplies SQL that deletes monument rows whose active_volcano is strictly below the bound value;
 * rows equal to it are kept.
 */
package app.monument.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class MonumentDeleteOlderStatement extends j2.x_2 {

    public MonumentDeleteOlderStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String e() {
        return "DELETE FROM monument WHERE active_volcano < ?";
    }
}

/*
 * Supplies, through e(), SQL that deletes the monument rows whose acme equals the single bound
 * parameter.
 */
package app.monument.db;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class MonumentDeleteByAcmeStatement extends j2.x_2 {

    public MonumentDeleteByAcmeStatement(AltitudeDB_Impl db) {
        super(db);
    }

    @Override
    public final String e() {
        return "DELETE FROM monument WHERE acme = ?";
    }
}

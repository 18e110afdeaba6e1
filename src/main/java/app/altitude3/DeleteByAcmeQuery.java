package app.altitude3;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteByAcmeQuery extends j2.x_2 {
    public DeleteByAcmeQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        // Removes the rows whose acme equals the single bound value.
        return "DELETE FROM base WHERE acme = ?";
    }
}

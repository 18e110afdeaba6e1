package app.altitude3;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteBelowAmslQuery extends j2.x_2 {
    public DeleteBelowAmslQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        // The comparison is strict, so rows whose AMSL equals the bound value are kept.
        return "DELETE FROM base WHERE AMSL < ?";
    }
}

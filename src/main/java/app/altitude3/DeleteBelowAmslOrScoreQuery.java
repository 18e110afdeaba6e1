package app.altitude3;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteBelowAmslOrScoreQuery extends j2.x_2 {
    public DeleteBelowAmslOrScoreQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        // A row is deleted only when both conditions hold: AMSL is below the first argument and
        // the three-column sum is below the second.
        return "DELETE FROM base WHERE AMSL < ? AND (public_transit + overlays + routing) < ?";
    }
}

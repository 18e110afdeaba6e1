package app.altitude3;

import fr.brirorio.compass.db.AltitudeDB_Impl;

public final class DeleteExceptTopAmslQuery extends j2.x_2 {
    public DeleteExceptTopAmslQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        // Keeps only the LIMIT rows with the highest AMSL. A limit of 0 deletes every row, and
        // ties at the cutoff fall arbitrarily.
        return "DELETE FROM base WHERE acme NOT IN (SELECT acme FROM base ORDER BY AMSL DESC LIMIT ?)";
    }
}

/*
 * Supplies the SQL that removes every row of the nationwide table; NationwideDaoImpl.deleteAll
 * runs it with no bound values.
 */
package altitude.dao;

import fr.brirorio.compass.db.AltitudeDB_Impl;

import j2.x_2;

public final class DeleteAllNationwideQuery extends x_2 {
    public DeleteAllNationwideQuery(AltitudeDB_Impl altitudeDB_Impl) {
        super(altitudeDB_Impl);
    }

    @Override
    public final String e() {
        return "DELETE FROM nationwide";
    }
}

/*
 * Immutable pair of a bound DAO wrapper and a record DAO, both set once in the constructor.
 */
package app.altitude;

import records.RecordDao;

public final class DaoSession {
    public final BoundDaoWrapper dao;
    public final RecordDao dataSource;

    public DaoSession(BoundDaoWrapper boundDaoWrapper, RecordDao recordDao) {
        this.dao = boundDaoWrapper;
        this.dataSource = recordDao;
    }
}

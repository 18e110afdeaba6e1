/*
 * DelegatingDao over a BoundDaoImpl that also exposes the same object through a field typed as
 * BoundDaoImpl.
 */
package app.altitude;

import bounds.BoundDaoImpl;

public final class BoundDaoWrapper
        extends DelegatingDao {
    public final BoundDaoImpl dao;

    public BoundDaoWrapper(BoundDaoImpl boundDao) {
        super(boundDao);
        this.dao = boundDao;
    }
}

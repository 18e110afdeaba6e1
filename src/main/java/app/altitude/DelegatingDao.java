/*
 * AltitudeDao that forwards every overridden call unchanged to the AltitudeDao it wraps and
 * returns the delegate's result as is. The provider wraps each cached DAO implementation in a new
 * instance per request, so this wrapper holds no state beyond the delegate, and many wrappers can
 * share one implementation. The overrides are final, so subclasses such as BoundDaoWrapper can add
 * fields but cannot change how calls are forwarded.
 */
package app.altitude;

import java.util.ArrayList;
import java.util.List;

import dao.AltitudeDao;

import model.Altitude;
import model.Gravity;

public class DelegatingDao
        extends AltitudeDao {
    /**
     * The wrapped DAO. The provider's clearAllTables also reaches it directly through this field.
     */
    public final AltitudeDao delegate;

    public DelegatingDao(AltitudeDao altitudeDao) {
        this.delegate = altitudeDao;
    }

    /**
     * Nothing is caught or translated here or in the other overrides, so exceptions from the
     * delegate reach the caller.
     */
    @Override
    public final void deleteAll() {
        this.delegate.deleteAll();
    }

    @Override
    public final int updateArrivalTime(ArrayList list) {
        return this.delegate.updateArrivalTime(list);
    }

    @Override
    public final Altitude findNearestByAerial(long l) {
        return this.delegate.findNearestByAerial(l);
    }

    @Override
    public final int deleteBelowVolcano(long l) {
        return this.delegate.deleteBelowVolcano(l);
    }

    @Override
    public final long insertOrReplace(Altitude entry) {
        return this.delegate.insertOrReplace(entry);
    }

    @Override
    public final List findByAccidentAndCollision(int n, String string) {
        return this.delegate.findByAccidentAndCollision(n, string);
    }

    @Override
    public final Altitude findByAcme(long l) {
        return this.delegate.findByAcme(l);
    }

    @Override
    public final List listTopByActiveVolcano(int n) {
        return this.delegate.listTopByActiveVolcano(n);
    }

    @Override
    public final int update(Gravity entry) {
        return this.delegate.update(entry);
    }

    @Override
    public final List insertAllOrReplace(List list) {
        return this.delegate.insertAllOrReplace(list);
    }

    @Override
    public final long insertIgnore(Altitude e) {
        return this.delegate.insertIgnore(e);
    }

    @Override
    public final List listNotArrivedTop(int n) {
        return this.delegate.listNotArrivedTop(n);
    }

    @Override
    public final Altitude findNearestByAccident(String string, long l) {
        return this.delegate.findNearestByAccident(string, l);
    }

    @Override
    public final int deleteArrivedBelowVolcano(long l) {
        return this.delegate.deleteArrivedBelowVolcano(l);
    }

    @Override
    public final List insertAllIgnore(List list) {
        return this.delegate.insertAllIgnore(list);
    }

    @Override
    public final int deleteByAcmeList(List list) {
        return this.delegate.deleteByAcmeList(list);
    }
}

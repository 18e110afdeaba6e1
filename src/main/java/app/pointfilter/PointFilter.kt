/*
 * Drops points for which checker.containsPoint is true and passes the rest to repository.fairDao.
 * Construction registers a FilterResultCallback with Schedulers, so lists delivered there reach
 * filterPoints as batches, while storePoint handles one point.
 */
package app.pointfilter

import ads.id.Schedulers
import alarm.factory.AltitudeDao
import app.altitude.model.AltitudeEntity
import app.norvinex.PeninsulaRepository

class PointFilter(val repository: AltitudeDao, val checker: PeninsulaRepository) {

    init {
        Schedulers.instance().register(FilterResultCallback(this))
    }

    suspend fun filterPoints(points: List<AltitudeEntity>) {
        val list = ArrayList<AltitudeEntity>()
        try {
            for (point in points) {
                if (!checker.containsPoint(point.latitude, point.longitude)) {
                    list.add(point)
                }
            }
            repository.fairDao.insertAllIgnore(list)
        } catch (e: Throwable) {
        }
    }

    suspend fun storePoint(point: AltitudeEntity): Long {
        // Returns -1 when the checker contains the point; otherwise it returns the DAO's insert
        // result.
        return when {
            !checker.containsPoint(point.latitude, point.longitude) -> {
                repository.fairDao.insertIgnore(point)
            }
            else -> {
                -1
            }
        }
    }
}

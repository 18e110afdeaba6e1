/*
 * Hands each received point list to PointFilter.filterPoints in a coroutine launched with
 * ScopeHolder.getMain(), since filterPoints suspends.
 */
package app.pointfilter

import app.altitude.model.AltitudeEntity
import app.coroutine.CoroutineScopeHolder
import app.coroutine.ScopeHolder

class FilterResultCallback(private val filter: PointFilter) : (List<AltitudeEntity>) -> Unit {

    override operator fun invoke(pointList: List<AltitudeEntity>) {
        CoroutineScopeHolder.launch(ScopeHolder.getMain()) {
            filter.filterPoints(pointList)
        }
    }

}

/*
 * Function object that hands each cell result to CellMapper.map.
 */
package app.altitude2

import app.jobs.CellResult

object CellMapLambda : Function1<CellResult, Any?> {
    override fun invoke(p1: CellResult) =
        CellMapper.map(p1)
}

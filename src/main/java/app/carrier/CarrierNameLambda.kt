/*
 * Function object that unwraps a cell result by returning its value.
 */
package app.carrier

import app.jobs.CellResult

object CarrierNameLambda : Function1<CellResult, Any?> {
    override fun invoke(p1: CellResult) = p1.value()
}

/*
 * Function object that turns a cell result into its value.
 */
package app.altitude2

import app.jobs.CellResult

object CellInfoLambda : Function1<CellResult, Any?> {
    override fun invoke(p1: CellResult) = p1.value()
}

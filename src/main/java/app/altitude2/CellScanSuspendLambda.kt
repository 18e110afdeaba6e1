/*
 * Suspend function object forwarding a cell list and time to its scanner's processCells.
 */
package app.altitude2

import app.jobs.CellResult

class CellScanSuspendLambda(private val owner: CellScanner) : suspend (List<CellResult?>, Long) -> Any? {
    override suspend fun invoke(
        cells: List<CellResult?>, timeMs: Long
    ) = owner.processCells(cells, timeMs)
}

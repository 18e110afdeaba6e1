/*
 * Reads the current network operator from the telephony source and builds a measurement record
 * from it, and gathers the cell infos for the carrier. Both paths cast telephonyProvider to
 * TelephonyCellSource. Failures inside the runCatching blocks go to GlobalErrorHandler instead of
 * propagating. Cell loading fills a CompletableDeferred, either at once or through a callback run
 * on the executor, then waits on it with a timeout.
 */
package app.carrier

import alarm.MeasurementRecord
import alarm.factory.PhoneStatePermission
import android.os.Looper
import app.cell.TelephonyCellSource
import app.scan.GlobalErrorHandler
import app.text.ReadSuspendBlock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

class CarrierInfoReader(
    private val telephonyProvider: PhoneStateHost,
    private val enabledCheck: () -> Boolean,
    private val fallbackProvider: PhoneStatePermission,
    private val looper: Looper
) {
    private val lazyOperators by lazy(OperatorListLambda(this))

    private val executor = ExecutorFactory.create()

    private val supportCheck = Api29Check

    private val defaultFilter = Api31Check

    fun readOperatorInfo(): MeasurementRecord? {
        val prioritizedPermissions = AcceptAll
        // If the operator lookup fails or yields null, the exception is reported and the read ends
        // with null.
        val operatorCode =
            runCatching { (telephonyProvider as TelephonyCellSource).telephonyManager?.networkOperator }
                .onFailure(GlobalErrorHandler::reportException)
                .getOrNull() ?: return null
        // The operator name may be null; the record is still built with it.
        val operatorName =
            runCatching { (telephonyProvider as TelephonyCellSource).telephonyManager?.networkOperatorName }
                .onFailure(GlobalErrorHandler::reportException)
                .getOrNull()
        if (operatorCode.isBlank()) return null
        // The operator code is split after three characters, so "310260" gives "310" and "260".
        return MeasurementRecord(
            0,
            "spike",
            System.currentTimeMillis(),
            operatorCode.substring(0, 3),
            operatorCode.substring(3),
            System.currentTimeMillis(),
            false,
            prioritizedPermissions,
            operatorName
        )
    }

    /**
     * Returns an empty list when disabled or when no list arrives within 15044 ms.
     */
    suspend fun loadOperators(): List<Any> {
        if (!enabledCheck()) {
            return emptyList()
        }
        val cellInfos = CompletableDeferred<List<Any>>()
        // When supportCheck is false, the current cell infos are read directly instead of
        // requesting an update.
        if (!supportCheck()) {
            cellInfos.complete((telephonyProvider as TelephonyCellSource).getCellInfos())
        } else {
            // If the request throws, the exception goes to GlobalErrorHandler, and a non-null
            // result from that call completes the deferred with an empty list so the wait ends
            // early.
            runCatching {
                (telephonyProvider as TelephonyCellSource).requestCellUpdate(
                    executor,
                    CellInfoResultCallback(cellInfos)
                )
            }.exceptionOrNull()?.let(GlobalErrorHandler::reportException)
                ?.let { cellInfos.complete(emptyList()) }
        }
        // Waits for the cell list to arrive, giving up after the timeout.
        return withTimeoutOrNull(15044L, ReadSuspendBlock(cellInfos)) as List<Any>? ?: emptyList()
    }
}

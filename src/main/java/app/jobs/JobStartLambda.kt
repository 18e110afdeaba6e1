/*
 * Runs one scheduled job. If the output component holds a previous non-null result, it forces a
 * sync and passes any Failure's error to the component's handler. Any throwable is reported, and
 * then the job is marked finished.
 */
package app.jobs

import android.app.job.JobParameters
import app.holder.ResultHolder
import app.results.getOrNull
import app.scan.GlobalErrorHandler
import app.storage.Failure

class JobStartLambda(
    private val service: ScanContext,
    private val params: JobParameters
) {

    suspend fun run() {
        try {
            val scheduler = ResultHolder.getInstance(service.applicationContext).outputComponent
            if (scheduler.lastResult?.getOrNull() != null) {
                val result = scheduler.sync(true)
                if (result is Failure) {
                    scheduler.handleFailure(result.error)
                }
            }
        } catch (t: Throwable) {
            GlobalErrorHandler.report(t)
        }
        // Reached after success, after a failure, or after a caught throwable; false asks the
        // system not to reschedule the job.
        service.jobFinished(params, false)
    }

}

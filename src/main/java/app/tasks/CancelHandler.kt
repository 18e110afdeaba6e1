package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource

/**
 * Cancels the token source once the awaiting coroutine is cancelled
 */
internal class CancelHandler(
    private val cancellationTokenSource: CancellationTokenSource
) : (Throwable?) -> Unit {
    /**
     * This runs for any cause, even null, and always calls cancel().
     */
    override fun invoke(throwable: Throwable?) {
        cancellationTokenSource.cancel()
    }
}

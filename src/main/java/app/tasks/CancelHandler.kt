package app.tasks

import sa.b_2

/**
 * Cancels the token source once the awaiting coroutine is cancelled
 */
internal class CancelHandler(
    private val cancellationTokenSource: b_2
) : (Throwable?) -> Unit {
    /**
     * This runs for any cause, even null, and always calls a().
     */
    override fun invoke(throwable: Throwable?) {
        cancellationTokenSource.a()
    }
}

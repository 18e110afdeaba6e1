package app.tasks

import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import li.a3_2
import li.p_2
import li.x1_2
import li.x_2
import li.y2_2
import li.z_2
import app.fair.db.m0_2
import sa.b_2
import sa.l_2

/**
 * Bridges [l_2] tasks to coroutines and deferred values.
 */
internal object TaskAwaiter {

    /**
     * Await the task for at most [timeoutMs]; on timeout [onTimeout] is called
     *
     * @return the task result, or null on timeout
     */
    suspend fun <T> awaitWithTimeout(task: l_2<T>, timeoutMs: Long, onTimeout: (y2_2) -> Unit = ExceptionIgnorer): T? {
        // Only the y2_2 from a3_2.c is caught. A null task result also returns null, which looks
        // the same as a timeout.
        return try {
            a3_2.c(timeoutMs) {
                awaitTask(task, null)
            }
        } catch (e: y2_2) {
            onTimeout(e)
            null
        }
    }

    /**
     * Suspend until the task completes; a cancelled coroutine cancels [cancellationTokenSource]
     *
     * @return the task result
     */
    suspend fun <T> awaitTask(task: l_2<T>, cancellationTokenSource: b_2?): T? {
        // A finished task is answered without suspending. A failure takes precedence over
        // cancellation, which surfaces as CancellationException.
        return if (task.q()) {
            val e = task.m()
            when {
                e != null -> throw e
                task.p() -> throw CancellationException("amplitude")
                else -> task.n()
            }
        } else {
            suspendCoroutineUninterceptedOrReturn { uCont ->
                val cancellable = p_2<T?>(uCont.intercepted(), 1)
                cancellable.E()
                task.c(m0_2.d, ContinuationCompleteListener(cancellable))
                // Without a token source, cancelling the coroutine leaves the task running.
                if (cancellationTokenSource != null) {
                    cancellable.a(CancelHandler(cancellationTokenSource))
                }
                // w() supplies the value that suspendCoroutineUninterceptedOrReturn returns.
                cancellable.w()
            }
        }
    }

    /**
     * Wrap the task in a deferred that is completed with the task's outcome
     */
    fun <T> toFuture(task: l_2<T>): JobDelegate<T> {
        val completerTask: x_2<T> = z_2.b(null, 1, null)

        // A completed task copies its outcome at once; otherwise a listener completes the deferred
        // later.
        if (task.q()) {
            val e = task.m()
            if (e == null) {
                if (task.p()) {
                    x1_2.a_2.a(completerTask, null, 1, null)
                } else {
                    completerTask.n(task.n())
                }
            } else {
                completerTask.f(e)
            }
        } else {
            task.c(m0_2.d, TaskCompleteListener(completerTask))
        }

        return JobDelegate(completerTask)
    }

    /**
     * This uses the same precedence as awaitTask: exception first, then cancellation, then result.
     */
    fun <T> completeFrom(result: x_2<T>, task: l_2<T>) {
        val e = task.m()
        if (e == null) {
            if (task.p()) {
                x1_2.a_2.a(result, null, 1, null)
            } else {
                result.n(task.n())
            }
        } else {
            result.f(e)
        }
    }
}

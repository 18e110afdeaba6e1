/*
 * Bridges blocking work and coroutines to ListenableFuture through CallbackToFutureAdapter.
 * executeToFuture runs a block on an Executor, and coroutineFuture launches a suspend block. Each
 * path first registers a cancellation listener on ScanContinuation, then completes the completer
 * with the result, the thrown error or a cancellation.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import com.google.common.util.concurrent.ListenableFuture
import li.CoroutineScope
import li.CoroutineStart
import li.Job
import li.launch
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public fun <T> executeToFuture(executor: Executor, debugTag: String, block: () -> T): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        executor.submitTask(debugTag, block, completer)
    }

// Returns the debug tag, which the adapter uses to describe the future.
public fun <T> Executor.submitTask(debugTag: String, block: () -> T, completer: Completer<T>): String {
    // The listener and the executor task can run on different threads, so the flag is atomic.
    val isCancelled = AtomicBoolean(false)
    completer.addCancellationListener({ isCancelled.set(true) }, ScanContinuation)
    execute { runIfNotCancelled(isCancelled, completer, block) }
    return debugTag
}

public fun <T> runIfNotCancelled(isCancelled: AtomicBoolean, completer: Completer<T>, block: () -> T) {
    // The flag is checked only once, so a block that has already started still runs to the end.
    if (isCancelled.get()) return
    try {
        completer.set(block())
    } catch (t: Throwable) {
        completer.setException(t)
    }
}

public fun <T> coroutineFuture(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T,
): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        runCoroutine(context, start, block, completer)
    }

public fun <T> runCoroutine(
    context: CoroutineContext,
    start: CoroutineStart,
    block: suspend CoroutineScope.() -> T,
    completer: Completer<T>,
): Job {
    // This is read before launch; if the context holds no Job, this is null and the listener has
    // nothing to cancel.
    val job = context[Job]
    completer.addCancellationListener({ job?.cancel() }, ScanContinuation)

    return CoroutineScope(context).launch(start = start) {
        try {
            completer.set(block())
        } catch (e: CancellationException) {
            completer.setCancelled()
        } catch (t: Throwable) {
            completer.setException(t)
        }
    }
}

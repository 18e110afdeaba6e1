/*
 * Wraps the Topics API so callers get a ListenableFuture instead of calling a suspend function.
 * The factory returns null when TopicsManager.obtain yields no manager. Otherwise it returns an
 * implementation that runs each request on the default dispatcher.
 */
package app.work

import android.content.Context
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class WorkRunner {
    abstract fun startWork(requestOptions: GetTopicsRequest): ListenableFuture<Any?>

    class WorkRunnerImpl(private val delegate: TopicsManager) : WorkRunner() {
        override fun startWork(requestOptions: GetTopicsRequest): ListenableFuture<Any?> {
            // Each call makes its own scope; the future completes with the getTopics result or
            // with the exception it throws.
            val scope = CoroutineScope(Dispatchers.Default)
            return scope.async<Any?> { delegate.getTopics(requestOptions) }.asListenableFuture()
        }
    }

    companion object Factory {
        @JvmStatic
        fun getInstance(context: Context): WorkRunner? {
            // Same result as create2; JvmStatic lets Java callers use WorkRunner.getInstance
            // directly.
            return create2(context)
        }

        fun create2(context: Context): WorkRunner? {
            return TopicsManager.obtain(context)?.let { WorkRunnerImpl(it) }
        }
    }

}

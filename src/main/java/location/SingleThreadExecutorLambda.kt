/*
 * Creates a fresh single-thread executor on every invocation rather than reusing one.
 */
package location

import java.util.concurrent.Executors

object SingleThreadExecutorLambda : () -> Any? {
    override fun invoke(): Any? {
        return Executors.newSingleThreadExecutor()
    }
}

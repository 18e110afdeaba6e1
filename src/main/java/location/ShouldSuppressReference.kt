/*
 * Wraps ScanErrorPolicy.shouldSuppressException as a Throwable-to-Boolean function for callers
 * that take one.
 */
package location

import app.scan.ScanErrorPolicy

internal class ShouldSuppressReference(private val receiver: ScanErrorPolicy) : Function1<Throwable,Boolean> {
   override fun invoke(p1: Throwable): Boolean {
        return receiver.shouldSuppressException(p1)
    }
}

/*
 * Throwable handler that discards whatever it receives.
 */
package app.scan

/** 捕获异常忽略处理器 */
object ThrowableIgnorer : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
    }
}

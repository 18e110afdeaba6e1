/*
 * Returns whatever Thread.getUncaughtExceptionHandler reports for the given thread.
 */
package app.scan

/** 抓取线程的 UncaughtExceptionHandler */
object UncaughtHandlerGetter : (Thread) -> Thread.UncaughtExceptionHandler? {
    override fun invoke(thread: Thread): Thread.UncaughtExceptionHandler? {
        return thread.getUncaughtExceptionHandler()
    }
}

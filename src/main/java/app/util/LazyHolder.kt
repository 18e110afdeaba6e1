package app.util

/**
 * Builds one shared instance from the argument of the first successful [get] and keeps it. A
 * creator that throws keeps nothing, so the next call tries again.
 */
open class LazyHolder<A, T>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun get(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }
}

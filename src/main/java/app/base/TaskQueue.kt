/*
 * Coroutine-safe buffer: producers append lists with addAll and a consumer drains everything at
 * once with takeAll.
 */
package app.base

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TaskQueue(items: ArrayList<Any>) {
    val items: MutableList<Any> = items
    private val mutex = Mutex()
    suspend fun addAll(list: List<Any>) = mutex.withLock {
        items.addAll(list)
    }
    /**
     * Copying and clearing under one lock means no addAll can land between the snapshot and the
     * clear.
     */
    suspend fun takeAll() = mutex.withLock {
        items.toList().also {
            items.clear()
        }
    }
}

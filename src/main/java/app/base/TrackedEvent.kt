/*
 * Event subclass with a tag, timestamp and priority, plus optional count, rank, limit, source,
 * target and flags.
 */
package app.base

import event.Event

data class TrackedEvent(
    @Transient override val name: String,
    val timestamp: Long,
    val tag: String,
    val count: Long?,
    val rank: Int?,
    val limit: Int?,
    val source: String?,
    val target: String?,
    val priority: Int,
    val flags: Int?
) : Event() {
    override fun toString(): String = super.toString()
}

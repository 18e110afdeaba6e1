/*
 * Event subclass holding a timestamp, width, height and optional tag; toString comes from Event.
 */
package app.base

import event.Event

data class Sample(
    @Transient override val name: String,
    val timestamp: Long,
    val width: Int,
    val height: Int,
    val tag: Int?
) : Event() {
    override fun toString(): String = super.toString()
}

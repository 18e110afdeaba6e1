/*
 * Groups a priority, an interval and an optional tag and name into one value.
 */
package app.util

internal data class UpdateRequest(
    val priority: Int,
    val interval: Int,
    val tag: String?,
    val name: String?
) {
    override fun toString(): String = super.toString()
}

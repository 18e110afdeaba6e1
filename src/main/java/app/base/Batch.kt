/*
 * Data class pairing a label with a mutable entries list; extends Cacheable.
 */
package app.base

import cache.Cacheable

internal data class Batch(val label: String, val entries: ArrayList<Any>): Cacheable() {
    override fun toString(): String = super.toString()
}

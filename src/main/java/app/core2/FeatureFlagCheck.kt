/*
 * Returns true only when both LazyRegistry values are true.
 */
package app.core2

import app.altitude.LazyRegistry

object FeatureFlagCheck : () -> Boolean {
    override fun invoke(): Boolean =
        LazyRegistry.firstLazy.value && LazyRegistry.secondLazy.value
}

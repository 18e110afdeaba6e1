/*
 * Builds the same holder as DefaultStateProviderB: a1_2.b() with a null second argument.
 */
package app.coroutine

import li.a1_2

object DefaultStateProviderC : () -> CoroutineScopeHolder {
    override fun invoke(): CoroutineScopeHolder = CoroutineScopeHolder(a1_2.b(), null)
}

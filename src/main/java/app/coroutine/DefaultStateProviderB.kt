/*
 * Supplies a new CoroutineScopeHolder built from a1_2.b() with a null second argument.
 */
package app.coroutine

import li.a1_2

object DefaultStateProviderB : () -> CoroutineScopeHolder {
    override fun invoke(): CoroutineScopeHolder = CoroutineScopeHolder(a1_2.b(), null)
}

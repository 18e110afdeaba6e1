/*
 * Returns KeyBuilder.buildKey(1), reading SettingsStore.lazyStore first so that its getter runs
 * beforehand.
 */
package location

object StringLookup1Lambda : () -> Any? {
    override fun invoke(): Any? {
        val store = SettingsStore.lazyStore
        return KeyBuilder.buildKey(1)
    }
}

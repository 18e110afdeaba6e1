/*
 * Returns KeyBuilder.buildKey(4), reading SettingsStore.lazyStore first so that its getter runs
 * beforehand.
 */
package location

object StringLookup4Lambda : () -> Any? {
    override fun invoke(): Any? {
        val store = SettingsStore.lazyStore
        return KeyBuilder.buildKey(4)
    }
}

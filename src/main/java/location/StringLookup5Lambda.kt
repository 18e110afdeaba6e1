/*
 * Returns KeyBuilder.buildKey(5), reading SettingsStore.lazyStore first so that its getter runs
 * beforehand.
 */
package location

object StringLookup5Lambda : () -> Any? {
    override fun invoke(): Any? {
        val store = SettingsStore.lazyStore
        return KeyBuilder.buildKey(5)
    }
}

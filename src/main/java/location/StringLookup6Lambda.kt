/*
 * Returns KeyBuilder.buildKey(6), reading SettingsStore.lazyStore first so that its getter runs
 * beforehand.
 */
package location

object StringLookup6Lambda : () -> Any? {
    override fun invoke(): Any? {
        val store = SettingsStore.lazyStore
        return KeyBuilder.buildKey(6)
    }
}

/*
 * Returns KeyBuilder.buildKey(2), reading SettingsStore.lazyStore first so that its getter runs
 * beforehand.
 */
package location

object StringLookup2Lambda : () -> Any? {
    override fun invoke(): Any? {
        val store = SettingsStore.lazyStore
        return KeyBuilder.buildKey(2)
    }
}

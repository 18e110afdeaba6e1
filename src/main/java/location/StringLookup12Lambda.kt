/*
 * Returns KeyBuilder.buildKey(12), reading SettingsStore.lazyStore first so that its getter runs
 * beforehand.
 */
package location

object StringLookup12Lambda : () -> Any? {
    override fun invoke(): Any? {
        val store = SettingsStore.lazyStore
        return KeyBuilder.buildKey(12)
    }
}

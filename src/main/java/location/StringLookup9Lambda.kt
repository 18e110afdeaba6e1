/*
 * Returns KeyBuilder.buildKey(9), reading SettingsStore.lazyStore first so that its getter runs
 * beforehand.
 */
package location

object StringLookup9Lambda : () -> Any? {
    override fun invoke(): Any? {
        val store = SettingsStore.lazyStore
        return KeyBuilder.buildKey(9)
    }
}

/*
 * Returns the result of KeyBuilder.build called with 7, as an untyped default.
 */
package location

class PriorityDefaultLambda : () -> Any? {
    override fun invoke(): Any? {
        val settingsStore = SettingsStore.storeLazy
        val value = KeyBuilder.build(7)
        return value
    }
}

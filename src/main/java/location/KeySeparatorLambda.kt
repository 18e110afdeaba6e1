/*
 * Joins keyPrefix to itself with an underscore, so a prefix of "k" yields "k_k".
 */
package location

class KeySeparatorLambda(
    private val source: SettingsStore,
) : () -> String {
    override fun invoke(): String {
        return source.keyPrefix + "_" + source.keyPrefix
    }
}

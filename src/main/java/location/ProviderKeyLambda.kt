/*
 * Builds a string from providerPrefix, providerSuffix and countryCode joined with no separator.
 */
package location

class ProviderKeyLambda(
    private val config: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val value = config.providerPrefix + config.providerSuffix + config.countryCode
        return value
    }
}

/*
 * Builds a string from group, providerSuffix and countryCode, joined with no separator.
 */
package location

class ProviderKeyLambdaAlt(
    private val config: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val value = config.group + config.providerSuffix + config.countryCode
        return value
    }
}

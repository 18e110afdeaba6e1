/*
 * Concatenates language upper-cased with Locale.ROOT, regionName, version, separator and qualifier
 * into one string, in that order.
 */
package location

import java.util.Locale

class UpperCaseProviderLambda(
    private val config: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val value = config.language.uppercase(Locale.ROOT) + config.regionName + config.version + config.separator + config.qualifier
        return value
    }
}

/*
 * Combines the owner's prefix with its short suffix into one string.
 */
package location

class ProviderSummaryLambda(private val owner: PreferenceKeys) : Function0<String> {
   override fun invoke(): String {
        return PreferenceKeys.prefix(owner) + PreferenceKeys.shortSuffix(owner)
    }
}

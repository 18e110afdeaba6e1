/*
 * Joins PreferenceKeys fields into one string, putting separator after sessionPrefix and again
 * after unit plus regionName.
 */
package location

class DescriptionLambda(
    private val config: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val value = config.sessionPrefix + config.separator + config.unit + config.regionName + config.separator + config.version + config.tail
        return value
    }
}

/*
 * Builds a string from nine PreferenceKeys parts joined in a fixed order with no separators, read
 * fresh from source on every call.
 */
package location

class ComposedKeyLambdaI(
    private val source: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val segmentA = source.cachedValue
        val segmentB = PreferenceKeys.prefixOf(source)
        val segmentC = PreferenceKeys.extensionOf(source)
        // Kotlin's uppercase() does not depend on the device locale, so "ab" always becomes "AB"
        // here.
        val segmentD = source.productName.uppercase()
        val segmentE = source.environment
        val segmentF = source.buildSegment
        val segmentG = source.deviceSegment
        val segmentH = source.platformName
        val segmentI = source.suffix
        return segmentA + segmentB + segmentC + segmentD + segmentE + segmentF + segmentG + segmentH + segmentI
    }
}

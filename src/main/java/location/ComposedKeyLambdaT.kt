/*
 * Builds a string from nine parts, framed by the companion's rootOf at the start and prefixOf at
 * the end, with productName uppercased.
 */
package location

class ComposedKeyLambdaT(
    private val source: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val segmentA = PreferenceKeys.rootOf(source)
        val segmentB = source.productName.uppercase()
        val segmentC = source.regionName
        // Two dots in a row: segmentD and segmentE both read source.dot.
        val segmentD = source.dot
        val segmentE = source.dot
        val segmentF = source.deviceSegment
        val segmentG = source.platformName
        val segmentH = source.suffix
        val segmentI = PreferenceKeys.prefixOf(source)
        return segmentA + segmentB + segmentC + segmentD + segmentE + segmentF + segmentG + segmentH + segmentI
    }
}

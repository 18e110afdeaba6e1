/*
 * Joins seven PreferenceKeys parts in a fixed order, uppercasing only regionName and ending with
 * separatorChar, reading every value again on each invocation.
 */
package location

class ComposedKeyLambdaK(
    private val source: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val segmentA = source.regionName.uppercase()
        val segmentB = source.typePart
        val segmentC = source.revision
        val segmentD = source.domainPart
        val segmentE = source.suffix
        val segmentF = source.deviceSegment
        val segmentG = source.separatorChar
        return segmentA + segmentB + segmentC + segmentD + segmentE + segmentF + segmentG
    }
}

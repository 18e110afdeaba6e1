/*
 * Concatenates seven PreferenceKeys parts, placing separatorChar after regionName and again at the
 * end, with the companion's prefixOf result just before the last one.
 */
package location

class ComposedKeyLambdaM(
    private val source: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val segmentA = source.leadSegment
        val segmentB = source.environment
        val segmentC = source.regionName
        val segmentD = source.separatorChar
        val segmentE = source.localePart
        val segmentF = PreferenceKeys.prefixOf(source)
        val segmentG = source.separatorChar
        return segmentA + segmentB + segmentC + segmentD + segmentE + segmentF + segmentG
    }
}

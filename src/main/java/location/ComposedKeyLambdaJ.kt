/*
 * Concatenates eight PreferenceKeys parts, with typePart uppercased first and source.dot read
 * twice; reordering the segments changes the resulting string.
 */
package location

class ComposedKeyLambdaJ(
    private val source: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        // Only this first segment is case-converted.
        val segmentA = source.typePart.uppercase()
        val segmentB = source.dot
        val segmentC = source.underscore
        val segmentD = source.separator
        val segmentE = source.buildSegment
        val segmentF = source.revision
        val segmentG = source.deviceSegment
        val segmentH = source.dot
        return segmentA + segmentB + segmentC + segmentD + segmentE + segmentF + segmentG + segmentH
    }
}

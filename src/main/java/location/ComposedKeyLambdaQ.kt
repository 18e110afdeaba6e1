/*
 * Concatenates appPrefix, deviceSegment and suffix from PreferenceKeys, in that order, on each
 * call.
 */
package location

class ComposedKeyLambdaQ(
    private val source: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val segmentA = source.appPrefix
        val segmentB = source.deviceSegment
        val segmentC = source.suffix
        return segmentA + segmentB + segmentC
    }
}

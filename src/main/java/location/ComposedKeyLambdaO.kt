/*
 * Assembles a long string from twenty-six pieces: PreferenceKeys fields, four underscores, five
 * literal dots plus source.dot, and the companion's joinedOf result at the tail.
 */
package location

class ComposedKeyLambdaO(
    private val source: PreferenceKeys,
) : () -> String {
    override fun invoke(): String {
        val segmentA = source.productName
        val segmentB = source.underscore
        val segmentC = source.namespace
        // Literal dots here and below are fixed in code, unlike source.dot at segmentO, whose
        // value comes from the source.
        val segmentD = "."
        val segmentE = source.appPrefix
        val segmentF = source.underscore
        val segmentG = source.underscore
        val segmentH = source.appPrefix
        val segmentI = source.environment
        val segmentJ = source.deviceSegment
        val segmentK = "."
        val segmentL = source.domainPart
        val segmentM = source.platformName
        val segmentN = source.revision
        val segmentO = source.dot
        val segmentP = source.underscore
        val segmentQ = source.buildSegment
        val segmentR = source.revision
        val segmentS = "."
        val segmentT = source.appPrefix
        val segmentU = source.namespace
        val segmentV = source.separatorChar
        val segmentW = "."
        val segmentX = source.versionName
        val segmentY = "."
        // joinedOf is the only companion call in this lambda.
        val segmentZ = PreferenceKeys.joinedOf(source)
        // Plain left-to-right concatenation, so the pieces appear exactly in letter order A
        // through Z with nothing inserted between them.
        val result =
            segmentA + segmentB + segmentC + segmentD + segmentE + segmentF + segmentG + segmentH + segmentI + segmentJ + segmentK + segmentL + segmentM + segmentN + segmentO + segmentP + segmentQ + segmentR + segmentS + segmentT + segmentU + segmentV + segmentW + segmentX + segmentY + segmentZ
        return result
    }
}

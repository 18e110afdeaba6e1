/*
 * Joins two separate segment() calls with an underscore, evaluated left to right.
 */
package location

class PairKeyLambda(private val owner: SettingsStore) : Function0<String> {
   override fun invoke(): String {
        return owner.segment() + "_" + owner.segment()
    }
}

/*
 * Builds a string from the owner's prefix, its uppercased code, three parts and suffix.
 */
package location

class DescriptionLambda2(private val owner: PreferenceKeys) : Function0<String> {
   override fun invoke(): String {
        return PreferenceKeys.prefix(owner) + owner.code().uppercase() + owner.firstPart() + owner.secondPart() + owner.thirdPart() + PreferenceKeys.suffix(owner)
    }
}

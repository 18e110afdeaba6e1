package location

/**
 * One position fix. Only bearing is nullable; the other fields are always set.
 */
data class GeoFix(
    val latitude: Double,
    val longitude: Double,
    val timeMs: Long,
    val altitude: Double,
    val accuracy: Double,
    val bearing: Float?,
) {
    // Keeps the default identity-based string instead of listing the fields.
    override fun toString(): String = super.toString()
}

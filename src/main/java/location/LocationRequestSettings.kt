package location

/**
 * Settings for one location request; numUpdates and expirationMs may be null.
 */
data class LocationRequestSettings(
    val intervalMs: Long,
    val minDistance: Float,
    val priority: Int,
    val fastestIntervalMs: Long,
    val maxWaitMs: Long,
    val numUpdates: Int?,
    val expirationMs: Long?,
) {
    // Keeps the default identity-based string instead of listing the fields.
    override fun toString(): String = super.toString()
}

/*
 * Holds scan settings as immutable values. The secondary constructor accepts nulls and fills each
 * missing field with a fixed default: false for the flags, 0.0f for autoResumeOnMotion, "" for
 * maintenanceIntervalHours and set numbers for the rest. equals, hashCode and toString are written
 * out by hand.
 */
package app.scan

/** Scan configuration. */
data class ScanConfig(
    val enabled: Boolean,
    val passive: Boolean,
    val autoPause: Long,
    val active: Boolean,
    val foreground: Long,
    val filterNonPublic: Long,
    val autoPauseOnLowRssi: Long,
    val autoPauseMinRssiDbm: Int,
    val autoPauseDelaySeconds: Long,
    val maxHistorySize: Int,
    val autoResumeOnMotion: Float,
    val cacheDurationMs: Long,
    val maintenanceIntervalHours: String,
    val cacheExpiryMs: Long
) {
    /** 缺省值填充构造 */
    constructor(
        enabled: Boolean?,
        passive: Boolean?,
        autoPause: Long?,
        active: Boolean?,
        foreground: Long?,
        filterNonPublic: Long?,
        autoPauseOnLowRssi: Long?,
        autoPauseMinRssiDbm: Int?,
        autoPauseDelaySeconds: Long?,
        maxHistorySize: Int?,
        autoResumeOnMotion: Float?,
        cacheDurationMs: Long?,
        maintenanceIntervalHours: String?,
        cacheExpiryMs: Long?
    ) : this(
        enabled ?: false,
        passive ?: false,
        autoPause ?: 5422037L,
        active ?: false,
        foreground ?: 12289L,
        filterNonPublic ?: 64004L,
        autoPauseOnLowRssi ?: 12606L,
        autoPauseMinRssiDbm ?: 102,
        autoPauseDelaySeconds ?: 960L,
        maxHistorySize ?: 1,
        autoResumeOnMotion ?: 0.0f,
        cacheDurationMs ?: 18539L,
        maintenanceIntervalHours ?: "",
        cacheExpiryMs ?: 44062312L
    )

    /**
     * Compares all fourteen fields, so two configs built from the same arguments, defaults
     * included, are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanConfig) return false
        if (this.enabled != other.enabled) return false
        if (this.passive != other.passive) return false
        if (this.autoPause != other.autoPause) return false
        if (this.active != other.active) return false
        if (this.foreground != other.foreground) return false
        if (this.filterNonPublic != other.filterNonPublic) return false
        if (this.autoPauseOnLowRssi != other.autoPauseOnLowRssi) return false
        if (this.autoPauseMinRssiDbm != other.autoPauseMinRssiDbm) return false
        if (this.autoPauseDelaySeconds != other.autoPauseDelaySeconds) return false
        if (this.maxHistorySize != other.maxHistorySize) return false
        // Float.compareTo makes NaN equal to NaN and keeps 0.0f apart from -0.0f, which matches
        // Float.hashCode used below.
        if (this.autoResumeOnMotion.compareTo(other.autoResumeOnMotion) != 0) return false
        if (this.cacheDurationMs != other.cacheDurationMs) return false
        if (this.maintenanceIntervalHours != other.maintenanceIntervalHours) return false
        if (this.cacheExpiryMs != other.cacheExpiryMs) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31 and lets Int overflow wrap. Long
     * fields hash by XOR of their high and low halves, so 5L and a value differing only in the
     * upper 32 bits can collide.
     */
    override fun hashCode(): Int {
        // Booleans count as 1 or 0 rather than Boolean.hashCode, which stays consistent with
        // equals.
        var result = if (enabled) 1 else 0
        result = result * 31 + (if (passive) 1 else 0)
        result = result * 31 + autoPause.hashCode()
        result = result * 31 + (if (active) 1 else 0)
        result = result * 31 + foreground.hashCode()
        result = result * 31 + filterNonPublic.hashCode()
        result = result * 31 + autoPauseOnLowRssi.hashCode()
        result = result * 31 + autoPauseMinRssiDbm.hashCode()
        result = result * 31 + autoPauseDelaySeconds.hashCode()
        result = result * 31 + maxHistorySize.hashCode()
        result = result * 31 + autoResumeOnMotion.hashCode()
        result = result * 31 + cacheDurationMs.hashCode()
        result = result * 31 + maintenanceIntervalHours.hashCode()
        result = result * 31 + cacheExpiryMs.hashCode()
        return result
    }

    override fun toString(): String {
        // Gives Object's form, the class name plus the hex of the hashCode above, not the field
        // listing, so equal configs print the same.
        return super.toString()
    }
}

package app.ratedialog

import config.RemoteConfig

/** The rating dialog's thresholds, from the remote settings rate_auto_threshold and rate_threshold. */
class RatingSettings private constructor() {

    /** A rating at or above this one is submitted as soon as it is picked. */
    fun ratingThreshold(): Float = RemoteConfig.get().getLong("rate_auto_threshold").toFloat()

    /** Below this rating the Rate button asks for feedback instead of submitting. */
    fun feedbackThreshold(): Float = RemoteConfig.get().getLong("rate_threshold").toFloat()

    fun cancelable(): Boolean = true

    companion object {
        val instance = RatingSettings()
    }
}

/*
 * Handles what follows an answer in the rating and feedback dialogs. Each outcome is written to
 * one private preferences file: the feedback text, the rating, or a status of feedback, dismissed
 * or rated. Submitted feedback and ratings are also logged as events. The dialog is then dismissed
 * and its activity finished on request. A good rating also opens the app's store listing, while a
 * low one swaps the rating dialog for the feedback dialog. The single instance lives in the
 * companion, which also holds the fragment tags the two dialogs are found by.
 */
package app.ratedialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.logging.Logger

/**
 * The rate and feedback manager: records the answers of the rating and feedback dialogs in the
 * "fr.brirorio.appratedialog" preferences and opens the store page to rate the app.
 */
class SupportDialogs private constructor() {

    /**
     * Kept in memory only: it starts at zero in each process and is never written to the
     * preferences.
     */
    private var shownCount = 0

    fun getShownCount(): Int = shownCount

    fun setShownCount(count: Int) {
        shownCount = count
    }

    fun submitFeedback(activity: Activity, feedback: String) {
        // Keeps only the latest feedback text, replacing any earlier one; the status is set
        // separately by finishFeedback.
        prefs(activity).edit().putString("ard_feedback", feedback).apply()
        Logger.get().logEvent("feedback_submitted", Bundle().apply { putString("feedback", feedback) })
    }

    fun finishFeedback(dialog: DialogFragment, finishActivity: Boolean) {
        close(dialog, "feedback", finishActivity)
    }

    fun finishDialog(dialog: DialogFragment, finishActivity: Boolean) {
        close(dialog, "dismissed", finishActivity)
    }

    /** A good rating: stored, then the store page opens so it can be given there. */
    fun submitRating(dialog: DialogFragment, rating: Int, finishActivity: Boolean) {
        val activity = dialog.requireActivity()
        prefs(activity).edit().putInt("ard_rating", rating).apply()
        Logger.get().logEvent("rating_submitted", Bundle().apply { putInt("rating", rating) })
        // The store page is opened before close, because close may finish the activity.
        openStorePage(activity)
        close(dialog, "rated", finishActivity)
    }

    /** A low rating: instead of the store page, the feedback dialog asks what to improve. */
    fun rateApp(activity: Activity, finishActivity: Boolean, askFeedback: Boolean) {
        (activity as FragmentActivity).supportFragmentManager.run {
            (findFragmentByTag(RATING_TAG) as DialogFragment?)?.dismiss()
            // The rating dialog, found by its tag, is dismissed first in both branches. With
            // askFeedback the feedback dialog takes its place; otherwise the outcome is stored as
            // dismissed.
            if (askFeedback) {
                FeedbackDialogFragment.create(finishActivity, true).show(this, FEEDBACK_TAG)
            } else {
                prefs(activity).edit().putString("ard_status", "dismissed").apply()
                if (finishActivity) activity.finish()
            }
        }
    }

    private fun openStorePage(activity: Activity) {
        try {
            // The market: scheme opens an installed store app; when no activity handles it, the
            // same listing opens as a web page.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
            )
        }
    }

    private fun close(dialog: DialogFragment, status: String, finishActivity: Boolean) {
        val activity = dialog.requireActivity()
        // The status is stored before dismissing and finishing; apply updates the in-memory
        // preferences at once and writes them to disk in the background.
        prefs(activity).edit().putString("ard_status", status).apply()
        dialog.dismiss()
        if (finishActivity) {
            activity.finish()
        }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("fr.brirorio.appratedialog", Context.MODE_PRIVATE)

    companion object {
        const val RATING_TAG = "RatingDialogFragment"
        const val FEEDBACK_TAG = "FeedbackDialogFragment"

        val instance = SupportDialogs()

        fun showFeedbackDialog(activity: FragmentActivity) {
            // Unlike rateApp, this creates the dialog with both flags false and dismisses no
            // rating dialog first.
            FeedbackDialogFragment.create(false, false).show(activity.supportFragmentManager, FEEDBACK_TAG)
        }
    }
}

package com.lorveria.toolbox

import androidx.annotation.Keep

/**
 * Object that controls the dialog that asks the user to enable location. Built using the builder pattern as it covers everything you need to configure to create a dialog.
 * Using the builder pattern is simple (and elegant) :
 *         var locd = SPTLocDialog.Builder().message("my message!").build()
 *
 * Properties that are not set default to an empty string.
 *
 */
class SPTLocDialog private constructor(internal val okButText: String = "",
                                       internal val nokButText: String = "",
                                       internal val title: String = "",
                                       internal val message: String = "")
{

    @Keep
    data class Builder @JvmOverloads constructor(private var mOkButtonText: String? = null,
                                                 private var mNokButtonText: String? = null,
                                                 private var mTitle: String? = null,
                                                 private var mMessage: String? = null) {


        /**
         * Each setter returns this same Builder so calls chain; a repeated call overwrites the
         * earlier value.
         */
        fun message(message: String?) = apply { mMessage = message }
        fun title(title: String?) = apply { mTitle = title }
        fun okButtonText(text: String?) = apply { mOkButtonText = text }
        /**
         * Sets the negative button text, stored as nokButText.
         */
        fun cancelButtonText(text: String?) = apply { mNokButtonText = text }


        /**
         * Null texts become empty strings here, so a dialog never holds null; passing null to a
         * setter clears an earlier value.
         */
        fun build(): SPTLocDialog {
            return SPTLocDialog(
                okButText = mOkButtonText ?: "",
                nokButText = mNokButtonText ?: "",
                title = mTitle ?: "",
                message = mMessage ?: ""
            )
        }
    }

    /**
     * Callback object for the user dialog result
     */
    interface  DialogResultCallback {
        fun onResult(result: Boolean)
    }
}

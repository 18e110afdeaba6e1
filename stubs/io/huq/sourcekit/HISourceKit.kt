// Stand-in for the Huq location-data SDK (not served): records whether it is recording, sends nothing.
package io.huq.sourcekit

import android.content.Context

class HISourceKit private constructor() {

    var recording = false
        private set

    fun recordWithAPIKey(apiKey: String, context: Context) {
        recording = true
    }

    fun stopRecording() {
        recording = false
    }

    companion object {
        private val instance = HISourceKit()

        @JvmStatic
        fun getInstance() = instance
    }
}

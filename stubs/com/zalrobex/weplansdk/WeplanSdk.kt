// Stand-in for the Weplan location-data SDK (not served): records whether it is enabled, sends nothing.
package com.zalrobex.weplansdk

import android.content.Context

object WeplanSdk {

    var enabled = false
        private set

    fun withContext(context: Context) = Builder()

    fun disable(context: Context) {
        enabled = false
    }

    class Builder {
        private var callback: WeplanSdkCallback? = null

        fun withClientId(clientId: String) = this

        fun withClientSecret(clientSecret: String) = this

        fun listening(callback: WeplanSdkCallback) = apply { this.callback = callback }

        fun enable() {
            enabled = true
            callback?.onSdkInit()
        }
    }
}

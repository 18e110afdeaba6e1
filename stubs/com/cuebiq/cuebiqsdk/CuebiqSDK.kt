// Stand-in for the Cuebiq location-data SDK (not served): records the consent and collection switch, sends nothing.
package com.cuebiq.cuebiqsdk

object CuebiqSDK {

    enum class RegulationConsentFlow { SETTINGS, CONSENT_NOTICE }

    var consentGranted = false
        private set
    var collecting = false
        private set

    fun userUpdatedConsentGranting(granted: Boolean, flow: RegulationConsentFlow, consentText: String) {
        consentGranted = granted
    }

    fun setDataCollectionEnabled(enabled: Boolean) {
        collecting = enabled
    }
}

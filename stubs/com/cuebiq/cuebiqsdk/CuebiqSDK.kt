// Stand-in for the Cuebiq location-data SDK (not served): records the collection switch, sends nothing.
package com.cuebiq.cuebiqsdk

object CuebiqSDK {

    enum class RegulationConsentFlow { SETTINGS, CONSENT_NOTICE }

    var collecting = false
        private set

    fun userUpdatedConsentGranting(granted: Boolean, flow: RegulationConsentFlow, consentText: String) {
    }

    fun setDataCollectionEnabled(enabled: Boolean) {
        collecting = enabled
    }
}

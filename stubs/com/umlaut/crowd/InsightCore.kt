// Stand-in for the Umlaut crowd-data SDK (not served): records the consent, sends nothing.
package com.umlaut.crowd

object InsightCore {

    var consentGiven = false
        private set

    fun consent(given: Boolean) {
        consentGiven = given
    }

    var crowdDataCollectionEnabled = false
        private set

    fun setCrowdDataCollectionEnabled(enabled: Boolean) {
        crowdDataCollectionEnabled = enabled
    }
}

// Stand-in for the Umlaut crowd-data SDK (not served): records the consent, sends nothing.
package com.umlaut.crowd

object InsightCore {

    var consentGiven = false
        private set

    fun consent(given: Boolean) {
        consentGiven = given
    }

    fun setCrowdDataCollectionEnabled(enabled: Boolean) {
    }
}

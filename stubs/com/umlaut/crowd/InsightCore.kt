// Stand-in for the Umlaut crowd-data SDK (not served): records consent and the collection switch, sends nothing.
package com.umlaut.crowd

object InsightCore {

    var consentGiven = false
        private set
    var collecting = false
        private set

    fun consent(given: Boolean) {
        consentGiven = given
    }

    fun setCrowdDataCollectionEnabled(enabled: Boolean) {
        collecting = enabled
    }
}

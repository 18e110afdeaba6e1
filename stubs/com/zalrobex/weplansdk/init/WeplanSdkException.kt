// Stand-in for the Weplan location-data SDK (not served).
package com.zalrobex.weplansdk.init

class WeplanSdkException(message: String) : Exception(message)

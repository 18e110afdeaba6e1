/*
 * Reads the telephony service state, scans its network registration entries and builds one
 * NetworkRegistrationData from the first entry whose text form holds a parsable data-specific
 * block. That block is cut out of each entry's toString by getStringBetweenStrings and split into
 * key-value pairs by parseDataSpecificString. The result is null when the b.a check does not equal
 * PERMISSION_GRANTED, the service state is null, or no entry yields a non-empty map.
 */
package com.quabebex.client.datacollectors

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.content.b

import com.quabebex.client.models.DataSpecificRegistrationInfo
import com.quabebex.client.models.NetworkRegistrationData

/**
 * A helper extension function to get network registration information.
 */
@SuppressLint("MissingPermission")
internal fun Context.collectNetworkRegistrationInfo(): NetworkRegistrationData? {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    if (b.a(
            this,
            "android.permission.READ_PHONE_STATE"
        ) ==
        PackageManager.PERMISSION_GRANTED
    ) {

        // The service state can be null, and then the loop is skipped and null is returned.
        val serviceState = telephonyManager.serviceState
        val networkRegistrationInfoList = serviceState?.networkRegistrationInfoList


        // forEach is inline, so the return inside it leaves the whole function, and the first
        // entry that parses wins.
        networkRegistrationInfoList?.forEach { nri ->
            val nriString = nri.toString()
            // Two spellings of the opening delimiter are tried in turn. The block ends at the
            // first closing brace after it, so a nested brace would cut it short.
            val nriDataSpecificRegistrationInfo =
                getStringBetweenStrings(
                    nriString,
                    "DataSpecificRegistrationInfo { ",
                    "}"
                ) ?: getStringBetweenStrings(
                    nriString,
                    "DataSpecificRegistrationInfo :{ ",
                    "}"
                )

            // This takes the text after nrState= up to the next space, or UNKNOWN when the key is
            // absent or no space follows.
            val nriNRState = getStringBetweenStrings(nriString, "nrState=", " ") ?: "UNKNOWN"

            nriDataSpecificRegistrationInfo?.let { nriDSRISRing ->

                try {

                    val dsriMap = parseDataSpecificString(nriDSRISRing)
                    // Collect all parsed information
                    if (dsriMap.isNotEmpty()) {

                        // Parse NetworkRegistrationInfo properties using its actual getter methods
                        val domain = nri.domain.toString()
                        // These are integer codes stored as decimal strings, and so are the
                        // available services.
                        val transportType = nri.transportType.toString()
                        val accessNetworkTechnology =
                            nri.getAccessNetworkTechnology().toString()

                        val availableServices = mutableListOf<String>()

                        nri.availableServices.forEach { service ->
                            availableServices.add(service.toString())
                        }


                        // Parse DataSpecificRegistrationInfo properties from the parsed key-value map
                        val maxDataCalls = (dsriMap["maxDataCalls"])?.toIntOrNull() ?: 0
                        // Missing or unparsable values fall back to 0 or false. toBoolean is true
                        // only for the text true in any letter case, so 1 gives false.
                        val isDcNrRestricted = (dsriMap["isDcNrRestricted"])?.toBoolean() ?: false
                        val isNrAvailable = (dsriMap["isNrAvailable"])?.toBoolean() ?: false
                        val isEnDcAvailable = (dsriMap["isEnDcAvailable"])?.toBoolean() ?: false
                        val lteVopsSupport = (dsriMap["lteVopsSupport"])?.toIntOrNull() ?: 0
                        val emcBearerSupport = (dsriMap["emcBearerSupport"])?.toIntOrNull() ?: 0
                        val isUsingCarrierAggregation =
                            (dsriMap["isUsingCarrierAggregation"])?.toBoolean() ?: false


                        return NetworkRegistrationData(
                            domain = domain,
                            transportType = transportType,
                            accessNetworkTechnology = accessNetworkTechnology,
                            availableServices = availableServices,
                            dataSpecificRegistrationInfo = DataSpecificRegistrationInfo(
                                maxDataCalls = maxDataCalls,
                                isDcNrRestricted = isDcNrRestricted,
                                isNrAvailable = isNrAvailable,
                                isEnDcAvailable = isEnDcAvailable,
                                lteVopsSupport = lteVopsSupport,
                                emcBearerSupport = emcBearerSupport,
                                isUsingCarrierAggregation = isUsingCarrierAggregation
                            ),
                            nrStatus = nriNRState
                        )
                    }
                } catch (nfe: Exception) {
                    // Any exception is only logged, and the loop moves on to the next entry.
                    val exceptionMessage = "Error parsing DataSpecificInfo: ${nfe.message}"
                    Log.e("TgSdkMeasurementManager", exceptionMessage)
                }
            }
        }
    }

    return null
}

/**
 * Helper method to extract a string between two delimiters.
 */
private fun getStringBetweenStrings(
    fullString: String,
    openString: String,
    closingString: String
): String? {
    // indexOf gives -1 when openString is missing, which makes startIndex one less than
    // openString.length, and the check below uses that. For example, with nrState= (8 chars) at
    // index 2, startIndex is 10.
    val startIndex = fullString.indexOf(openString) + openString.length
    val endIndex = if (closingString == " ") {
        fullString.indexOf(' ', startIndex)
    } else {
        fullString.indexOf(closingString, startIndex)
    }

    // Continuing the example, a space at 14 returns the trimmed text from 10 to 14. A missing
    // delimiter on either side returns null.
    return if (startIndex >= openString.length && endIndex != -1) {
        fullString.substring(startIndex, endIndex).trim()
    } else {
        null
    }
}

/**
 * Helper method to parse a key-value string into a map.
 */
private fun parseDataSpecificString(dataString: String): Map<String, String> {

    // Joining spaced equals signs first keeps a pair like maxDataCalls = 4 in one token, so
    // maxDataCalls = 4 isNrAvailable = true maps maxDataCalls to 4 and isNrAvailable to true.
    val dataStringConverted = dataString.replace(" = ", "=")

    // Tokens without exactly one equals sign are dropped, and a repeated key keeps its last value.
    return dataStringConverted.split(" ")
        .map { it.split("=") }
        .filter { it.size == 2 }
        .associate { it[0] to it[1] }
}

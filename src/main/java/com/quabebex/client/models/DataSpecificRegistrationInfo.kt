/*
 * A serializable holder for the data-specific registration counts and flags that the network
 * collector parses from text.
 */
package com.quabebex.client.models

import kotlinx.serialization.Serializable

@Serializable
data class DataSpecificRegistrationInfo(
    val maxDataCalls: Int,
    val isDcNrRestricted: Boolean,
    val isNrAvailable: Boolean,
    val isEnDcAvailable: Boolean,
    val lteVopsSupport: Int,
    val emcBearerSupport: Int,
    val isUsingCarrierAggregation: Boolean
)

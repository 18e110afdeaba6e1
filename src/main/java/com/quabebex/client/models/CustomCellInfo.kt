/*
 * Models one observed cell as a serializable sealed hierarchy in which four radio-technology
 * variants share a registration flag and a nullable connection status, and each variant adds its
 * own details object.
 */
package com.quabebex.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName of each subclass is written as the type discriminator, so changing a SerialName
 * breaks decoding of data already produced.
 */
@Serializable
sealed class CustomCellInfo {
    abstract val IsRegistered: Boolean
    abstract val CellConnectionStatus: Int?
    
    @Serializable
    @SerialName("Lte")
    data class Lte(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: LteDetails
    ) : CustomCellInfo()
    
    @Serializable
    @SerialName("Nr")
    data class Nr(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: NrDetails
    ) : CustomCellInfo()
    
    @Serializable
    @SerialName("Wcdma")
    data class Wcdma(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: WcdmaDetails
    ) : CustomCellInfo()
    
    @Serializable
    @SerialName("Gsm")
    data class Gsm(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: GsmDetails
    ) : CustomCellInfo()
}

/*
 * Settings record built on Altitude. descriptor returns one shared SyncConfigDescriptor, and key
 * is timeoutMillis, so two configs with equal timeouts share a key.
 */
package app.settings2

import mg.Altitude
import mg.ServiceBase

data class SyncConfig(
    val timeoutMillis: Long,
    val name: String,
    val alpha: Double,
    val beta: Double,
    val gamma: Double,
    val delayMillis: Long,
    val windowMillis: Long,
    val retries: Int,
    val limit: Int,
    val count: Int,
    val threshold: Double,
    val ratio: Double,
    val weight: Float,
    val expiryMillis: Long,
) : Altitude() {

    override fun descriptor(): ServiceBase = DESCRIPTOR
    override fun key(): Long = timeoutMillis

    override fun toString(): String = super.toString()

    companion object {
        // Exposes DESCRIPTOR to Java as a static field, without a getter.
        @JvmField
        val DESCRIPTOR = SyncConfigDescriptor()
    }
}

/*
 * Obtains the advertising id and its limit-tracking flag. Without Play Services getAdvertisingInfo
 * returns null; otherwise it binds an InfoServiceConnection, takes a binder from its queue and
 * reads both values with two transactions in readInfoFromBinder, unbinding in every case. If that
 * throws or yields null, AdvertisingIdClient is tried. Exceptions from either route go to
 * GlobalErrorHandler and become null.
 */
package ads.id

import android.content.Context
import android.os.Parcel
import app.callback.InfoServiceConnection
import app.scan.GlobalErrorHandler
import app.scan.ScanErrorPolicy
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GoogleApiAvailability
import identity.AdvertisingInfo

internal class AdvertisingIdFetcher(private val context: Context) {
    private val errorPolicy = ScanErrorPolicy()
    /**
     * Built on first use: executor, packageName and serviceAction feed InfoServiceConnection, and
     * actionName goes to InterfaceBinder.
     */
    private val executor by lazy(ExecutorProvider(this))
    private val actionName by lazy(DefaultNameSupplier)
    private val packageName by lazy(PackageNameSupplier)
    private val serviceAction by lazy(ServiceActionSupplier)

    /**
     * Exceptions count as unavailable; only result code 0 counts as available.
     */
    fun isPlayServicesAvailable(): Boolean =
        runCatching { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0 }
            .getOrElse { _ -> false }
    /**
     * Retrieve advertising info. Attempts to use Play Services binding helper and
     * falls back to AdvertisingIdClient. Errors are reported.
     *
     * @return AdvertisingInfo or null when nothing is available.
     */
    fun getAdvertisingInfo(): AdvertisingInfo? {
        if (!isPlayServicesAvailable()) {
            return null
        }

        runCatching {
            val connection = InfoServiceConnection(executor, packageName, serviceAction)

            val info = if (connection.bind(context)) {
                try {
                    // consumed marks the connection's binder as taken; a second use fails check
                    // with IllegalStateException, which the outer runCatching reports.
                    check(!connection.consumed)
                    connection.consumed = true
                    connection.binderQueue.take().let { binder ->
                        readInfoFromBinder(InterfaceBinder(binder, actionName))
                    }
                } finally {
                    // Unbinding in finally releases the service even when reading from the binder
                    // throws.
                    context.unbindService(connection)
                }
            } else {
                // Unbinds after a failed bind too, so no connection stays registered.
                context.unbindService(connection)
                null
            }
            // A non-null result returns at once; null or a reported exception falls through to
            // AdvertisingIdClient.
            info
        }.getOrElse { exception -> GlobalErrorHandler.report(exception); null }?.let { return it }

        return runCatching {
            // Fallback: if this also returns null, we'll return null overall.
            val adClient = AdvertisingIdClient.getAdvertisingIdInfo(context)

            adClient.id?.let { info ->
                AdvertisingInfo(info, adClient.isLimitAdTrackingEnabled)
            }
        }.getOrElse {
            GlobalErrorHandler.report(it)

            null
        }
    }
    private companion object {

        /**
         * Reads the id (transaction 1) and the limit flag (transaction 2) from the bound service.
         * Parcels are recycled before a failure is rethrown.
         */
        fun readInfoFromBinder(service: InterfaceBinder): AdvertisingInfo? {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            // also recycles both parcels on success and failure before getOrThrow rethrows; a null
            // string from transaction 1 returns null before the limit query is sent.
            val id = runCatching {
                data.writeInterfaceToken(service.descriptor)
                service.binder.transact(1, data, reply, 0)
                reply.readException()
                reply.readString()
            }.also {
                reply.recycle()
                data.recycle()
            }.getOrThrow() ?: return null

            val limitData = Parcel.obtain()
            val limitReply = Parcel.obtain()
            val limited = runCatching {
                limitData.writeInterfaceToken(service.descriptor)
                limitData.writeInt(1)
                service.binder.transact(2, limitData, limitReply, 0)
                limitReply.readException()
                // A reply int of 1 means limited; any other value means not limited.
                limitReply.readInt() == 1
            }.also {
                limitReply.recycle()
                limitData.recycle()
            }.getOrThrow()
            return AdvertisingInfo(id, limited)
        }
    }
}

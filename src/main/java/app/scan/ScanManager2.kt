/*
 * Builds the device scan stream by merging a BLE flow, a classic discovery flow and a Wi-Fi flow.
 * Each is empty unless its mode is in config.modes and the needed runtime permissions are granted.
 * getLatestWifiResult serves a cached Wi-Fi batch while it is recent enough, otherwise fetches
 * results and keeps them only if their newest timestamp is recent.
 */
package app.scan

import android.content.Context
import android.net.wifi.ScanResult
import android.os.Build
import app.database.LazyConverters
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import model.BluetoothAdminPermission
import model.BluetoothScanPermission
import model.HomeScreenWidgetScanType
import model.ScanResultEvent
import settings.ScanOptions
import app.courier.SourceHolder
import wifi.CachedScan
import wifi.WifiManagerProvider

/** Manages BLE, classic Bluetooth and Wi-Fi device scans. */
class ScanManager2(
    val context: Context,
    val config: ScanOptions,
) {
    val defaultMode: CurrentTimeSupplier = CurrentTimeSupplier
    val sessionStore: SourceHolder = SourceHolder(LazyConverters())
    /**
     * Despite the name, this is the start step for the classic discovery session in discoveryFlow.
     */
    val bleCallback: BluetoothDiscoveryStarter = BluetoothDiscoveryStarter(this)
    val wifiCallback: WifiScanStarter = WifiScanStarter(this)
    /**
     * Invoked by getLatestWifiResult to fetch fresh Wi-Fi results.
     */
    val scanAction: WifiScanResultsFetcher = WifiScanResultsFetcher(this, null)

    /**
     * 获取最新 Wi-Fi 扫描结果
     *
     * 如果缓存结果仍在有效期内，直接返回缓存；
     * 否则获取最新扫描结果，超出有效期时返回 null
     */
    suspend fun getLatestWifiResult(): ScanBatch? {
        val maxAge: Long = config.maxAgeMs
        val now: Long = config.nowMs
        var cached: ScanBatch? = CachedScan.latest
        // abs makes timestamps ahead of now count as age too; with now 10000 and maxAge 5000, a
        // batch at 7000 is kept, and one at 16000 is dropped.
        if (cached == null || abs(cached.timestamp - now) > maxAge) {
            cached = null
        }
        if (cached != null) {
            return cached
        }
        val fresh: List<ScanResult>? = scanAction()
        val ts: Long? = if (fresh != null) {
            val list: MutableList<Long> = ArrayList()
            for (r: ScanResult in fresh) {
                val t: Long? = WifiManagerProvider.timestampOf(r)
                if (t != null) {
                    list.add(t)
                }
            }
            // The newest timestamp among results that have one; null when none do, which rejects
            // the batch.
            list.maxOrNull()
        } else {
            null
        }
        // An empty result list never forms a batch, even if a timestamp exists.
        val recent: ScanBatch? = if (ts != null && fresh != null && fresh.isNotEmpty()) {
            ScanBatch(ts, fresh)
        } else {
            null
        }
        // nowMs is read again after the fetch, so the batch is checked against the clock at this
        // point.
        if (recent != null && abs(recent.timestamp - config.nowMs) <= maxAge) {
            return recent
        }
        return null
    }

    /**
     * 扫描设备（核心 Flow）
     *
     * 支持 BLE、经典蓝牙、Wi-Fi（如有配置）
     * 自动融合为 Flow<List<ScanResultEvent>>
     */
    fun scanDevices(
        exclude: SourceHolder,
        deviceId: Long,
    ): Flow<List<ScanResultEvent>> {
        val bleFlow: Flow<List<ScanResultEvent>> = bleFlow(exclude, deviceId)
        val classicFlow: Flow<List<ScanResultEvent>> = discoveryFlow(exclude, deviceId)
        // Wi-Fi needs both HomeScreenWidgetScanType in the modes and ACCESS_WIFI_STATE; missing
        // either gives an empty flow.
        val wifiFlow: Flow<List<ScanResultEvent>> =
            if (HomeScreenWidgetScanType !in config.modes || !AndroidCompat.hasPermission(
                    context,
                    "android.permission.ACCESS_WIFI_STATE"
                )
            ) {
                emptyFlow()
            } else {
                flow {
                    ScanResultCollector(this@ScanManager2, exclude, deviceId).run(this)
                }
            }
        // merge collects all three at once; empty flows complete at once, and the result completes
        // only after every source completes.
        return merge(bleFlow, classicFlow, wifiFlow)
    }

    /** BLE Flow */
    private fun bleFlow(exclude: SourceHolder, deviceId: Long): Flow<List<ScanResultEvent>> {
        // BLE runs only when BluetoothScanPermission is listed in the modes.
        if (BluetoothScanPermission !in config.modes) return emptyFlow()
        // On API 31 and up BLUETOOTH_SCAN is required and BLUETOOTH_ADMIN is not; below 31 it is
        // the reverse. Each check is true on the side it does not govern.
        val hasBleScan: Boolean =
            Build.VERSION.SDK_INT < 31 || AndroidCompat.hasPermission(context, "android.permission.BLUETOOTH_SCAN")
        val hasBleAdmin: Boolean =
            Build.VERSION.SDK_INT >= 31 || AndroidCompat.hasPermission(context, "android.permission.BLUETOOTH_ADMIN")
        if (hasBleScan && hasBleAdmin) {
            return try {
                channelFlow {
                    // A new starter is created per collection, with deviceId passed as its
                    // windowMs.
                    BleScanStarter(this@ScanManager2, exclude, deviceId).run(this)
                }
            } catch (e: SecurityException) {
                emptyFlow()
            }
        }
        return emptyFlow()
    }

    /** 经典蓝牙扫描 Flow */
    private fun discoveryFlow(exclude: SourceHolder, deviceId: Long): Flow<List<ScanResultEvent>> {
        // Classic discovery is gated on BluetoothAdminPermission in the modes, with the same
        // permission split by API level as BLE.
        if (BluetoothAdminPermission !in config.modes) return emptyFlow()
        val hasBleScan: Boolean = Build.VERSION.SDK_INT < 31 || AndroidCompat.hasPermission(
            context,
            "android.permission.BLUETOOTH_SCAN"
        )
        val hasBleAdmin: Boolean = Build.VERSION.SDK_INT >= 31 || AndroidCompat.hasPermission(
            context,
            "android.permission.BLUETOOTH_ADMIN"
        )
        if (hasBleScan && hasBleAdmin) {
            val start: BluetoothDiscoveryStarter = bleCallback
            val prepare: ReceiverCallback = ReceiverCallback(this)
            val extract: IntentResultMapper = IntentResultMapper(this, exclude, deviceId)
            return channelFlow {
                val session: ScanReceiverSession =
                    ScanReceiverSession("android.bluetooth.device.action.FOUND", this@ScanManager2, extract, start, prepare)
                session.run(this)
            }
        }
        return emptyFlow()
    }
}

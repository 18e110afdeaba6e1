/*
 * Returns the default Bluetooth adapter, or null when looking it up throws; the error is reported
 * to the Logger first and is not rethrown.
 */
package app.scan

import android.bluetooth.BluetoothAdapter
import app.logging.Logger

/** 获取默认蓝牙适配器，失败时上报异常并返回 null */
object DefaultAdapterProvider : () -> BluetoothAdapter? {
    override fun invoke(): BluetoothAdapter? {
        val result = runCatching {
            BluetoothAdapter.getDefaultAdapter()
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            Logger.get().report(error)
        }
        return result.getOrNull()
    }
}

/*
 * Registration hook for the scan receiver that does nothing with it.
 */
package app.scan

import android.content.BroadcastReceiver

/** 广播接收器注册回调，无需额外处理 */
class ReceiverCallback(private val manager: ScanManager2) : (BroadcastReceiver) -> Unit {
    override fun invoke(receiver: BroadcastReceiver) {
    }
}

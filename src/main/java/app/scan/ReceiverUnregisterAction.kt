/*
 * Unregisters the scan receiver from the manager's context. Android throws
 * IllegalArgumentException for a receiver that is not registered, so calling this twice, or before
 * registration, just returns.
 */
package app.scan

/** 注销扫描广播接收器 */
class ReceiverUnregisterAction(private val manager: ScanManager2, private val receiver: ScanBroadcastReceiver) : () -> Unit {
    override fun invoke() {
        val context = manager.context
        val receiver = this.receiver
        try {
            context.unregisterReceiver(receiver)
        } catch (illegalStateException: IllegalStateException) {
            // 接收器状态异常时忽略
        } catch (illegalArgumentException: IllegalArgumentException) {
            // 接收器未注册时忽略
        }
    }
}

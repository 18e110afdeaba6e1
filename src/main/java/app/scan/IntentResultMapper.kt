/*
 * Turns a discovery broadcast Intent into a list of zero or one scan events through
 * ScanResultMapper.fromIntent. It passes the config clock, the window start given at construction
 * and the wall-clock time.
 */
package app.scan

import android.content.Intent
import model.ScanResultEvent
import app.courier.SourceHolder

/** 接收器 Intent 转扫描结果 */
class IntentResultMapper(
    private val manager: ScanManager2,
    private val store: SourceHolder,
    private val windowStart: Long
) : suspend (Intent, Long) -> List<ScanResultEvent> {
    override suspend fun invoke(intent: Intent, timestampMillis: Long): List<ScanResultEvent> {
        try {
            val nowMs = manager.config.nowMs
            val currentTimeMillis = System.currentTimeMillis()
            val result = ScanResultMapper.fromIntent(
                intent,
                timestampMillis,
                nowMs,
                true,
                windowStart,
                currentTimeMillis
            )
            // An empty list when the mapper returns null.
            return listOfNotNull(result)
        }
        catch (securityException: SecurityException) {
            // A missing permission drops the event quietly instead of failing the flow.
            return emptyList()
        }
    }
}

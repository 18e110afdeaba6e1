/*
 * Calls refresh(false) on the cached service; no-op when it is null.
 */
package app.sync

internal class RefreshLambda(
    private val engine: SyncEngine
) : suspend () -> Unit {
    override suspend fun invoke() {
        with(engine) {
            config.cachedService?.refresh(false)
        }
    }
}

/*
 * Suspend action that runs scope.activate() with the engine as receiver.
 */
package app.sync

internal class ActivationLambda(
    private val engine: SyncEngine
) : suspend () -> Unit {
    override suspend fun invoke() {
        with(engine) {
            scope.activate()
        }
    }
}

/*
 * Suspend function object that has the owner's source delegate process the request.
 */
package app.carrier

class UploadSuspendLambda(
    private val owner: CellSamplingPolicy, private val request: CollisionDetection
) : suspend () -> Any? {
    override suspend fun invoke() = owner.source.delegate.process(request)
}

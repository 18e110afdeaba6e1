/*
 * Builds requests whose Builder checks the work spec before construction, and passes the builder's
 * id, work spec and tags to BaseRequest. build refuses backoff criteria on an idle-mode job.
 * create is a shortcut through Builder(c).buildRequest().
 */
package app.futures

/**
 * Request built from a [Builder].
 */
public class BackoffRequest internal constructor(builder: Builder) : BaseRequest(
    builder.mId,
    builder.mWorkSpec,
    builder.mTags,
) {

    /**
     * Builder class for [BackoffRequest]s.
     */
    public class Builder(c: Class<BackoffRequest?>) :
        BaseRequest.Builder<Builder, BackoffRequest>(c) {
        /**
         * Returning the concrete Builder lets chained calls inherited from BaseRequest.Builder
         * keep this type.
         */
        override fun getThis(): Builder {
            return this
        }

        public override fun build(): BackoffRequest {
            // Idle-mode jobs may not carry backoff criteria.
            if (mBackoffCriteriaSet && mWorkSpec.idleMode.isIdle) {
                throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
            }
            return BackoffRequest(this)
        }
    }

    public companion object {
        @JvmStatic
        public fun create(c: Class<BackoffRequest?>): BackoffRequest {
            // Uses the builder's defaults, so no backoff criteria or tags are set here.
            return Builder(c).buildRequest()
        }
    }
}

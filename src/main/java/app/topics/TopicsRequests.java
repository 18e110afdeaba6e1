/*
 * Supplies a new, unconfigured GetTopicsRequest.Builder on each call.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;

public abstract class TopicsRequests {
    public static GetTopicsRequest.Builder newRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }
}

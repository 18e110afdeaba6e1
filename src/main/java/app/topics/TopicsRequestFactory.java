/*
 * Takes the platform TopicsManager from the Context and builds each GetTopicsRequest by copying
 * the ads SDK name and the record-observation flag from the supplied options.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;
import android.content.Context;

public final class TopicsRequestFactory extends TopicsState {

    public TopicsRequestFactory(Context context) {
        super(context.getSystemService(TopicsManager.class));
    }

    @Override
    public GetTopicsRequest createRequest(TopicsRequestOptions options) {
        // A fresh builder is used for every call, so no settings carry over between requests.
        return TopicsRequests.newRequestBuilder()
                .setAdsSdkName(options.getAdsSdkName())
                .setShouldRecordObservation(options.getShouldRecordObservation())
                .build();
    }
}

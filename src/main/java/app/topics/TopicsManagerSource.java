/*
 * Initializes the topics state with the platform TopicsManager system service looked up from the
 * given Context.
 */
package app.topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;

public final class TopicsManagerSource extends TopicsState {
    public TopicsManagerSource(Context context) {
        super(context.getSystemService(TopicsManager.class));
    }
}

/*
 * Wraps one Android AttributionSource in an immutable holder; the public field and its getter
 * return the same reference.
 */
package app.context;

import android.content.AttributionSource;

public final class AttributionSourceHolder {
    public final AttributionSource attributionSource;

    public AttributionSourceHolder(AttributionSource attributionSource) {
        this.attributionSource = attributionSource;
    }

    public AttributionSource getAttributionSource() {
        return attributionSource;
    }
}

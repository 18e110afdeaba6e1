/*
 * Describes how an activity is launched and how its result is read: createIntent builds the launch
 * Intent from an input, parseResult turns a result code and returned Intent into an output, and
 * parseSyncResult can supply a result without launching.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityContract {
    public abstract Intent createIntent(Context context, Object input);

    /**
     * The base version returns null, meaning no synchronous result is offered; subclasses override
     * it to return a ResultHolder.
     */
    public ResultHolder parseSyncResult(Context context, Object input) {
        return null;
    }

    public abstract Object parseResult(int result, Intent intent);

    public static final class ResultHolder {
        public final Object value;

        public ResultHolder(Object value) {
            this.value = value;
        }

        public final Object getValue() {
            return value;
        }
    }
}

package app.peninsula;

import app.settings2.SyncConfig;

public abstract class DurationUtil {
   /**
    * Retries is widened to long first, so the sum cannot overflow int.
    */
   public static final long totalMillis(SyncConfig config) {
      return (long) config.retries + config.limit + config.count;
   }
}

package mode.level;

import model.ServiceBase;

public final class DefaultFailure extends ServiceBase {

  /**
   * Adds nothing to ServiceBase beyond a no-argument constructor.
   */
  public DefaultFailure() {
    super();
  }
}

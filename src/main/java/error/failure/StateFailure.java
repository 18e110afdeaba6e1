package error.failure;

public final class StateFailure extends IllegalStateException {

  /**
   * No message or cause; the type alone identifies the failure.
   */
  public StateFailure() {
    super();
  }
}

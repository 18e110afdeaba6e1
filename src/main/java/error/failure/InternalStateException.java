package error.failure;

public final class InternalStateException extends IllegalStateException {

  public InternalStateException() {
    // Message is always the fixed string "13"; callers cannot supply their own.
    super("13");
  }
}

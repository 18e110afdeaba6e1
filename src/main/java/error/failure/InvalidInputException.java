package error.failure;

public final class InvalidInputException extends IllegalArgumentException {

  /**
   * Carries neither message nor cause; callers learn nothing beyond the type.
   */
  public InvalidInputException() {
  }
}

package math.exact;

public abstract class ExactMath {

  public static void checkRoundingNotNeeded(boolean exact) {
    if (!exact) {
      throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
    }
  }

  /**
   * Zero is rejected too; returns x so the check can wrap an argument inline.
   */
  public static int checkPositive(String role, int x) {
    if (x <= 0) {
      throw new IllegalArgumentException(role + " (" + x + ") must be > 0");
    }
    return x;
  }

  /**
   * The message names the method and both operands, so callers pass the original inputs.
   */
  public static void checkNoOverflow(boolean condition, String methodName, long a, long b) {
    if (!condition) {
      throw new ArithmeticException("overflow: " + methodName + "(" + a + ", " + b + ")");
    }
  }
}

package consent.ui;

public abstract class EqualityUtil extends BaseUtil {

  /**
   * Returns whether two {@code Object}s are equal (non-null Objects are equal by equals(), and
   * two nulls are equal).
   */
  public static boolean equalsNullSafe(Object a, Object b) {
    // a == b covers two nulls and the same instance before equals is called.
    return a == b || (a != null && a.equals(b));
  }
}

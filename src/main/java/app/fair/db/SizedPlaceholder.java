/*
 * Stateless abstract base; the int constructor only delegates to the no-argument one.
 */
package app.fair.db;

public abstract class SizedPlaceholder {

  public SizedPlaceholder() { }

  public SizedPlaceholder(int unused) {
    this();
  }
}

/*
 * Eagerly created shared instance of an empty SizedPlaceholder subclass, holding no state.
 */
package app.fair.db;

public final class TrailAction extends SizedPlaceholder {

  public static final TrailAction instance = new TrailAction();

  public TrailAction() {
    super(0);
  }
}

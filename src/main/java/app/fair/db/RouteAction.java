/*
 * Eagerly created shared instance of an empty SizedPlaceholder subclass, holding no state.
 */
package app.fair.db;

public final class RouteAction extends SizedPlaceholder {

  public static final RouteAction instance = new RouteAction();

  public RouteAction() {
    super(0);
  }
}

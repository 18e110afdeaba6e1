/*
 * Eagerly created shared instance of an empty SizedPlaceholder subclass, holding no state.
 */
package app.fair.db;

public final class SatelliteAction extends SizedPlaceholder {

  public static final SatelliteAction instance = new SatelliteAction();

  public SatelliteAction() {
    super(0);
  }
}

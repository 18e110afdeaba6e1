/*
 * Eagerly created shared instance of an empty SizedPlaceholder subclass, holding no state.
 */
package app.fair.db;

public final class InsertAction extends SizedPlaceholder {

  public static final InsertAction instance = new InsertAction();

  public InsertAction() {
    super(0);
  }
}

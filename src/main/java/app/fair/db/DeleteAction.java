/*
 * Eagerly created shared instance of an empty SizedPlaceholder subclass, holding no state.
 */
package app.fair.db;

public final class DeleteAction extends SizedPlaceholder {

  public static final DeleteAction instance = new DeleteAction();

  public DeleteAction() {
    super(0);
  }
}

package consent.ui;

/** Creates a {@link ConsentForm}. */
public interface ConsentLoader {
  /**
   * Single factory method; the loader itself comes from ConsentBuilder.build().
   */
  ConsentForm createForm();
}

package consent.ui;

/** Builder for creating a {@link ConsentLoader}. */
public interface ConsentBuilder {
  /**
   * The return type lets calls be chained before build().
   */
  ConsentBuilder withListener(ConsentListener listener);

  ConsentLoader build();
}

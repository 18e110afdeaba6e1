package consent.ui;

public final class WebViewTimeoutTask implements Runnable {
  public final ConsentForm listener;

  public WebViewTimeoutTask(ConsentForm listener) {
    this.listener = listener;
  }

  /**
   * Every run reports a new error with code 4, whatever the form's state.
   */
  @Override
  public final void run() {
    ConsentException ex = new ConsentException(4, "Web view timed out.");
    listener.onError(ex);
  }
}

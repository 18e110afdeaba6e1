package consent.ui;

import android.util.Log;

public final class ConsentException extends Exception {
  public final int errorCode;

  public ConsentException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public ConsentException(int errorCode, String message,
   Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }

  /**
   * Logs under the "UserMessagingPlatform" tag, adding the cause's stack trace only when a cause
   * exists, then returns an ac.e_2 with the same code and message.
   */
  public final ac.e_2 toFormError() {
    final Throwable cause = this.getCause();
    if (cause == null) Log.w("UserMessagingPlatform", super.getMessage());
    else Log.w("UserMessagingPlatform", super.getMessage(), this.getCause());
    return new ac.e_2(errorCode, super.getMessage());
  }

  @Override
  public final String getMessage() {
    return super.getMessage();
  }
}

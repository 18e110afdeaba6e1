package consent.ui;

import android.util.Log;

import com.google.android.ump.FormError;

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
   * exists, then returns a FormError with the same code and message.
   */
  public final FormError toFormError() {
    final Throwable cause = this.getCause();
    if (cause == null) Log.w("UserMessagingPlatform", super.getMessage());
    else Log.w("UserMessagingPlatform", super.getMessage(), this.getCause());
    return new FormError(errorCode, super.getMessage());
  }

  @Override
  public final String getMessage() {
    return super.getMessage();
  }
}

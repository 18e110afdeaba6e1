package error.failure;

import api.ApiCall;

public final class ErrorWithMessage extends ApiCall {
  public final String message;

  public ErrorWithMessage(String message) {
    // Always passes 0 to ApiCall; message is stored as given, null included.
    super(0);
    this.message = message;
  }

}

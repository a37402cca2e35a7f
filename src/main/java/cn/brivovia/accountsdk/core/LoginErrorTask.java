/*
 * Captures an account type, error message and error code, and passes all three unchanged to
 * LoginCallback.onLoginError when the task is run.
 */
package cn.brivovia.accountsdk.core;

final class LoginErrorTask implements Runnable {
  final LoginStateMachine owner;
  final LoginCallback callback;
  final String accountType;
  final String errorMessage;
  final int errorCode;

  LoginErrorTask(LoginStateMachine owner, LoginCallback callback, String accountType, String errorMessage,
      int errorCode) {
    this.owner = owner;
    this.callback = callback;
    this.accountType = accountType;
    this.errorMessage = errorMessage;
    this.errorCode = errorCode;
  }

  @Override
  public void run() {
    // Nothing checks the callback, so a null one makes run throw NullPointerException.
    callback.onLoginError(accountType, errorMessage, errorCode);
  }
}

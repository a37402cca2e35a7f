/*
 * Packages a login-failure message as a Runnable, so whichever thread runs it delivers the message
 * to the LoginCallback.
 */
package cn.brivovia.accountsdk.core;

final class AccountTypeTask implements Runnable {

  final LoginCallback callback;
  final String message;
  final LoginStateMachine owner;

  AccountTypeTask(LoginStateMachine owner, LoginCallback callback, String message) {
    this.owner = owner;
    this.callback = callback;
    this.message = message;
  }

  @Override
  public void run() {
    callback.onLoginFailed(message);
  }
}

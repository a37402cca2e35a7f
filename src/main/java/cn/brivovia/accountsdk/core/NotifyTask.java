/*
 * Runnable that reports a logout by calling the StatusCallback's onLogout when run; it carries no
 * payload.
 */
package cn.brivovia.accountsdk.core;

final class NotifyTask implements Runnable {

  final StatusCallback callback;
  final LoginStateMachine owner;

  NotifyTask(LoginStateMachine owner, StatusCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onLogout();
  }
}

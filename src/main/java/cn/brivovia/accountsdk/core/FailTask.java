/*
 * Defers an error report: the message and numeric code are captured at construction and passed to
 * the StatusCallback's onError when the task runs.
 */
package cn.brivovia.accountsdk.core;

final class FailTask implements Runnable {
  final LoginStateMachine owner;
  final StatusCallback callback;
  final String errorMessage;
  final int errorCode;

  FailTask(LoginStateMachine owner, StatusCallback callback, String errorMessage, int errorCode) {
    this.owner = owner;
    this.callback = callback;
    this.errorMessage = errorMessage;
    this.errorCode = errorCode;
  }

  @Override
  public void run() {
    callback.onError(errorMessage, errorCode);
  }
}

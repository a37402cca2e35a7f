/*
 * Holds a LoginInfo result and delivers it to LoginCallback.onLoginSuccess when run, so success
 * can be reported from whichever thread executes the task.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.LoginInfo;

final class LoginSuccessTask implements Runnable {

  final LoginCallback callback;
  final LoginInfo info;
  final LoginStateMachine owner;

  LoginSuccessTask(LoginStateMachine owner, LoginCallback callback, LoginInfo info) {
    this.owner = owner;
    this.callback = callback;
    this.info = info;
  }

  @Override
  public void run() {
    callback.onLoginSuccess(info);
  }
}

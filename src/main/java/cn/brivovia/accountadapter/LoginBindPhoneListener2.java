/*
 * Calls onFailure with a null message on the callback reached through owner.parent when the result
 * shows no bound phone; a bound phone produces no call.
 */
package cn.brivovia.accountadapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class LoginBindPhoneListener2 extends IResultListener {
    final LoginSuccessHandler owner;

    LoginBindPhoneListener2(LoginSuccessHandler owner) {
        this.owner = owner;
    }

    @Override // cn.brivovia.genericframework.basic.IResultListener
    public void onResult(Bundle result) {
        // A missing key reads as false, so an empty Bundle also counts as failure.
        if (!result.getBoolean("key_is_bind_phone_result")) {
            this.owner.parent.callback.onFailure(null);
        }
    }
}

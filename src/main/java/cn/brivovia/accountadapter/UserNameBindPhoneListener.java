/*
 * Calls onFailure with null on the owner's manager when the result lacks a true
 * "key_is_bind_phone_result". A missing key reads as false; a bound phone produces no call.
 */
package cn.brivovia.accountadapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class UserNameBindPhoneListener extends IResultListener {
    final UserNameCallback owner;

    UserNameBindPhoneListener(UserNameCallback owner) {
        this.owner = owner;
    }

    @Override // cn.brivovia.genericframework.basic.IResultListener
    public void onResult(Bundle result) {
        if (!result.getBoolean("key_is_bind_phone_result")) {
            this.owner.manager.onFailure(null);
        }
    }
}

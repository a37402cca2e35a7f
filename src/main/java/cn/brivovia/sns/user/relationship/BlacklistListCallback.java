/*
 * Turns a blacklist list load into a Bundle for the listener: the list under "list" on success, or
 * "status" and "error_message" on failure.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.ResultCallback;

import java.util.ArrayList;

final class BlacklistListCallback implements ResultCallback {

    BlacklistListCallback(RelationshipController browserController, IResultListener listener) {
        this.controller = browserController;
        this.listener = listener;
    }

    final RelationshipController controller;

    final IResultListener listener;

    @Override
    public final void onSuccess(Object data) {
        // This is an unchecked cast that assumes an ArrayList of parcelables. Neither Bundle
        // carries a "result" flag, so listeners tell success from failure by which keys are
        // present.
        ArrayList blacklistUsers = (ArrayList) data;
        Bundle resultData = new Bundle();
        resultData.putParcelableArrayList("list", blacklistUsers);
        // A null listener drops the result.
        if (this.listener != null) {
            this.listener.onResult(resultData);
        }
    }

    @Override
    public final void onFailure(int errorCode, String errMsg) {
        Bundle resultData = new Bundle();
        resultData.putInt("status", errorCode);
        resultData.putString("error_message", errMsg);
        if (this.listener != null) {
            this.listener.onResult(resultData);
        }
    }
}

/*
 * Completes the logged-out branch of the cancel button. After a successful login it asks for the
 * reserve status of the one game through a framework message with a result listener, and reserves
 * the game directly unless that status is 1. Every value comes from the PhoneReserveDialog reached
 * through the CancelClickListener, which dismisses the dialog right after starting login. Failure
 * and cancellation do nothing, so no reservation is made on those paths.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;

final class LoginCallback implements AccountCallback {
    final CancelClickListener parentListener;

    LoginCallback(CancelClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onFailure(String str) {
    }

    @Override
    public final void onSuccess() {
        StatManager.getInstance().recordWithMap("signinsuccess", "xqy_xq_wxdl",
                String.valueOf(this.parentListener.dialog.gameId), "phone",
                this.parentListener.dialog.statInfo.anMap);
        // Only one id is sent, which is why only the first entry of the reply is checked below.
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        arrayList.add(this.parentListener.dialog.gameId);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("gameIds", arrayList);
        GenericFramework.getInstance().getDispatcher().sendMessage("msg_get_game_reserve_status", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList("bundle_game_reserve_list");
                // reserve unless the game is already reserved
                if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
                    GameReserveController.reserveGameDirect(
                            LoginCallback.this.parentListener.dialog.hasGift, true,
                            LoginCallback.this.parentListener.dialog.gameId,
                            LoginCallback.this.parentListener.dialog.statInfo,
                            LoginCallback.this.parentListener.dialog.resultListener2);
                } else if (((GameReserveStatus) parcelableArrayList.get(0)).status != 1) {
                    GameReserveController.reserveGameDirect(
                            LoginCallback.this.parentListener.dialog.hasGift, true,
                            LoginCallback.this.parentListener.dialog.gameId,
                            LoginCallback.this.parentListener.dialog.statInfo,
                            LoginCallback.this.parentListener.dialog.resultListener2);
                }
            }
        });
    }

    @Override
    public final void onCancel() {
    }
}

/*
 * Handles the server's answer to a reservation made after a phone or ucid sign-in. Like
 * BookGameRequestListener, it reports the outcome to the controller and toasts the server message
 * on failure. On success it records a stat with the login type and the caller's extra stat fields,
 * shows tips shaped by the phone and toast flags, and broadcasts the reserve-success message; it
 * writes nothing to local storage.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

final class BookGameWithPhoneListener implements RequestManager.RequestListener, RequestManager.b {
    final GameReserveController controller;
    final int gameId;
    /**
     * isPhone picks the "login_type" value in the stat map and the first tips flag.
     */
    final boolean isPhone;
    /**
     * isPhoneLogin picks the stat call's login argument and the second tips flag.
     */
    final boolean isPhoneLogin;
    final IResultListener listener;
    final boolean needToast;
    final StatInfo statInfo;

    BookGameWithPhoneListener(GameReserveController controller, IResultListener listener, boolean isPhone, StatInfo statInfo, int gameId, boolean isPhoneLogin, boolean needToast) {
        this.controller = controller;
        this.listener = listener;
        this.isPhone = isPhone;
        this.statInfo = statInfo;
        this.gameId = gameId;
        this.isPhoneLogin = isPhoneLogin;
        this.needToast = needToast;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (bundle != null) {
            boolean z = bundle.getBoolean("bundle_param_is_success", false);
            String string = bundle.getString("msgs");
            if (TextUtils.isEmpty(string)) {
                string = "预约失败";
            }
            this.controller.notifyReserveResult(z, string, this.listener);
            if (z) {
                // The caller's extra fields are added after "login_type", so an entry with that
                // key in anMap replaces it.
                HashMap<String, String> createLoginParams = LoginStatParams.createLoginParams(this.isPhone ? "phone" : "ucid");
                // statInfo itself must be non-null; only its map is null-checked.
                if (this.statInfo.anMap != null) {
                    createLoginParams.putAll(this.statInfo.anMap);
                }
                StatManager.getInstance().recordWithMap("bookgamesuccess", this.statInfo.a1, String.valueOf(this.gameId), this.isPhoneLogin ? "phone" : "ucid", createLoginParams);
                GameReserveController.showReserveSuccessTips(this.gameId, this.isPhone, this.isPhoneLogin, this.needToast);
                Bundle bundle2 = new Bundle();
                ArrayList<Integer> arrayList = new ArrayList<>();
                arrayList.add(Integer.valueOf(this.gameId));
                bundle2.putIntegerArrayList("gameIds", arrayList);
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.createWithBundle("base_biz_game_reserve_success", bundle2));
                return;
            }
            ToastUtil.showToast(string);
            return;
        }
        // With a null bundle the toast comes before the notify call, and the listener gets an
        // empty message.
        ToastUtil.showToast("预约失败");
        this.controller.notifyReserveResult(false, "", this.listener);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int statusCode, int errorCode, String message) {
        this.controller.notifyReserveResult(false, message, this.listener);
        ToastUtil.showToast("预约失败");
    }
}

/*
 * Handles the server's answer to a game reservation request and reports the outcome to the
 * controller with the caller's result listener. On success it broadcasts
 * "base_biz_game_reserve_success" with the game id, shows either a dialog or tips, appends the id
 * to the locally stored reserved list, and records a stat event. On failure a toast shows the
 * server message, or the default failure text when the message is empty.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;

final class BookGameRequestListener implements RequestManager.RequestListener, RequestManager.b {
    final GameReserveController controller;
    final int gameId;
    final IResultListener listener;

    BookGameRequestListener(GameReserveController controller, IResultListener listener, int gameId) {
        this.controller = controller;
        this.listener = listener;
        this.gameId = gameId;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (bundle != null) {
            boolean z = bundle.getBoolean("bundle_param_is_success", false);
            String string = bundle.getString("msgs");
            // A missing or empty "msgs" value is replaced, so the listener and toast never get an
            // empty message on this path.
            if (TextUtils.isEmpty(string)) {
                string = "预约失败";
            }
            this.controller.notifyReserveResult(z, string, this.listener);
            if (z) {
                Bundle bundle2 = new Bundle();
                ArrayList<Integer> arrayList = new ArrayList<>();
                arrayList.add(Integer.valueOf(this.gameId));
                bundle2.putIntegerArrayList("gameIds", arrayList);
                // GameReserveManager listens for this message and adds these ids to its in-memory
                // set.
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.createWithBundle("base_biz_game_reserve_success", bundle2));
                // A "ucid" of 0, which is also the default when the key is absent, selects the
                // dialog; any other value shows tips with both phone flags true and no toast.
                if (bundle.getLong("ucid", 0) == 0) {
                    GameReserveController.showReserveSuccessDialog();
                } else {
                    GameReserveController.showReserveSuccessTips(this.gameId, true, true, false);
                }
                int reservedGameId = this.gameId;
                // Game id 0 is never written to storage.
                if (reservedGameId != 0) {
                    // Reserved game ids are kept as one backtick-separated string
                    String reservedIds = AppVersionStep.getInstance().getStorage().getString("prefs_key_reserve_game_id", "");
                    if (TextUtils.isEmpty(reservedIds)) {
                        reservedIds = String.valueOf(reservedGameId);
                    } else {
                        // Example: a stored "12`34" with game 56 becomes "12`34`56", and an empty
                        // store becomes "56"; the id is appended without checking whether it is
                        // already in the string.
                        reservedIds = reservedIds + "`" + String.valueOf(reservedGameId);
                    }
                    AppVersionStep.getInstance().getStorage().putString("prefs_key_reserve_game_id", reservedIds);
                }
                StatManager.getInstance().recordWithMap("bookgamesuccess", "xqy_xq_wxdl", String.valueOf(this.gameId), "phone", LoginStatParams.createLoginParams("phone"));
                return;
            }
            ToastUtil.showToast(string);
            return;
        }
        // A null bundle reports failure with an empty message, not the fallback text used above.
        this.controller.notifyReserveResult(false, "", this.listener);
        ToastUtil.showToast("预约失败");
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int statusCode, int errorCode, String message) {
        // The error message is forwarded unchanged, so it may be empty or null, and the default
        // failure toast is always shown.
        this.controller.notifyReserveResult(false, message, this.listener);
        ToastUtil.showToast("预约失败");
    }
}

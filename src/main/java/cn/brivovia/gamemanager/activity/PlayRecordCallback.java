/*
 * Logs the answer of the server call that records a started trial. Success is logged with the game
 * id, failure with the returned code and message; nothing is retried or shown to the user.
 */
package cn.brivovia.gamemanager.activity;

import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.stat.log.StatLogger;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

/**
 * Answer of recording the started trial on the server; the outcome is only logged.
 */
class PlayRecordCallback extends NGStateCallback {
    final TryPlayActivity activity;

    PlayRecordCallback(TryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Call call, NGResponse response) {
        // Reads gameItem from the page when the answer arrives, not when the call was made.
        StatLogger.log("试玩记录上报成功, game:" + activity.gameItem.getGameIdStr());
    }

    @Override
    public final void onError(Call call, NGState state) {
        // state is dereferenced without a null check, so the network layer has to pass one.
        StatLogger.log("试玩记录上报失败, code:" + state.code + " msg:" + state.msg);
    }
}

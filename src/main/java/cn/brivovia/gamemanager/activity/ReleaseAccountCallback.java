/*
 * Callback for releasing the account used by a try-play session. Success sets the activity's
 * released flag and logs its ucid. Failure only logs the state code and message and leaves
 * released as it was, so a failed release is not marked done.
 */
package cn.brivovia.gamemanager.activity;

import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.stat.log.StatLogger;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

class ReleaseAccountCallback extends NGStateCallback {
    final TryPlayActivity activity;

    ReleaseAccountCallback(TryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Call call, NGResponse response) {
        activity.released = true;
        StatLogger.log("释放账号成功, ucid:" + activity.ucid);
    }

    @Override
    public final void onError(Call call, NGState NGState) {
        StatLogger.log("释放账号失败, code:" + NGState.code + " msg:" + NGState.msg);
    }
}

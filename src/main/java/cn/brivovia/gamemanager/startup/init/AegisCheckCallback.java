/*
 * Network callback that records a successful check by storing true under prefs_key_has_check_aegis
 * in AppVersionStep's storage; errors are ignored, so a failure leaves the flag as it was.
 */
package cn.brivovia.gamemanager.startup.init;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;

import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

final class AegisCheckCallback extends NGStateCallback {
    @Override
    public final void onSuccess(Call call, NGResponse nGResponse) {
        AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_has_check_aegis", true);
    }

    @Override
    public final void onError(Call call, NGState nGState) {
    }
}

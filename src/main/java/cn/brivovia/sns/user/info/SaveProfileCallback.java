/*
 * Handles the reply to the final combined profile save sent by the fragment's submitProfileInfo.
 * The loading dialog is dismissed first on every outcome. A result state with code 2000000 counts
 * as success: it is logged, the saved flag is set and the page is left through the fragment's back
 * handling. Any other code, a missing result state or a network error shows a toast and reports to
 * stats.
 */
package cn.brivovia.sns.user.info;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

final class SaveProfileCallback implements RequestManager.RequestListener2 {
    final UserProfileFillFragment fragment;

    SaveProfileCallback(UserProfileFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        KeyboardUtils.dismissDialog(fragment.loadingDialog8);
        // The class loader must be set before reading the parcelable, otherwise the bundle cannot
        // unmarshal ResultState.
        resultData.setClassLoader(ResultState.class.getClassLoader());
        ResultState process = resultData.getParcelable("result_state_info");
        if (process != null) {
            if (process.code == 2000000) {
                ProfileGuideStat.statAction("savesuccess", fragment.type);
                // resultSaved is what interceptsBack delivers as "result", so it is set before
                // leaving the page.
                fragment.resultSaved = true;
                fragment.handleBackPress();
            } else {
                // The server's own message is shown for a non-success code.
                DensityUtil.showToast(process.msg, DensityUtil.ToastType.ERROR);
                ProfileGuideStat.statError(fragment.type, process.code);
            }
        } else {
            DensityUtil.showToast(R.string.txt_update_user_profile);
            if (process != null) {
                ProfileGuideStat.statError(fragment.type, process.code);
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle errorBundle, int errorCode, int subErrorCode, String errorMessage) {
        KeyboardUtils.dismissDialog(fragment.loadingDialog8);
        DensityUtil.showToast(R.string.txt_net_work_fail_2);
        // The sub error code, not errorCode, is what gets reported.
        ProfileGuideStat.statError(fragment.type, subErrorCode);
    }
}

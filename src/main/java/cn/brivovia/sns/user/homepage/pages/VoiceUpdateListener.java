/*
 * Handles the answer to a voice update or delete request. It ignores the answer once the page is
 * detached, closes the loading dialog, and lets the page judge the result. On success it copies
 * the submitted voice into the home page info, refreshes the voice row and marks the page as
 * changed.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.sns.user.info.model.pojo.UserVoiceInfo;

// 语音更新/删除提交后的回调: on success the shown voice becomes the stored one
final class VoiceUpdateListener implements RequestManager.RequestListener {
    final UserInfoEditFragment fragment;

    VoiceUpdateListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // The page may have left while the request ran; touching its views then would act on a
        // detached fragment.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        DialogUtil.dismissDialog(fragment.loadingDialog);
        if (fragment.checkSubmitResult(resultData)) {
            UserVoiceInfo voiceInfo = fragment.getVoiceInfo();
            // Without stored voice info, the submitted info object becomes the stored one;
            // otherwise only its url is copied.
            if (fragment.homePageInfo.userVoiceInfo == null) {
                fragment.homePageInfo.userVoiceInfo = voiceInfo;
            } else {
                fragment.homePageInfo.userVoiceInfo.url = voiceInfo.url;
            }
            // A null url means the voice was deleted, so the row's tag is cleared before initVoice
            // redraws it.
            if (voiceInfo.url == null) {
                fragment.voiceText.setTag(null);
            }
            fragment.initVoice();
            fragment.dirty = true;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String msg) {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        DialogUtil.dismissDialog(fragment.loadingDialog);
        Bundle failed = new Bundle();
        // Passes a failure code to checkSubmitResult, turning an error code of 0 into -1.
        failed.putInt(BrivoViaRequestTask.KEY_BUNDLE_CODE, errorCode == 0 ? -1 : errorCode);
        fragment.checkSubmitResult(failed);
    }
}

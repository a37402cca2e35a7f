/*
 * Handles the result of uploading the cropped avatar. On success it writes the returned image and
 * thumbnail URLs into the fragment's guide info and submits the full profile. On failure it closes
 * the loading dialog, shows a toast and reports the error code.
 */
package cn.brivovia.sns.user.info;

import cn.brivovia.hybird.api.bridge.data.FileUploadHandler;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

final class AvatarUploadCallback implements FileUploadHandler.UploadListener {
    final UserProfileFillFragment fragment;

    AvatarUploadCallback(UserProfileFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUploadSucceeded(UploadResult uploadResult) {
        // The upload ends asynchronously, so the fragment may already be detached; nothing is then
        // stored or submitted, and the dialog is left to the fragment's teardown.
        if ((!fragment.isAdded()) || (fragment.getActivity() == null)) {
            return;
        }
        if (fragment.guideInfo != null) {
            // A null result stores empty strings, not null, for both URLs.
            fragment.guideInfo.setCustomAvatar(uploadResult == null ? "" : uploadResult.url);
            fragment.guideInfo.setCustomThumbnailAvatar(uploadResult == null ? "" : uploadResult.thumbnailsUrl);
        }
        fragment.submitProfileInfo();
    }

    @Override
    public final void onUploadFailed(RequestResult requestResult) {
        // Unlike the success path, the failure path closes the dialog without checking isAdded.
        KeyboardUtils.dismissDialog(fragment.loadingDialog8);
        DensityUtil.showToast(R.string.txt_upload_photo_fail);
        if (requestResult != null) {
            ProfileGuideStat.statError(fragment.type, requestResult.code);
        }
    }
}

/*
 * Upload callback for a cropped photo. On success it appends a UserPhoto built from the upload's
 * URLs to the fragment's list, redraws the grid and sends the order. On failure it closes the
 * loading dialog and shows a toast.
 */
package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.sns.user.info.model.pojo.UserPhoto;

import java.util.ArrayList;

// 裁剪后的照片上传完成: the photo joins the list and the new list is sent
final class CropResultListener implements UploadRequestListener.UploadCallback {
    final UserInfoEditFragment fragment;

    CropResultListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadSucceeded(UploadResult uploadResult) {
        // With the fragment detached or without an activity, the result is dropped.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        StatManager.getInstance().addStat("uploadphotosuccess", "bjzl_xxz", "", "");
        UserPhoto photo = new UserPhoto();
        photo.photoUrl = uploadResult.url;
        photo.thumbnailsUrl = uploadResult.thumbnailsUrl;
        // The list is created on first use, so the first photo of a user with none still has a
        // list to land in.
        if (fragment.photos == null) {
            fragment.photos = new ArrayList<UserPhoto>();
        }
        // The photo is added before the redraw and before submitPhotoOrder, so both see it at the
        // end of the list.
        fragment.photos.add(photo);
        fragment.refreshPhotos(false);
        fragment.submitPhotoOrder();
    }

    @Override
    public void onUploadFailed(RequestResult result) {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        DialogUtil.dismissDialog(fragment.loadingDialog);
        ToastUtil.showToastRes(elritia.wk.R.string.txt_homepage_content_submit_fail);
    }
}

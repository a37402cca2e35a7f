/*
 * Handles the reply to the photo order update that submitPhotoOrder sends. When the reply carries
 * photo info it becomes the page's stored photos and working list and the edit is broadcast; in
 * every case the grid is then rebuilt from the stored list and the loading dialog is closed.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;

// 照片列表提交后的回调
class PhotoResultListener extends IResultListener {

    final UserInfoEditFragment fragment;

    PhotoResultListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Bundle resultData) {

        // Nothing is redrawn for a page that has left its activity.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }

        // The bundle needs the model's class loader to unmarshal the UserPhotoInfo parcelable
        // inside it.
        resultData.setClassLoader(UserHomePageInfo.class.getClassLoader());
        UserPhotoInfo photoInfo = resultData.getParcelable("photos");
        // No photo info means the update did not return a list; the stored list is left as it was.
        if (photoInfo != null) {
            fragment.homePageInfo.userPhotoInfo = photoInfo;
            fragment.photos = photoInfo.userPhotoList;
            fragment.notifyUserInfoEdited();
        }
        // Rebuilding from the stored list also snaps a dragged grid back to the last known order
        // when the reply had no photos.
        fragment.refreshPhotos(true);
        DialogUtil.dismissDialog(fragment.loadingDialog);
    }
}

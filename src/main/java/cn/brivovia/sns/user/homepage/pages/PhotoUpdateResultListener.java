/*
 * Handles the return from the photo edit page opened by GridItemClickListener. When a new photo
 * list comes back and the page has stored photo info, the list becomes both the working list and
 * the stored list, is broadcast to other pages as a home page info change, and the grid is redrawn
 * and the edit announced.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;

/**
 * 照片编辑页返回的回调
 */
class PhotoUpdateResultListener extends IResultListener {
    /**
     * The grid click listener that opened the edit page; its fragment field leads to the page
     * being updated.
     */
    final GridItemClickListener outer;

    PhotoUpdateResultListener(GridItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(Bundle bundle) {
        // Nothing is updated once the page has left its activity.
        if (!outer.fragment.isAdded() || outer.fragment.getActivity() == null) {
            return;
        }

        if (bundle != null) {
            UserPhotoInfo photoInfo = bundle.getParcelable("param_photo_info");
            // All four values must exist; if the page has no stored photo info yet, the returned
            // list is dropped.
            if (photoInfo != null && photoInfo.userPhotoList != null
                    && outer.fragment.homePageInfo != null && outer.fragment.homePageInfo.userPhotoInfo != null) {
                outer.fragment.photos = photoInfo.userPhotoList;
                Bundle sendBundle = new Bundle();
                UserHomePageInfo info = new UserHomePageInfo();
                // The outgoing info holds the same object as the page's stored photo info, so the
                // next line also changes the page's own stored list; notifyUserInfoEdited below
                // relies on this to see the new first photo.
                info.userPhotoInfo = outer.fragment.homePageInfo.userPhotoInfo;
                info.userPhotoInfo.userPhotoList = outer.fragment.photos;
                sendBundle.putParcelable("base_info", info);
                sendBundle.putBoolean("user_photos_changed", true);
                // The flag user_photos_changed tells receivers that only the photo part of
                // base_info is meant.
                FrameworkRuntime.getInstance().getEnvironment().sendNotification(FrameworkMessage.obtain("base_biz_user_home_page_info_change", sendBundle));

                // false keeps the working list just set, rather than reloading it from stored
                // info, which here is the same list anyway.
                outer.fragment.refreshPhotos(false);

                outer.fragment.notifyUserInfoEdited();

            }
        }
    }

}

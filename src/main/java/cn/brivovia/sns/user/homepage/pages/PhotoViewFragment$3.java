package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.KeyboardUtils;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;

/**
 * Handles the result of a photo list update started from PhotoViewFragment for a delete or
 * set-first action.
 */
class PhotoViewFragment$3 extends IResultListener {
    final PhotoViewFragment fragment;

    final int clickType;

    PhotoViewFragment$3(PhotoViewFragment photoViewFragment, int currentType) {
        fragment = photoViewFragment;
        clickType = currentType;
    }

    @Override
    public void onResult(Bundle resultData) {
        // The result may arrive after the fragment has been detached; in that case its views are
        // not touched.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            // The class loader must be set before getParcelable can unmarshal UserPhotoInfo.
            resultData.setClassLoader(UserHomePageInfo.class.getClassLoader());
            UserPhotoInfo r = resultData.getParcelable("photos");
            if (r != null) {
                if (clickType == fragment.clickTypeDelete) {
                    // Removes the photo at the current pager position; the delete is only applied
                    // locally after the server confirms it.
                    fragment.homePageInfo.userPhotoList.remove(fragment.viewPager.getCurrentItem());
                } else if (clickType == fragment.clickTypeSetFirst) {
                    // After set-first the photo is at index 0, so the pager jumps there without
                    // animation.
                    fragment.viewPager.setCurrentItem(0, false
                    );
                }
                fragment.photoAdapter.notifyDataSetChanged();
                fragment.showIndex(fragment.viewPager.getCurrentItem());
                fragment.setChanged(true);
            }
            KeyboardUtils.hideSoftInput(fragment.contentView);
        }
    }
}

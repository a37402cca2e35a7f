/*
 * Click handler of the editable photo grid. The add cell, or a click without a view, opens the
 * photo picker. A photo cell opens PhotoViewFragment in edit mode with the collected photo list
 * and that photo's index.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.brivovia.sns.user.info.model.pojo.UserPhoto;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;

import java.util.ArrayList;

// 点击照片格子: the add button picks a photo; a photo opens the viewer in edit mode at that photo,
// which hands back the changed list (PhotoUpdateResultListener)
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoEditFragment fragment;

    GridItemClickListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view == null || "Add".equals(view.getTag())) {
            fragment.openPhotoPicker();
            return;
        }
        // Cells whose tag is neither "Add" nor a UserPhoto are ignored.
        if (!(view.getTag() instanceof UserPhoto)) {
            return;
        }
        UserPhotoInfo photoInfo = fragment.collectPhotoInfo();
        // The viewer gets its own copy of the list.
        photoInfo.userPhotoList = new ArrayList<UserPhoto>(photoInfo.userPhotoList);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_photo_info", photoInfo);
        bundle.putBoolean("param_is_edit_mode", true);
        // indexOf gives -1 when the tag isn't in the list; PhotoViewFragment treats any index
        // below 1 as the first photo.
        bundle.putInt("param_photo_index", photoInfo.userPhotoList.indexOf(view.getTag()));
        fragment.startFragmentForResult(PhotoViewFragment.class, bundle, new PhotoUpdateResultListener(this));
    }
}

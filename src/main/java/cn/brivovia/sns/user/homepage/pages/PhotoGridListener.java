/*
 * Runs after a drag in the photo grid reorders its cells. It puts the add cell back at the end and
 * refreshes the avatar title. If the order really changed, it stores and sends the new order.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.view.View;

import cn.brivovia.library.uikit.generic.ValueChangeListener;

// 照片拖动换位后的回调: the add button stays last, the first photo is the avatar, and a new order
// is sent
final class PhotoGridListener implements ValueChangeListener {
    final UserInfoEditFragment fragment;

    PhotoGridListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValuesChanged(int oldIndex, int newIndex) {
        int count = fragment.photoGridView.getChildCount();
        // The last child is skipped: if "Add" is already there, nothing moves.
        for (int i = 0; i < count - 1; i++) {
            View child = fragment.photoGridView.getChildAt(i);
            if ("Add".equals(child.getTag())) {
                fragment.photoGridView.removeViewAt(i);
                fragment.photoGridView.addView(child);
                break;
            }
        }
        fragment.refreshAvatarTitle();
        if (fragment.hasPhotoChanges()) {
            // The fragment's list is replaced by the order read off the grid before it is sent.
            fragment.photos = fragment.collectPhotoInfo().userPhotoList;
            fragment.submitPhotoOrder();
        }
    }
}

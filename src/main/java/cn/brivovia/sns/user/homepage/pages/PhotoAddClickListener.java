/*
 * Add-photo button: a click opens the fragment's photo picker, as tapping the grid's add cell
 * does.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.view.View;

// 添加照片按钮
final class PhotoAddClickListener implements View.OnClickListener {
    final UserInfoEditFragment fragment;

    PhotoAddClickListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPhotoPicker();
    }
}

package cn.brivovia.sns.user.homepage.pages;

import android.view.View;
import android.view.ViewTreeObserver;

// Runs once after the photo tip is laid out: the tip shows only while there is room for a photo
final class PhotoTipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserInfoEditFragment fragment;
    final View photoTips;
    final ViewTreeObserver observer;

    PhotoTipsLayoutListener(UserInfoEditFragment fragment, View photoTips, ViewTreeObserver observer) {
        this.fragment = fragment;
        this.photoTips = photoTips;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        if (observer.isAlive()) {
            observer.removeGlobalOnLayoutListener(this);
        } else {
            photoTips.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        boolean full = fragment.photos != null && fragment.photos.size() >= 8;
        photoTips.setVisibility(full ? View.GONE : View.VISIBLE);
    }
}

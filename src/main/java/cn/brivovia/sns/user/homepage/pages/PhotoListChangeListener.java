/*
 * When the message box reports a result, submits the fragment's current photo list together with
 * its clickTypeDelete value. onResult does this on any call, and onConfirm does nothing.
 */
package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class PhotoListChangeListener implements MessageBoxDialog.ResultListener {
    final PhotoViewFragment fragment;

    PhotoListChangeListener(PhotoViewFragment photoViewFragment) {
        fragment = photoViewFragment;
    }

    @Override
    public final void onResult(boolean confirm) {
        fragment.submitPhotos(fragment.homePageInfo.userPhotoList, fragment.clickTypeDelete);
    }

    @Override
    public final void onConfirm() {
    }
}

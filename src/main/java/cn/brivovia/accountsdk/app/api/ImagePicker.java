/*
 * Lets a host pick an image with pickImage and its own UriCallback. The default loadUri serves the
 * callback package's UriLoader by forwarding the requested size and relaying the picked Uri to
 * onUriLoaded.
 */
package cn.brivovia.accountsdk.app.api;

import android.net.Uri;

import cn.brivovia.accountsdk.app.callback.UriLoader;

/**
 * <pre>
 * 选择图片
 * </pre>
 * 
 */
public interface ImagePicker extends UriLoader {

    void pickImage(int reqWidth, int reqHeight, UriCallback callback);

    public interface UriCallback
    {
        void onPicked(Uri uri);
    }

    /**
     * LoginConfig's name for pickImage.
     */
    @Override
    default void loadUri(int reqWidth, int reqHeight, final UriLoader.UriCallback callback) {
        pickImage(reqWidth, reqHeight, new UriCallback() {
            @Override
            public void onPicked(Uri uri) {
                callback.onUriLoaded(uri);
            }
        });
    }
}

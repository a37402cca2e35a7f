package cn.brivovia.accountsdk.app.api;

import android.net.Uri;

/**
 * <pre>
 * 选择图片
 * </pre>
 * 
 */
public interface ImagePicker {

    /**
     * Picks an image at the requested size and passes its Uri to callback.
     */
    void pickImage(int reqWidth, int reqHeight, UriCallback callback);

    public interface UriCallback
    {
        void onPicked(Uri uri);
    }
}

package cn.brivovia.accountsdk.app.callback;

import android.net.Uri;

/**
 * Interface to get the uri of a file
 */
public interface UriLoader {

    /**
     * Resolves a file uri from an activity result's request and result codes.
     */
    void loadUri(int requestCode, int resultCode, UriCallback callback);

    interface UriCallback {
        void onUriLoaded(Uri uri);
    }
}

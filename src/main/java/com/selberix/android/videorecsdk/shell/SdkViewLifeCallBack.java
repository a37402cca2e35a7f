package com.selberix.android.videorecsdk.shell;

import android.content.Intent;

/**
 * A window the recording engine shows; the host hands it its page's lifecycle.
 */
public interface SdkViewLifeCallBack {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /** True when the window handled the back key itself. */
    boolean onBackPressed();
}

package com.norrirel.cloudgamesdk.api;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * A cloud game page hosted in one of the app's fragments, which forwards its lifecycle.
 */
public interface Page {

    View getView();

    void onCreate(Bundle bundle);

    void onNewIntent(Intent intent);

    void onStart();

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle bundle);

    void onStop();

    void onDestroy();

    boolean handleBackPress();

    boolean dispatchKeyEvent(KeyEvent keyEvent);

    void onVisibleToUser();

    void onInvisibleToUser();
}

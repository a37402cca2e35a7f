/*
 * Activity that hosts the video player: it creates a VideoController in onCreate and forwards each
 * lifecycle step, key-up, back press, saved state, phone-state change, broadcast and configuration
 * change to it. The superclass handler runs before the controller in most overrides. The null
 * checks cover any callback that arrives before onCreate has assigned controller. The phone,
 * broadcast and configuration hooks override methods of BaseVideoActivity.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.brivovia.gamemanager.business.common.videoplayer.core.controller.VideoController;
import cn.brivovia.library.stat.log.NgLog;

public class GestureController extends BaseVideoActivity {
    private static final String TAG = "d";


    private VideoController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NgLog.info(TAG + " onCreate");

        // Created after super.onCreate, then given this Activity, which the tracker casts to read
        // the intent and to finish on error or completion.
        controller = new VideoController(this);
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NgLog.info(TAG + " onNewIntent");
    }

    @Override
    public void onBackPressed() {
        if (controller != null) {
            controller.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);
        if (controller != null) {
            controller.onKeyUp(keyCode, event);
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        NgLog.info(TAG + " onResume->");

        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        NgLog.info(TAG + " onStart->");

        if (controller != null) {
            controller.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NgLog.info(TAG + " onRestart->");

        if (controller != null) {
            controller.onRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NgLog.info(TAG + " onPause->");
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NgLog.info(TAG + " onStop->");
        if (controller != null) {
            controller.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NgLog.info(TAG + " onDestroy");
        if (controller != null) {
            controller.onDestroy();
        }
    }

    @Override
    protected void onPhoneState(int state, String number) {
        NgLog.info(TAG + " onPhoneStateChanged->");

        if (controller != null) {
            controller.onPhoneState(state, number);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        NgLog.info(TAG + " onSaveInstanceState->");
        if (controller != null) {
            controller.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        NgLog.info(TAG + " onRestoreInstanceState->");
    }

    @Override
    protected void onBroadcastReceive(Context context, Intent intent) {
        NgLog.info(TAG + " onBroadcastReceive->");
        if (controller != null) {
            controller.onBroadcastReceive(context, intent);
        }
    }

    @Override
    protected void onConfigChanged(Configuration newConfig) {
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }
}

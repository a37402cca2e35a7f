/*
 * Base activity for business pages. It draws under a transparent, light status bar and, on every
 * resume after the first, sends a message to refresh the unread count.
 */
package cn.brivovia.gamemanager;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.util.StatusBarHelper;

public class BrivoviaBizActivity extends BaseActivityWrapper {


    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS needs API 19 (KitKat); older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarHelper sbHelper = new StatusBarHelper(this);
            sbHelper.setLightStatusBar(true);
            sbHelper.setStatusBarAlpha(0.0F);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped, and the flag is cleared afterwards so every later return to
        // the page triggers the update.
        if (!firstResume) {
            GenericFramework.getInstance().getMessenger().send("bx_update_unread_count");
        }
        firstResume = false;
    }
}

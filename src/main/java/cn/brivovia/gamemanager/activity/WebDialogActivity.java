package cn.brivovia.gamemanager.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import cn.brivovia.framework.adapter.BaseActivityWrapper;

/**
 * Host of the web pages shown as dialogs over the current screen (full-screen transparent web
 * pages, the comment dialogs): a fragment host whose window lets the screen beneath show through.
 */
public class WebDialogActivity extends BaseActivityWrapper {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void finish() {
        super.finish();
        // No closing animation: the page fades with its own dialog animation.
        overridePendingTransition(0, 0);
    }
}

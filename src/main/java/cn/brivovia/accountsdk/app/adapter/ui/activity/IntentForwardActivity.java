/*
 * Forwards each Intent it receives, whether at creation or through onNewIntent, to
 * AccountContext.dispatchIntent, then finishes at once without showing any UI of its own.
 */
package cn.brivovia.accountsdk.app.adapter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.app.AccountContext;

/**
 * 把收到的Intent转发给AccountContext，然后立即关闭
 */
public class IntentForwardActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(this.getIntent());

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        // Passes the application context rather than this Activity, which is finished right after.
        AccountContext.getInstance().dispatchIntent(getApplicationContext(), intent);
    }
}

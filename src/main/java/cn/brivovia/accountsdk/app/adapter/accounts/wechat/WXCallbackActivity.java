/*
 * A screen with no UI of its own that passes each intent it receives, at creation or later, to the
 * AccountContext singleton and then finishes at once.
 */
package cn.brivovia.accountsdk.app.adapter.accounts.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.accountsdk.app.AccountContext;

/**
 *
 * 处理微信相关回调
 *
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        // Passes the application context rather than this short-lived activity.
        AccountContext.InstanceHolder.getInstance().dispatchNewIntent(getApplicationContext(), intent);
    }


}

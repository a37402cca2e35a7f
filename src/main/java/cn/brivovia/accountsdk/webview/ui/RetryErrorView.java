/*
 * Shows a white error placeholder holding one gray, centered line of retry text from the account
 * string resources; the view attaches no click listener of its own.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountResources;

class RetryErrorView extends LinearLayout {
    private TextView retryText;
    public RetryErrorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        retryText = new TextView(context);
        retryText.setTextColor(Color.GRAY);
        retryText.setText(AccountResources.StringRes.ac_wv_error_retry);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(retryText, layoutParams);
    }
}

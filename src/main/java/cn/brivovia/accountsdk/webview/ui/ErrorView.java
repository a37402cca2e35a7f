/*
 * A full-area white panel with one centred grey line of text from a string resource. AWebView
 * shows it on load errors or timeouts and attaches RetryClickListener, so a tap anywhere on it
 * reloads the page.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountResources;

final class ErrorView extends LinearLayout {

    private TextView messageView;

    public ErrorView(Context context) {
        super(context);

        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setTextColor(Color.GRAY);
        messageView.setText(AccountResources.string.ac_wv_error_retry);
        this.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

/*
 * Builds a white loading placeholder: a vertical, centered column with a spinner above a gray
 * label whose text comes from the account string resources. Both children are created in the
 * constructor, so the view is complete once constructed.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.base.util.DisplayUtil;

class LoadingView2 extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView loadingText;
    public LoadingView2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        // The spinner is fixed at 70 dp square, converted to pixels so it keeps the same physical
        // size on every screen density.
        addView(progressBar, DisplayUtil.dpToPx(70.0F), DisplayUtil.dpToPx(70.0F));
        loadingText = new TextView(context);
        loadingText.setText(AccountResources.StringRes.ac_wv_loading);
        loadingText.setTextColor(Color.GRAY);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(loadingText, layoutParams);
    }
}

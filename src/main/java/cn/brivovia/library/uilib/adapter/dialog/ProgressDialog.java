/*
 * Shows a modal progress bar with a text label over a translucent dark window background. Callers
 * update the public bar and label directly, and show and dismiss log any exception instead of
 * passing it on.
 */
package cn.brivovia.library.uilib.adapter.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.BaseDialog;

import elritia.wk.R;

/**
 * 进度对话框
 */
public final class ProgressDialog extends BaseDialog {

    public TextView progressText;
    public ProgressBar progressBar;

    /**
     * 构造函数
     */
    public ProgressDialog(Activity activity) {
        super(activity);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x99000000));

        setContentView(R.layout.progress_bar_message_box);

        // The bar is reset to a 0 to 100 range with nothing done, so progress values set on it act
        // as percentages.
        progressBar = (ProgressBar) findViewById(R.id.downloadBar);
        progressText = (TextView) findViewById(R.id.tvProgress);
        progressBar.setMax(100);
        progressBar.setProgress(0);
    }

    @Override
    public final void dismiss() {
        try {
            // Any exception from the base dismiss is logged and dropped, so the caller gets no
            // sign that closing failed.
            super.dismiss();
        } catch (Exception e) {
            StatLogger.logException(e);
        }
    }

    @Override
    public final void show() {
        try {
            super.show();
        } catch (Exception e) {
            StatLogger.logException(e);
        }
    }
}

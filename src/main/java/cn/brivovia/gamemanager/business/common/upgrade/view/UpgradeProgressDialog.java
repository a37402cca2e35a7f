/*
 * Non-cancelable dialog that shows download progress as a 0 to 100 bar plus a line of text. show
 * and dismiss are overridden to log and swallow exceptions, so a failure to show or dismiss never
 * reaches the caller as an exception.
 */
package cn.brivovia.gamemanager.business.common.upgrade.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.dialog.TranslucentStatusDialog;
import cn.brivovia.library.stat.log.NLog;

public class UpgradeProgressDialog extends TranslucentStatusDialog {

    private ProgressBar progressBar;
    private TextView progressText;

    public UpgradeProgressDialog(Activity activity) {
        super(activity);


        // Semi-transparent black background behind the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));


        // The back key cannot close it, so it stays until dismissed in code.
        setCancelable(false);
        setContentView(AppResources.LayoutRes.dialog_progress_bar_message_box);

        progressBar = (ProgressBar)findViewById(AppResources.IdRes.downloadBar);
        progressText = (TextView) findViewById(AppResources.IdRes.tvProgress);
        // The bar runs 0 to 100, so updateProgress expects a percentage; ProgressBar clamps values
        // outside that range.
        progressBar.setMax(100);
        progressBar.setProgress(0);
    }


    public void updateProgress(int currentProgress) {
        progressBar.setProgress(currentProgress);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    /**
     * Keeps the status bar translucent while the host activity finishes behind the dialog.
     */
    public void addTranslucentFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Returns true only when the dialog was showing and dismiss was called.
     */
    public boolean dismissIfShowing() {
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }


    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            NLog.w(e);
        }

    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            NLog.w(e);
        }
    }
}

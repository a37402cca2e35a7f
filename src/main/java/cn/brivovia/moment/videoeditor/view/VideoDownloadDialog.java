/*
 * A cancelable download-progress dialog with a translucent dark backdrop and a progress bar from
 * its layout. The constructor registers the dialog itself as the platform cancel listener and
 * routes the back key to cancel(). onCancel dismisses the dialog and then notifies whatever
 * listener was stored through setOnCancelListener, so callers never replace the internal handler.
 */
package cn.brivovia.moment.videoeditor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import cn.brivovia.gamemanager.business.common.dialog.BaseDialog;
import cn.brivovia.gamemanager.modules.moment.R;

/**
 * 下载进度dialog
 */
public class VideoDownloadDialog extends BaseDialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * Bound in the constructor after setContentView, so setProgress can be called as soon as the
     * dialog exists.
     */
    private ProgressBar progressBar;

    private OnCancelListener cancelListener;

    public VideoDownloadDialog(Context context) {
        super(context);

        setBackgroundColor(Color.parseColor("#99000000"));
        setContentView(R.layout.dialog_layout_download_progress);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Must call super here, because this class's own setOnCancelListener only stores the
        // listener and would not register anything with the platform.
        super.setOnCancelListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and sent through cancel(), so it reaches onCancel and the
                // stored listener; every other key keeps its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancel();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The dialog is closed first, then the caller is told; with no stored listener a cancel
        // only closes the dialog.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * Stores the listener instead of passing it to the platform. The constructor registers this
     * dialog itself with the platform, so onCancel notifies the stored listener.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}

/*
 * Shows a non-cancelable overlay with a 40dp indeterminate ProgressBar centred over the scrim.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.brivovia.library.util.DisplayUtil;

public final class LoadingDialog extends BaseOverlayDialog {

    public LoadingDialog(Context ctx) {
        super(ctx);
        // The back key cannot cancel it, and outside touches do nothing because
        // setCanceledOnTouchOutside keeps its default of false.
        setCancelable(false);

        ProgressBar progressBar = new ProgressBar(ctx);
        int size = DisplayUtil.dipToPx(ctx, 40);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        setContentView(progressBar, lp);
    }
}

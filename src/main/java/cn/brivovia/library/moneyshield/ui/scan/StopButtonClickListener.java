package cn.brivovia.library.moneyshield.ui.scan;

import android.view.View;

/**
 * The stop button cancels the scan; the page then plays its closing animation.
 */
final class StopButtonClickListener implements View.OnClickListener {
    final ScanPage page;

    StopButtonClickListener(ScanPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.cancelScanTask();
    }
}

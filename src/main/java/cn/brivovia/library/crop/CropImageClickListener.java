/*
 * Click listener that forwards every click on its view to CropImageActivity.access$4900 with the
 * stored activity.
 */
package cn.brivovia.library.crop;

import android.view.View;

final class CropImageClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    CropImageClickListener(CropImageActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        CropImageActivity.access$4900(this.activity);
    }
}

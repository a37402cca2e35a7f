/*
 * Closes the DLNA player controller dialog by cancelling it when the attached view is clicked.
 */
package com.uc.apollo.media.dlna;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DLNAPlayerControllerDialog dialog;

    CancelClickListener(DLNAPlayerControllerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}

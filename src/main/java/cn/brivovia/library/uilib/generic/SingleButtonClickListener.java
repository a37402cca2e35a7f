/*
 * Handles the single button of a SingleButtonDialog. It calls the owner's callback when one is
 * set, then dismisses the dialog and logs any exception that dismiss throws.
 */
package cn.brivovia.library.uilib.generic;

import android.view.View;

import cn.brivovia.library.stat.log.StatLogger;

final class SingleButtonClickListener implements android.view.View.OnClickListener {
    final SingleButtonDialog owner;

    SingleButtonClickListener(SingleButtonDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        if(owner.callback != null) {
            owner.callback.onConfirm();
        }

        try {
            owner.dismiss();
        }
        catch(Exception exception) {
            StatLogger.error(exception);
        }
    }
}

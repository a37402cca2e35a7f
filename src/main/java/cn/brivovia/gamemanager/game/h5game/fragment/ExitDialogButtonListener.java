/*
 * Routes clicks from the exit confirmation dialog that H5GameWebViewFragment builds for shortcut
 * launches: the right button confirms the exit, the left button only closes the dialog, and any
 * other view is ignored.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogButtonClickListener;

import elritia.wk.R;

final class ExitDialogButtonListener implements OnDialogButtonClickListener {
    final H5GameWebViewFragment fragment;

    ExitDialogButtonListener(H5GameWebViewFragment paramH5GameWebViewFragment) {
        fragment = paramH5GameWebViewFragment;
    }

    @Override
    public final void onButtonClick(CustomDialog paramDialog, View paramView) {
        switch (paramView.getId()) {
            default:
                return;
            case R.id.btn_right:
                paramDialog.close();
                // Set before handleBackPress so that interceptsBack, which returns false once this
                // flag is true, no longer consumes the back press.
                fragment.exitConfirmed = true;
                fragment.handleBackPress();
                return;
            // The left button leaves the switch and reaches the shared close below.
            case R.id.btn_left:
        }
        paramDialog.close();
    }
}

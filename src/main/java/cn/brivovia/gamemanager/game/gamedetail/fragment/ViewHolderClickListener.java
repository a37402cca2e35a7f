/*
 * Handles a click on a dialog button by deferring the action: it attaches a ClearButtonListener
 * that holds the clicked view, and that listener runs once the dialog reports it has closed.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

final class ViewHolderClickListener implements OnDialogClickListener {
    final PostCommentFragment postCommentFragment;

    ViewHolderClickListener(PostCommentFragment fragment) {
        postCommentFragment = fragment;
    }

    @Override
    public final void onClick(BaseDialog dialog, View v) {
        dialog.setOnClosedListener(new ClearButtonListener(this, v));
    }
}

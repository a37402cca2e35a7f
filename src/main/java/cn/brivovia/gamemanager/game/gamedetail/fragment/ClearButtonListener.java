/*
 * Runs the discard step for the comment editor once a confirmation dialog closes.
 * ViewHolderClickListener attaches an instance that holds the clicked dialog button, and onClosed
 * acts only when that button's id is btn_right.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;

import elritia.wk.R;

final class ClearButtonListener implements BaseDialog.OnClosedListener {
    final ViewHolderClickListener parentListener;
    final View view;

    ClearButtonListener(ViewHolderClickListener listener, View v) {
        parentListener = listener;
        view = v;
    }

    @Override
    public final void onClosed() {
        switch (view.getId()) {
            case R.id.btn_right:
                // 放弃编辑
                parentListener.postCommentFragment.contentEditText.setText("");
                parentListener.postCommentFragment.onPageHidden();
                parentListener.postCommentFragment.finishIfNeeded();
                break;
            // Any other button id closes the dialog and keeps the draft as it is.
            default:
                break;
        }
    }
}

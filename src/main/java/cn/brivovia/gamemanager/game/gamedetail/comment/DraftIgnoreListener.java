/*
 * Ignores the draft menu being dismissed without a choice. The fragment stays open and keeps its
 * text, rating and recommend state.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

import cn.brivovia.library.uilib.adapter.dialog.menu.ListMenuDialog;

final class DraftIgnoreListener implements ListMenuDialog.OnDismissListener {
    final CommentDialogFragment fragment;

    DraftIgnoreListener(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
    }
}

/*
 * Acts on the item chosen in the draft menu shown by interceptsBack. Item 0 stores the trimmed
 * text, rounded-up score and recommend state in the shared draft store, keyed by game id and
 * account ucid. It then runs DismissDialogTask after a delay. Item 1 posts CommentDialogHideTask
 * without saving, and any other item only closes the menu.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.uilib.adapter.dialog.menu.ListMenuDialog;
import cn.brivovia.library.uilib.adapter.dialog.menu.PopupItemListener;
import cn.brivovia.modules.comment.draft.CommentDraft;
import cn.brivovia.modules.comment.draft.CommentDraftManager;

final class DraftMenuClickListener implements PopupItemListener {

    final CommentDialogFragment fragment;

    DraftMenuClickListener(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ListMenuDialog dialog, int which) {
        switch (which) {
            case 0:
                // Save the current input as a draft before leaving
                CommentDraft commentEntry = new CommentDraft();
                commentEntry.content = fragment.commentEdit.getText().toString().trim();
                commentEntry.score = (int) Math.ceil(fragment.ratingBar.getRating());
                // The recommend state is encoded as 1 when recommend is chosen, -1 for not
                // recommend, and 0 for neither. inflateContent reads these values back when it
                // restores the draft.
                if (!fragment.recommendButton.isEnabled()) {
                    commentEntry.recommendState = 1;
                } else if (!fragment.unrecommendButton.isEnabled()) {
                    commentEntry.recommendState = -1;
                } else {
                    commentEntry.recommendState = 0;
                }
                CommentDraftManager commentService = CommentDraftManager.INSTANCE;
                // The game id must parse as an int, because it forms part of the draft key,
                // together with the ucid.
                int i = Integer.valueOf(fragment.parameter.gameId);
                long ucid = AccountManagerProvider.getInstance().getUcid();
                commentService.draftStore.put(commentEntry, i, ucid);
                dialog.dismissMenu();
                // The fragment is left 500 ms after the menu is dismissed. DismissDialogTask sets
                // commentPosted first, so the back is not intercepted again.
                fragment.commentEdit.postDelayed(new DismissDialogTask(fragment), 500);
                break;
            case 1:
                dialog.dismissMenu();
                fragment.commentEdit.postDelayed(new CommentDialogHideTask(fragment), 500);
                break;
            // Item 2, like any unknown item, only closes the menu. The user stays on the screen
            // with their input.
            case 2:
                dialog.dismissMenu();
                break;
            default:
                dialog.dismissMenu();
                break;
        }
    }
}

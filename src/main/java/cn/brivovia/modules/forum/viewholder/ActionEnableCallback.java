/*
 * Re-enables the holder's like button when a thread-like request finishes, on success and on
 * failure alike, so the button can be tapped again after either outcome.
 */
package cn.brivovia.modules.forum.viewholder;

import cn.brivovia.modules.forum.ThreadLikeHelper;

final class ActionEnableCallback implements ThreadLikeHelper.ThreadLikeListener{
    final ThemeFlowItemVH holder;

    ActionEnableCallback(ThemeFlowItemVH holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.likeButton.setEnabled(true);
    }

    @Override
    public void onFailure(int status, String msg) {
        holder.likeButton.setEnabled(true);
    }
}

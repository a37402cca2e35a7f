/*
 * Does the same as ActionEnableCallback: when a thread-like request finishes, with success or
 * failure, the holder's like button is enabled again.
 */
package cn.brivovia.modules.forum.viewholder;

import cn.brivovia.modules.forum.ThreadLikeHelper;

 final class ActionEnableCallbackAlt implements ThreadLikeHelper.ThreadLikeListener{
    final ThemeFlowItemVH holder;

    ActionEnableCallbackAlt(ThemeFlowItemVH holder) {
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

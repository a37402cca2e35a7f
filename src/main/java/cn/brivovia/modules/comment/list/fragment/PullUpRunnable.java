/*
 * Posted by CommentListLoadCallback when the "pull_up" extra is set; it opens the comment submit
 * flow for the current game, passing the "a1" extra as channel.
 */
package cn.brivovia.modules.comment.list.fragment;

final class PullUpRunnable implements Runnable {
    final CommentListLoadCallback callback;

    PullUpRunnable(CommentListLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.requestComments(callback.fragment.gameId, callback.fragment.gameVersion, callback.fragment.gameName, callback.fragment.getExtras().getString("a1"));
    }
}

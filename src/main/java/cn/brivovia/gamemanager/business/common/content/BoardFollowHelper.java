/*
 * Sends the follow or unfollow request and acts only on a true answer: it updates the local
 * followed-board list, broadcasts the change, optionally shows a toast and then tells the caller.
 * Both public methods go through one private routine. A network error and a false answer take the
 * same failure path.
 */
package cn.brivovia.gamemanager.business.common.content;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.stat.AcStat;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.util.ToastUtil;

/**
 * Follows or leaves a board. On success the followed boards in {@link TouchGestureDetector} are
 * updated and "forum_subscribe_state_change" is sent with board_id/fid and state, the follow
 * state before the change.
 */
public class BoardFollowHelper {

    public interface Callback {
        void onSuccess(int boardId);

        void onFailure(String errorCode, String errorMsg);
    }

    public static void followBoard(int boardId, AcStat acStat, Callback callback, boolean showToast) {
        changeFollow(boardId, true, acStat, callback, showToast);
    }

    public static void unfollowBoard(int boardId, AcStat acStat, Callback callback, boolean showToast) {
        changeFollow(boardId, false, acStat, callback, showToast);
    }

    private static void changeFollow(final int boardId, final boolean follow, AcStat acStat, final Callback callback, final boolean showToast) {
        // The follow flag picks the API. A null acStat sends an empty from value rather than
        // failing.
        NGRequest.createMtop(follow ? "mtop.brivovia.cscore.board.follow" : "mtop.brivovia.cscore.board.unfollow")
                .put("boardId", boardId)
                .put("from", acStat == null ? "" : acStat.from)
                .execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult result) {
                        // A null or false answer is routed to this callback's own onFailure with
                        // code -1, so the caller gets the failure toast and callback just as for a
                        // network error.
                        if (result == null || !result.result) {
                            onFailure("-1", "result false");
                            return;
                        }
                        // The local list changes before the notification is sent, so any listener
                        // that reads TouchGestureDetector sees the new state.
                        if (follow) {
                            TouchGestureDetector.getInstance().add(boardId);
                        } else {
                            TouchGestureDetector.getInstance().remove(boardId);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("board_id", boardId);
                        bundle.putInt("fid", boardId);
                        // Example: following board 12 sends board_id and fid both 12 with state
                        // false.
                        bundle.putBoolean("state", !follow);
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_subscribe_state_change", bundle));
                        if (showToast) {
                            ToastUtil.showToast(follow ? "\u52a0\u5165\u6210\u529f" : "\u5df2\u9000\u51fa");
                        }
                        // callback may be null, and the toast does not depend on it.
                        if (callback != null) {
                            callback.onSuccess(boardId);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // On failure nothing local changes; only the toast, if asked for, and the
                        // callback run.
                        if (showToast) {
                            ToastUtil.showToast(follow ? "\u52a0\u5165\u5931\u8d25" : "\u9000\u51fa\u5931\u8d25");
                        }
                        if (callback != null) {
                            callback.onFailure(errorCode, errorMessage);
                        }
                    }
                });
    }
}

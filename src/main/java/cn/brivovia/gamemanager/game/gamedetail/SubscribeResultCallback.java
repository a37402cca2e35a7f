/*
 * Reacts to the outcome of a subscribe request. On success, when an activity is current, it shows
 * a centered feedback dialog, records the caller's stat event and calls
 * notifyForumSubscribeChanged with true. On failure it posts subscribe_action_fail with the game
 * id and shows a failure toast.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.netgame.SubscribeActionCallback;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StatDialogListener;

import elritia.wk.R;

final class SubscribeResultCallback implements SubscribeActionCallback {
    final Game game;
    final StatInfo statInfo;
    final SubscribeController controller;

    SubscribeResultCallback(SubscribeController subscribeController, Game game, StatInfo statInfo) {
        this.controller = subscribeController;
        this.game = game;
        this.statInfo = statInfo;
    }

    @Override
    public final void onSuccess(int gameId, int forumId) {
        Context context = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        // With no current activity, the whole success path is skipped, including the stat record
        // and the forum notification.
        if (context != null) {
            // Stat info for the dialog's own buttons, separate from the caller's statInfo recorded
            // below.
            StatInfo statInfo = new StatInfo("btn_ckdy", "dy", String.valueOf(this.game.getGameId()), null);
            Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
            if (activity != null) {
                FeedbackDialogBuilder contentBuilder = new FeedbackDialogBuilder(activity);
                // The left button shows the acknowledgement text and the right button the
                // followed-games text; their clicks go to StatDialogListener.
                contentBuilder.setTitle(context.getResources().getString(R.string.text_subscribe_success)).setMessage(context.getString(R.string.follow_notice)).setLeftButtonVisible(true).setLeftButtonText(context.getString(R.string.know)).setRightButtonVisible(true).setRightButtonText(context.getString(R.string.check_follows_games));
                CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder<>(activity);
                dialogBuilder.contentView = contentBuilder.build();
                // The dialog can be closed with back or by touching outside it, and it has no
                // close button.
                dialogBuilder.cancelable = true;
                dialogBuilder.canceledOnTouchOutside = true;
                dialogBuilder.showCloseButton = false;
                dialogBuilder.clickListener = new StatDialogListener(statInfo);
                dialogBuilder.gravity = CustomDialog.DialogGravity.CENTER;
                dialogBuilder.build().show();
            }
            // The caller's stat event is recorded only when stat info was supplied.
            if (this.statInfo != null) {
                StatManager.getInstance().recordWithMap(this.statInfo.action, this.statInfo.a1, this.statInfo.a2, this.statInfo.a3, this.statInfo.anMap);
            }
            SubscribeController.notifyForumSubscribeChanged(forumId, true);
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", this.game.getGameId());
        // Unlike the login callback's failure path, this failure event carries the game id.
        this.controller.postAction("subscribe_action_fail", bundle);
        DensityUtil.showToast(R.string.text_subscribe_fail);
    }
}

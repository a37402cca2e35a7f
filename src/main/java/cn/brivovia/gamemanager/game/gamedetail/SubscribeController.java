/*
 * Handles subscribe and unsubscribe commands for a game passed as "game_info". "subscribe_game"
 * follows at once when logged in and otherwise starts a login whose callback holds the game and
 * stat info. "subscribe_game_force" skips the login check, and "un_subscribe_game" first asks for
 * confirmation in a centered dialog. Each online follow or unfollow first broadcasts
 * "subscribing_game" with a progress text and the game id. It then hands the FollowManager call a
 * callback that receives this controller.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredCommands;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.builder.DialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.builder.DialogGravity;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

@RegisteredCommands(value = {"subscribe_game", "un_subscribe_game", "subscribe_game_force"})
@RegisteredEvents(value = "subscribing_game")
public class SubscribeController extends BaseController {
    // Unsubscribes online when logged in, otherwise only locally
    static void unsubscribeGame(SubscribeController controller, Game game) {
        // Offline removal uses the package name as well as the id and shows the success toast at
        // once, since no server call is made.
        int gameId = game.getGameId();
        String packageName = game.getPackageName();
        if (AccountManagerProvider.getInstance().isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("text",
                    BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.subscribe_cancelling));
            bundle.putInt("game_id", gameId);
            // Sent before unFollow starts, so listeners get the cancelling text for this game id
            // ahead of the request.
            controller.sendNotification("subscribing_game", bundle);
            FollowManager.getInstance()
                    .unFollow(BrivoViaClientApplication.getUpgradedApplication(), gameId, true, new UnsubscribeCallback(controller, game));
        } else {
            FollowManager.getInstance().removeFollow(BrivoViaClientApplication.getUpgradedApplication(), gameId, packageName, true);
            DensityUtil.showToastById(R.string.unsubscribe_success);
        }
    }

    // Static entry point that delegates to the instance subscribeGame with the same game and stat
    // info.
    static void subscribeGame(SubscribeController controller, Game game, StatInfo info) {
        controller.subscribeGame(game, info);
    }

    @Override
    public final void handleCommand(String command, Bundle bundle, IResultListener iResultListener) {
        // A missing "game_info" makes every command a no-op; statInfo may be null and is passed on
        // as is.
        Game game = (Game) bundle.getParcelable("game_info");
        StatInfo statinfo = (StatInfo) bundle.getParcelable("statInfo");
        if (game != null) {
            if ("un_subscribe_game".equals(command)) {
                Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                // With no current activity the confirmation dialog cannot be built, so nothing
                // happens.
                if (activity != null) {
                    FeedbackDialogBuilder feedbackBuilder = new FeedbackDialogBuilder(activity);
                    feedbackBuilder.setTitle(activity.getResources().getString(R.string.text_cancel_subscribing)).setContent(activity.getString(R.string.unfollow_comfirm_notice)).setCancelVisible(true).setCancelText(activity.getString(R.string.close)).setConfirmVisible(true).setConfirmText(activity.getString(R.string.sure));
                    DialogBuilder dialogBuilder = new DialogBuilder<>(activity);
                    dialogBuilder.contentView = feedbackBuilder.build();
                    dialogBuilder.cancelable = true;
                    dialogBuilder.cancelOnTouchOutside = true;
                    dialogBuilder.useAnimation = false;
                    // The dialog's result goes to SubscribeDialogListener, which is given this
                    // controller and the game.
                    dialogBuilder.listener = new SubscribeDialogListener(this, game);
                    dialogBuilder.gravity = DialogGravity.CENTER;
                    dialogBuilder.create().show();
                }
            } else if ("subscribe_game".equals(command)) {
                if (AccountManagerProvider.getInstance().isLoggedIn()) {
                    subscribeGame(game, statinfo);
                    return;
                }
                // When not logged in, the sign-in dialog stat is recorded first, then login runs
                // with SubscribeLoginCallback holding the game and stat info.
                StatManager.getInstance().recordWithThree("btn_signindialog", "gz", "", "");
                AccountManagerProvider.getInstance().login(StatSource.create("yxzq"), new SubscribeLoginCallback(this, game, statinfo));
            } else if ("subscribe_game_force".equals(command)) {
                subscribeGame(game, statinfo);
            }
        }
    }

    // Broadcasts a subscribe outcome (e.g. "subscribe_action_fail") to the pages listening for it.
    void postAction(String name, Bundle bundle) {
        sendNotification(name, bundle);
    }

    void subscribeGame(Game game, StatInfo stat) {
        InterestedGame interestedGame = new InterestedGame();
        interestedGame.gameName = game.getGameName();
        // The summary is a fixed placeholder string, not data from the game.
        interestedGame.summary = BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.interested_game_no_summary);
        interestedGame.logourl = game.getIconUrl();
        interestedGame.gameId = game.getGameId();
        interestedGame.packageName = game.getPackageName();
        Bundle bundle = new Bundle();
        bundle.putString("text", BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.subscribe_confirming));
        bundle.putInt("game_id", game.getGameId());
        sendNotification("subscribing_game", bundle);
        // SubscribeResultCallback receives this controller, the game and the stat info to handle
        // the follow outcome.
        FollowManager.getInstance().follow(interestedGame, true, new SubscribeResultCallback(this, game, stat));
    }

    public static void notifyForumSubscribeChanged(int fid, boolean subscribed) {
        // fid 0 sends nothing; any other id is broadcast as "forum_forum_subscribe_state_change"
        // with "fid" and "state" in its params.
        if (fid != 0) {
            BizMessage bizMessage = BizMessage.obtain("forum_forum_subscribe_state_change");
            Bundle bundle = new Bundle();
            bundle.putInt("fid", fid);
            bundle.putBoolean("state", !subscribed);
            bizMessage.params = bundle;
            GenericFramework.getInstance().getEnvironment().sendMessage(bizMessage);
        }
    }
}

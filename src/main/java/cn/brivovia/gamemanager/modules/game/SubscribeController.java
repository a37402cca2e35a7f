/*
 * Handles three registered actions that follow or unfollow the game passed in the bundle.
 * Unfollowing first asks for confirmation in a dialog and then needs a login; following needs a
 * login; the force action skips both. Every path ends in followGame3, which calls GameService and,
 * on success, broadcasts a subscribe_game_state_change notification through
 * notifySubscribeStateChange. The result listener is never called, so callers learn the outcome
 * only from that notification.
 */
package cn.brivovia.gamemanager.modules.game;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.service.FollowGameResult;
import cn.brivovia.gamemanager.model.game.service.GameService;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.network.DataCallback;

@RegisterMessages(messages = {"subscribe_game", "unsubscribe_game","subscribe_game_force"})
public class SubscribeController extends BaseController {

    @Override
    public void handleMessage(String action, Bundle bundle, IResultListener resultListener) {
        // The bundle must be non-null; a missing game ends handling with no dialog, no request and
        // no notification.
        Game game = bundle.getParcelable("game");
        if (game == null) {
            return;
        }
        if ("unsubscribe_game".equals(action)) {
            showUnsubscribeDialog(game);
        } else if ("subscribe_game".equals(action)) {
            subscribeAfterLogin(game);
        }
        else  if ("subscribe_game_force".equals(action)){
            followGame3(game,true);
        }
    }

    private void showUnsubscribeDialog(final Game game) {
        // With no current activity the dialog is skipped and nothing else happens, so the unfollow
        // is dropped.
        if (Framework.getInstance().getEnvironment().getCurrentActivity() != null) {
            new ConfirmDialog.Builder()
                    .setTitle((CharSequence) "取消关注")
                    .setContent((CharSequence) "取消后你将无法及时收到礼包上架和开测提醒、精品内容推荐哦~确定取消吗？")
                    .setNegativeText("关闭").setPositiveText("确定")
                    .setListener(new ConfirmDialog.ActionListener() {
                        @Override
                        public void onConfirm() {
                            // Only the positive button leads to the request; closing the dialog
                            // does nothing.
                            unsubscribeAfterLogin(game);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        }
    }

    private void unsubscribeAfterLogin(final Game game) {
        // The request is sent only after a successful login; a cancel or a failure sends nothing
        // and leaves the state unchanged.
        AccountFacade.getService().login(LoginTarget.create("yxzq"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                followGame3(game, false);
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLoginFailed(String error, int accountFrom, String errorData) {

            }
        });
    }

    private void subscribeAfterLogin(final Game game) {
        // Same login flow as the unfollow path, differing only in the flag passed on.
        AccountFacade.getService().login(LoginTarget.create("yxzq"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                followGame3(game, true);
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLoginFailed(String error, int accountFrom, String errorData) {

            }
        });
    }

    // A subscribe value of true follows and false unfollows, and the same flag is passed on to the
    // notification.
    private void followGame3(final Game game, final boolean subscribe) {
        GameService.getInstance().followGame(game.getGameId(), subscribe, new DataCallback<FollowGameResult>() {
            @Override
            public void onSuccess(FollowGameResult followGameResult) {
                // A successful subscribe or unsubscribe sends the state change notification; a
                // failed request sends none.
                notifySubscribeStateChange(followGameResult.boardId,subscribe);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * @param fId       注意：fId为BoardId
     * @param subscribe false：表示此fId subscribe状态为true
     *                  true：表示此fid subscribe状态为false
     */
    public static void notifySubscribeStateChange(int fId, boolean subscribe){
        // A board id of 0 produces no notification, so a successful request that returns board id
        // 0 stays silent.
        if (fId!=0) {
            Notification2 notification = Notification2.make("subscribe_game_state_change");
            Bundle args = new Bundle();
            args.putInt("fid", fId);
            // Inverts the flag: after a successful follow of board 42, subscribe is true and the
            // bundle carries fid 42 with state false.
            args.putBoolean("state", !subscribe);
            notification.bundleData = args;
            // Sent through the framework environment, so listeners receive it separately from the
            // handleMessage caller.
            Framework.getInstance().getEnvironment().sendNotification(notification);
        }
    }
}

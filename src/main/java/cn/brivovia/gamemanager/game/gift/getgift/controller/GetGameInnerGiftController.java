/*
 * Handles gift-claim messages sent through the framework's message bus. A select-area request may
 * first require login, then checks that the game is installed, optionally runs a server-side
 * eligibility check, and finally opens the area-selection dialog fragment, whose result goes back
 * to the caller's listener. Failures branch into one of several confirm dialogs: a
 * download/install prompt when the game is missing, a membership prompt, a business-error prompt
 * that offers to launch the game, or a plain error message. The other two messages open the
 * business-error and plain error dialogs directly from bundle data. Every dialog here except the
 * plain error one first records a stat event keyed by scene id and game id, and no dialog appears
 * unless the framework reports a current activity.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.game.gift.getgift.fragment.SelectGameAreaDialogFragment;
import cn.brivovia.gamemanager.game.gift.getgift.nettask.CheckGetGiftTask;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.AppInfoUtil;
import cn.brivovia.library.util.AppLaunchUtils;

/**
 * 领取礼包统一控制器
 *
 */
@RegisterMessages(messages = {
        "msg_select_game_area",
        "msg_show_error_dialog",
        "msg_show_business_error_dialog"})
public class GetGameInnerGiftController extends BaseController {
    // Keys for the top-level sections of a gift JSON object; GiftInstallChecker reads the gift and
    // stat sections through these.
    public static final String GAME_INFO_KEY = "gameInfo";
    public static final String GIFT_INFO_KEY = "giftInfo";
    public static final String STAT_INFO_KEY = "statInfo";

    // Bundle keys shared by the incoming messages, the area-selection fragment and the check task
    // result. RESULT_KEY holds a boolean in task results and in GiftInstallChecker bundles, but a
    // String in the msg_show_error_dialog bundle.
    public static final String GAME_KEY = "game";
    public static final String NEED_GAME_KEY = "needGame";
    public static final String NEED_LOGIN_KEY = "needLogin";
    public static final String SCENE_ID_KEY = "sceneId";
    public static final String CONTENT_KEY = "content";
    public static final String CHECK_TYPE_KEY = "checkType";
    public static final String RESULT_KEY = "result";

    // Bundle key for the stat id, which is passed on to the download dialog.
    public static final String STAT_ID_KEY = "a1";


    @Override
    public void onMessage(String message, final Bundle bundle, final IResultListener listener) {
        // A null bundle or an empty message is ignored, so no listener callback ever fires for it.
        if (bundle == null || TextUtils.isEmpty(message)) {
            return;
        }

        if ("msg_select_game_area".equals(message)) {
            // Without a listener the area selection has nowhere to deliver its result, so the
            // whole flow is skipped, including login.
            if (listener == null) {
                return;
            }

            final Game game = bundle.getParcelable(GAME_KEY);
            // Defaults when keys are absent: login required, game required, and checkType -1,
            // which skips the eligibility request. For example, a bundle holding only "game" goes
            // through login, the install check and then straight to the area dialog.
            final int needLogin = bundle.getInt(NEED_LOGIN_KEY, 1);
            final boolean needGame = bundle.getBoolean(NEED_GAME_KEY, true);
            final int checkType = bundle.getInt(CHECK_TYPE_KEY, -1);
            final String sceneId = bundle.getString(SCENE_ID_KEY);
            final String statId = bundle.getString(STAT_ID_KEY);

            // Only the exact value 1 requires login; 0 or any other value dispatches at once.
            if (needLogin == 1) {
                if (!AccountFacade.getService().isLogin()) {
                    // 需要登录却没有登录 需要先登录
                    AccountFacade.getService().login(LoginTarget.create("gift"), new LoginListener() {
                        @Override
                        public void onLoginSucceed() {
                            // The flow resumes only after a successful login. Cancel and failure
                            // end it without ever calling the listener.
                            dispatchGetGift(needGame, game, listener, sceneId, checkType, statId);
                        }

                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginFailed(String error, int code, String token) {

                        }
                    });
                } else {
                    dispatchGetGift(needGame, game, listener, sceneId, checkType, statId);
                }
            } else {
                dispatchGetGift(needGame, game, listener, sceneId, checkType, statId);
            }
        } else if ("msg_show_business_error_dialog".equals(message)) {
            Game game = bundle.getParcelable(GAME_KEY);
            String sceneId = bundle.getString(SCENE_ID_KEY);
            String content = bundle.getString(CONTENT_KEY);
            showBusinessErrorDialog(sceneId, game, content);
        } else if ("msg_show_error_dialog".equals(message)) {
            String content = bundle.getString(RESULT_KEY);
            showErrorDialog(content);
        }
    }


    // When needGame is true, game must be non-null because its package name and id are read. If
    // the game is not installed, the download dialog replaces the claim and the listener is never
    // called.
    private void dispatchGetGift(boolean needGame, final Game game, final IResultListener listener,
                                 final String sceneId, final int checkType, String statId) {
        if (needGame) {
            if (AppInfoUtil.isPackageInstalled(GlobalContext.getInstance().getApplication(), game.getPackageName())) {
                checkGetGift(listener, game, sceneId, checkType);
            } else {
                // The record may be null when the game has no download yet; it picks the dialog's
                // button label and action.
                DownloadRecord downloadRecord = DownloadBizManager.getInstance().getDownloadRecord(game.getGameId());
                showDownloadGameDialog(game, sceneId, downloadRecord, statId);
            }
        } else {
            checkGetGift(listener, game, sceneId, checkType);
        }
    }

    // Only checkType 100 sends a CheckGetGiftTask before the area dialog; any other value opens
    // the dialog directly.
    private void checkGetGift(final IResultListener listener, final Game game, final String sceneId, final int checkType) {
        if (checkType == 100) {
            // checkType为100时先检查领取权限，通过后才弹出选择游戏区服弹窗
            CheckGetGiftTask getGiftTask = new CheckGetGiftTask(sceneId, checkType, 0, "", "");
            getGiftTask.execute(new BrivoViaRequestTask.ResponseBundleCallback() {
                @Override
                public void onFinish(Request request, Bundle resultBundle) {

                    // A missing result bundle is treated as a generic failure and shows the
                    // default error text.
                    if (resultBundle == null) {
                        showErrorDialog(getResString(AppResources.string.get_gift_error));
                        return;
                    }

                    // A true result opens the area dialog. Otherwise the returned check type and
                    // "type" choose which dialog explains the refusal.
                    if (resultBundle.getBoolean(RESULT_KEY, false)) {
                        showGameAreaDialog(listener, game, sceneId, checkType);
                    } else {
                        int resultCheckType = resultBundle.getInt(CHECK_TYPE_KEY, -1);
                        // Check type 5 with type 1 to 3 shows the member dialog with the server
                        // message. Check types 2 and 3 show the local login tip instead of the
                        // server text. Everything else falls through to the business-error dialog
                        // with "msg". For example, check type 5 with type 4 reaches that
                        // fall-through.
                        if (resultCheckType == 5) {
                            int type = resultBundle.getInt("type", -1);
                            if (type == 1 || type == 2 || type == 3) {
                                // 找到正确type 弹会员弹窗
                                String msg = resultBundle.getString("msg");
                                showMemberDialog(type, msg, game, sceneId);
                                return;
                            }
                        } else if (resultCheckType == 3 || resultCheckType == 2) {
                            showBusinessErrorDialog(sceneId, game, getResString(AppResources.string.get_gift_login_tips));
                            return;
                        }
                        showBusinessErrorDialog(sceneId, game, resultBundle.getString("msg"));
                    }

                }

                @Override
                public void onError(Request request, long requestId, int stateCode, String errorDesc) {

                    // The same branching is applied to values read from the request object rather
                    // than from a response. errorDesc becomes the member dialog text, and
                    // unmatched cases get the plain error dialog, which records no stat.
                    int requestCheckType = request.getInt(CHECK_TYPE_KEY);
                    if (requestCheckType == 5) {
                        int type = request.getInt("type");
                        if (type == 1 || type == 2 || type == 3) {
                            // 找到正确type 弹会员弹窗
                            showMemberDialog(type, errorDesc, game, sceneId);
                            return;
                        }
                    } else if (requestCheckType == 3 || requestCheckType == 2) {
                        showBusinessErrorDialog(sceneId, game, getResString(AppResources.string.get_gift_login_tips));
                        return;
                    }
                    showErrorDialog(errorDesc);
                }
            });
        } else {
            showGameAreaDialog(listener, game, sceneId, checkType);
        }
    }

    // A null game reports an empty game id. The values go to track in the order action, column2,
    // scene id, game id.
    private static void reportStat(String action, String column2, Game game, String sceneId) {
        String gameId = game != null ? String.valueOf(game.getGameId()) : "";

        StatManager.getInstance().track(action, column2, sceneId, gameId);
    }

    /**
     * 显示区服选择dialog
     *
     * @param listener
     * @param game
     * @param sceneId
     */
    private void showGameAreaDialog(final IResultListener listener, Game game, String sceneId, int checkType) {

        // 调用选择游戏区服界面的弹窗
        Bundle bundle = new Bundle();
        // The fragment receives the game, scene id and check type under the same keys that
        // onMessage read them from.
        bundle.putParcelable(GAME_KEY, game);
        bundle.putString(SCENE_ID_KEY, sceneId);
        bundle.putInt(CHECK_TYPE_KEY, checkType);

        Framework.getInstance().getEnvironment().startFragmentForResult(SelectGameAreaDialogFragment.class.getName(), bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // A null fragment result is dropped, so the caller's listener is called only with
                // a real bundle.
                if (bundle != null) {
                    listener.onResult(bundle);
                }
            }
        });
    }

    /**
     * 显示未安装游戏时，要下载游戏的dialog
     *
     * @param game
     * @param sceneId
     * @param downloadRecord
     * @param statId
     */
    private static void showDownloadGameDialog(final Game game, String sceneId, final DownloadRecord downloadRecord, String statId) {
        // The stat is recorded before the activity and name checks, so it fires even when no
        // dialog is shown.
        reportStat("getgiftfail", "wxzyx", game, sceneId);

        Application application = GlobalContext.getInstance().getApplication();
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        String gameName = game.getGameName();

        // A missing name or activity falls back to the generic error dialog. That dialog also
        // returns when there is no activity, so in that case nothing appears.
        if (TextUtils.isEmpty(gameName) || activity == null) {
            showErrorDialog(getResString(AppResources.string.get_gift_error));
            return;
        }

        // The name is wrapped in angle brackets before it is formatted into the tip, and indexOf
        // then searches for that exact wrapped text.
        gameName = String.format("<%s>", gameName);
        String tips = application.getString(AppResources.string.get_gift_please_download_game, gameName);

        SpannableString spannableString = new SpannableString(tips);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(application.getResources()
                .getColor(AppResources.ColorRes.color_f67b29));

        // 高亮显示gameName
        int gameNameStart = tips.indexOf(gameName);
        // The start is clamped to 0 when the name is not found, and the end is capped at one below
        // the text length. Example: with tips "Please download <Foo>" (length 21) and the name at
        // 16, the end 16+5=21 reaches 21 and becomes 20.
        spannableString.setSpan(foregroundColorSpan,
                gameNameStart < 0 ? 0 : gameNameStart,
                gameNameStart + gameName.length() >= tips.length() ? tips.length() - 1 : (gameNameStart + gameName.length()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ConfirmDialog.Builder builder = ConfirmDialog.Builder.create()
                .setMessage(spannableString);

        // Label by download state: no record gives download, 3 gives install, 5 or 6 give
        // installing, and any other state gives downloading.
        if (downloadRecord == null) {
            builder.setPositiveText(application.getString(AppResources.string.get_gift_download_game));
        } else if (downloadRecord.downloadState == 3) {
            builder.setPositiveText(application.getString(AppResources.string.get_gift_install_game));
        } else if (downloadRecord.downloadState == 5 || downloadRecord.downloadState == 6) {
            builder.setPositiveText(application.getString(AppResources.string.get_gift_game_installing));
        } else {
            builder.setPositiveText(application.getString(AppResources.string.get_gift_game_downloading));
        }

        builder.showWithListener(new ConfirmDialog.ActionListener() {
            @Override
            public void onPositive() {
                // Only "no record" and state 3 act on the positive button; for the other states
                // the button just closes the dialog. State 3 (downloaded) installs the game.
                if (downloadRecord == null) {
                    DownloadBizManager.getInstance().downloadGame(game, new Bundle(), null);
                } else if (downloadRecord.downloadState == 3) {
                    DownloadBizManager.getInstance().installByGame(game.getGameId(), game.getPackageName());
                }
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * 会员弹窗
     * 需要会员时，显示会员信息
     *
     * @param type   优惠券类型，1 新会员礼包  2 会员专享 3 付费会员专享
     * @param msg    优惠券获取限制  如：仅限会员领取
     * @param game
     * @param sceneId
     */
    private void showMemberDialog(final int type, String msg, final Game game, final String sceneId) {
        // The stat is recorded before the checks below, so it counts even when the dialog is
        // suppressed.
        reportStat("getgiftfail", "kthy", game, sceneId);

        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();

        // An empty message suppresses the dialog entirely, unlike the error dialogs, which
        // substitute a default text.
        if (activity == null || TextUtils.isEmpty(msg)) {
            return;
        }

        Application application = GlobalContext.getInstance().getApplication();

        // checkGetGift only passes types 1 to 3. Any other type would leave the positive label
        // empty.
        String positiveText = "";

        if (type == 1) {
            positiveText = application.getString(AppResources.string.get_gift_open_member);
        } else if (type == 2) {
            positiveText = application.getString(AppResources.string.get_gift_game_explain);
        } else if (type == 3) {
            positiveText = application.getString(AppResources.string.get_gift_pay_member);
        }

        ConfirmDialog.Builder.create()
                .setPositiveText(positiveText)
                .setNegativeText(application.getString(AppResources.string.known))
                .setMessage(msg)
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        if (type == 1 || type == 3) {
                            // The hard-coded link is only a fallback; a value stored under the
                            // settings key takes precedence, and the same holds for the privilege
                            // page below.
                            String memberLink = "http://web.gamecenter.example/vip/home?pn=会员频道首页";
                            String memberChanelUrl = SettingsStore.getInstance().getString("uc_member_homepage_url", memberLink);
                            Navigation.navigate(memberChanelUrl, null);
                            // 开通会员
                            reportStat("btn_kthy", "lhsb", game, sceneId);
                        } else if (type == 2) {
                            // 会员特权说明页
                            String memberURL = "http://web.gamecenter.example/vip/detail?pn=会员新游抢先玩特权说明页";
                            String privilegeExplainUrl = SettingsStore.getInstance().getString("uc_privilege_explain_url", memberURL);
                            Navigation.navigate(privilegeExplainUrl, null);
                            reportStat("btn_hytqsm", "lhsb", game, sceneId);
                        }
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    /**
     * 请求礼包发生错误的时候，显示错误弹窗
     *
     * @param msg
     */
    static void showErrorDialog(String msg) {
        // With no current activity the message is dropped. An empty message is replaced by the
        // generic error text, and this dialog can be dismissed by touching outside it.
        if (Framework.getInstance().getEnvironment().getCurrentActivity() == null) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            msg = getResString(AppResources.string.get_gift_error);
        }

        ConfirmDialog.Builder.create()
                .setMessage(msg)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * 接口请求没有问题，但校验不通过时，跟后台约定有错误信息,需要显示给用户看
     *
     * @param sceneId
     * @param game
     * @param msg
     */
    private void showBusinessErrorDialog(String sceneId, final Game game, String msg) {
        // The stat is recorded even when the missing activity stops the dialog from showing.
        reportStat("getgiftfail", "lhsb", game, sceneId);

        if (Framework.getInstance().getEnvironment().getCurrentActivity() == null) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            msg = getResString(AppResources.string.get_gift_error);
        }

        ConfirmDialog.Builder.create()
                .setMessage(msg)
                .setNegativeText(getResString(AppResources.string.known))
                .setPositiveText(getResString(AppResources.string.get_gift_open_game))
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        // The positive action launches the game by package name, so game must be
                        // non-null here, including for msg_show_business_error_dialog bundles.
                        AppLaunchUtils.launchApp(GlobalContext.getInstance().getApplication(), game.getPackageName());
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    // Strings come from the application context, so lookups work even without a current activity.
    private static String getResString(@StringRes int resId) {
        return GlobalContext.getInstance().getApplication().getString(resId);
    }

}

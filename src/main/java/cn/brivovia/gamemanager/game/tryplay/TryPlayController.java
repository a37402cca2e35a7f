/*
 * Starts a game trial through a chain of steps that share one Bundle. startTryPlayWithLoginWay
 * packs the game wrapper and a preferred login way into a bundle and posts "start_try_play", which
 * handleMessage receives. handleMessage checks the game id, stores a trial id under "id", then
 * either shows a non-WiFi confirmation whose dismiss listener calls chooseLoginWayAndStart, or
 * calls it directly. chooseLoginWayAndStart narrows the game's login ways to one and calls
 * fetchAccountToken, or shows a selection dialog whose listeners call back in. fetchAccountToken
 * adds the returned account parameters to the bundle and opens TryPlayActivity. loadTrialGame
 * fetches game detail first, then re-enters through startTryPlayWithLoginWay.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account.GetParamsRequest;
import cn.brivovia.gamemanager.game.tryplay.api.model.client_server_biz.game.trial.account.GetParamsResponse;
import cn.brivovia.gamemanager.game.tryplay.api.service.client_server_biz.game.trial.TrialReleaseService;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.confirm.ConfirmDialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.ViewUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 试玩业务控制类，处理试玩相关业务逻辑
 */
@RegisterMessages({"start_try_play"})
public class TryPlayController extends BaseController {

    // 高亮选中的账号类型按钮
    void highlightAccountButton(View normalView, View guestView, View highView, int loginWay) {
        Drawable normalBg = BrivoViaClientApplication.getUpgradedApplication().getResources()
                .getDrawable(R.drawable.corner_bg_wihite_1_stroke_4_radius);
        Drawable highlightBg = BrivoViaClientApplication.getUpgradedApplication().getResources()
                .getDrawable(R.drawable.corner_bg_wihite_1_stroke_4_radius_high);
        // All three buttons are reset to the normal background first, so at most one ends up
        // highlighted. A loginWay outside 1 to 3 leaves all three normal. For example, loginWay 2
        // gives only guestView the highlight background.
        ViewUtil.setBackground(normalView, normalBg);
        ViewUtil.setBackground(guestView, normalBg);
        ViewUtil.setBackground(highView, normalBg);
        switch (loginWay) {
            case 1:
                ViewUtil.setBackground(normalView, highlightBg);
                break;
            case 2:
                ViewUtil.setBackground(guestView, highlightBg);
                break;
            case 3:
                ViewUtil.setBackground(highView, highlightBg);
                break;
            default:
                break;
        }
    }

    public static void startTryPlay(DownLoadItemDataWrapper wrapper) {
        // Login way 0 means no preference, because chooseLoginWayAndStart only honours values 1 to
        // 3.
        startTryPlayWithLoginWay(wrapper, 0);
    }

    public static void startTryPlayWithLoginWay(DownLoadItemDataWrapper wrapper, int loginWay) {
        Bundle bundle = new Bundle();
        // The class loader is set so the DownLoadItemDataWrapper stored under "game_info" can be
        // unparcelled from this bundle later.
        bundle.setClassLoader(DownLoadItemDataWrapper.class.getClassLoader());
        bundle.putParcelable("game_info", wrapper);
        bundle.putInt("bundle_login_way", loginWay);
        // Delivered as a message that this controller registers for, so the work continues in
        // handleMessage rather than in the caller.
        GenericFramework.getInstance().getEnvironment().sendMessage("start_try_play", bundle);
    }

    public static void loadTrialGame(String gameIdStr, final int loginWay) {
        final Context context = BrivoViaClientApplication.getUpgradedApplication();
        // Built on the application context. TryPlayGameCallback dismisses it on both success and
        // error.
        final LoadingDialog loadingDialog = DensityUtil.createLoadingDialog(context, "正在获取游戏试玩信息...");
        loadingDialog.show();
        // When the detail arrives, TryPlayGameCallback wraps the game and calls
        // startTryPlayWithLoginWay with the same loginWay, so this path also ends in
        // handleMessage.
        NetworkRequestManager.getInstance().execute(ApiRequests.getGameDetail(gameIdStr, false),
                new TryPlayGameCallback(loadingDialog, loginWay));
    }

    @Override
    public final void handleMessage(String action, Bundle args, IResultListener callback) {
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        if ("start_try_play".equals(action)) {
            // getGameId returns -1 when neither "game_id" nor the wrapper yields a positive id.
            // That case stops here with a toast, before any stat is sent.
            int gameId = getGameId(args);
            if (gameId == -1) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // Concatenates AppUtil.getUuid(), the game id and the current milliseconds with no
            // separator; for game 123 that is getUuid() + "123" + the millisecond time. It is
            // stored under "id" so every later dialog, request and stat event reads back the same
            // value.
            final String tryPlayId = AppUtil.getUuid() + String.valueOf(gameId) + System.currentTimeMillis();
            args.putString("id", tryPlayId);
            TryPlayStat.reportEvent(tryPlayId, "try_play_biz_action_start", "", String.valueOf(gameId), "");
            // When getNetworkType2(context).init() is true, the non-WiFi warning is shown and the
            // flow waits for the user. Otherwise chooseLoginWayAndStart runs at once.
            if (NetworkStateMonitor.getNetworkType2(context).init()) {
                final Bundle bundle = args;
                Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                // The dialog needs a current activity to attach to; without one, this branch ends
                // here.
                if (activity != null) {
                    final int currentGameId = getGameId(bundle);
                    // 非 WiFi 网络下弹出对话框提醒
                    final String playId = bundle.getString("id");
                    ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(activity);
                    dialogBuilder.setTitle("提示") // 标题
                            .setMessage("您当前在非WiFi环境下，试玩将产生流量（30M/分钟），是否继续试玩？") // 提示信息
                            .setLeftButtonText("继续试玩").setLeftButtonVisible(true) // 确认按钮
                            .setRightButtonText("稍后试玩").setRightButtonVisible(true) // 取消按钮
                    ;
                    int marginPx;
                    // Side margins are 150dp per side in landscape and 25dp in portrait, which
                    // keeps the dialog from spanning a wide screen.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        marginPx = DisplayUtil.dipToPx(activity, 150);
                    } else {
                        marginPx = DisplayUtil.dipToPx(activity, 25);
                    }
                    // A one-element array lets the click listener and the dismiss listener share
                    // one mutable flag. It starts false, so closing the dialog by the outside
                    // touch allowed below dismisses it without starting the trial.
                    final Boolean[] userAgree = new Boolean[]{false};
                    CustomDialog.DialogBuilder dialogParams = new CustomDialog.DialogBuilder<>(activity);
                    dialogParams.content = dialogBuilder.build();
                    CustomDialog.DialogBuilder marginParams = dialogParams.setMargins(marginPx, 0, marginPx, 0);
                    marginParams.cancelable = false;
                    marginParams.canceledOnTouchOutside = true;
                    // Both listeners get the same userAgree array. The dismiss listener also gets
                    // this bundle, which already holds "id", so the later steps see the same trial
                    // id.
                    marginParams.clickListener = new NonWifiDialogListener(this, userAgree, playId, currentGameId);
                    marginParams.dismissListener = new NonWifiConfirmListener(this, userAgree, bundle);
                    marginParams.gravity = CustomDialog.DialogGravity.CENTER;
                    CustomDialog dialog = marginParams.build();
                    dialog.show();
                    // Reported after show() under the same trial id that the button events use, so
                    // the shown and clicked events can be matched.
                    TryPlayStat.reportEvent(playId, "dlg_nonwifi", "sw_fwifi", String.valueOf(currentGameId), "");
                }
            } else {
                chooseLoginWayAndStart(args);
            }
        }
    }

    // Decides the login way for the trial described by args, then either fetches an account token
    // directly or shows a chooser. Nothing happens without a current activity. Missing game or
    // trial data, or an empty login-way list, ends with a toast and no request.
    void chooseLoginWayAndStart(final Bundle args) {
        Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        if (activity != null) {
            final int gameId = getGameId(args);
            final String tryPlayId = args.getString("id");
            // 弹出试玩登录方式选择框
            final DownLoadItemDataWrapper gameInfo = args.getParcelable("game_info");
            if (gameInfo != null && gameInfo.getGame() != null && gameInfo.getGame().trial != null) {
                // Copied into a new list so that the narrowing below never changes the game's own
                // trial data.
                final List<Integer> loginWayList = new ArrayList<>(gameInfo.getGame().trial.loginWay);
                if (loginWayList.isEmpty()) {
                    Toast.makeText(BrivoViaClientApplication.getUpgradedApplication(), "游戏试玩登录方式信息缺失", Toast.LENGTH_SHORT).show();
                    return;
                }
                // getInt returns 0 when the key is absent. Like any value outside 1 to 3, that
                // leaves the list as the game provides it.
                int loginWay = args.getInt("bundle_login_way");
                // A preferred way counts only when it is 1, 2 or 3 and the game supports it. For
                // example, a list [1, 2, 3] with preference 2 becomes [2] and goes straight to the
                // token request. Preference 0, or preference 3 on a [1, 2] list, keeps the full
                // list and shows the chooser.
                if (!(loginWay <= 0 || loginWay >= 4) && loginWayList.contains(loginWay)) {
                    // 指定了试玩登录方式，并且当前游戏支持该登录方式
                    loginWayList.clear();
                    loginWayList.add(loginWay);
                }
                if (loginWayList.size() == 1) {
                    // 只有一种登录方式，检查账户登录状态，并直接进入试玩
                    int loginWayType = loginWayList.get(0);
                    // For way 1 a logged-out user only sees a toast; a logged-in user, like the
                    // other ways, gets a token request here.
                    if (loginWayType == 1) {
                        if (!AccountManagerProvider.getInstance().isLoggedIn()) {
                            Toast.makeText(BrivoViaClientApplication.getUpgradedApplication(), "当前游戏需要登录试玩", Toast.LENGTH_SHORT).show();
                        } else {
                            // No dialog or button exists on this path, so both are passed as null
                            // and fetchAccountToken skips them.
                            fetchAccountToken(loginWayType, gameId, args, null, null);
                        }
                    } else {
                        fetchAccountToken(loginWayType, gameId, args, null, null);
                    }
                    // Reported for every single-way case, including way 1 when only the login
                    // toast was shown.
                    TryPlayStat.reportEvent(tryPlayId, "biz_action_account_choose_default", "" + loginWayType, "" + gameId, "");
                } else {
                    // 多种登录方式，展示试玩登录方式选择对话框
                    final ArrayList<Integer> choices = new ArrayList<>();
                    // The chooser starts with guest (way 2) in choices. The same list object is
                    // passed to all three option listeners and to the start listener.
                    int defaultWay = 2;
                    choices.add(defaultWay); // 默认游客账号
                    FeedbackDialogBuilder builder = new FeedbackDialogBuilder(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.try_play_dialog_account_select, null);
                    builder.setContentView(view).setTitleVisible(false).setCloseVisible(false)
                            .setLeftButtonVisible(false).setRightButtonVisible(false);
                    CustomDialog.DialogBuilder dialogParams = new CustomDialog.DialogBuilder<>(activity);
                    dialogParams.content = builder.build();
                    dialogParams.cancelable = false;
                    dialogParams.canceledOnTouchOutside = true;
                    dialogParams.autoDismiss = false;
                    dialogParams.gravity = CustomDialog.DialogGravity.CENTER;
                    CustomDialog dialog = dialogParams.build();
                    dialog.show();
                    // 显示活动图标
                    boolean enableActivity = DynamicConfig.getInstance().getBoolean("enable_try_play_award_event");
                    // The activity entry shows only when the dynamic config flag is true,
                    // independently of which login ways are offered.
                    view.findViewById(R.id.btn_active).setVisibility(enableActivity ? View.VISIBLE : View.GONE);
                    // 初始化对话框
                    NGBorderButton startBtn = (NGBorderButton) view.findViewById(R.id.start_btn);
                    View normalRadio = view.findViewById(R.id.normal_account_btn);
                    View guestRadio = view.findViewById(R.id.guest_account_btn);
                    View highRadio = view.findViewById(R.id.high_account_btn);
                    View closeBtn = view.findViewById(R.id.exit_btn);
                    SVGImageView closeIcon = view.findViewById(R.id.icon_btn);
                    {
                        SvgDrawable drawable = (SvgDrawable) SvgDrawables.createTintedDrawable(BrivoViaClientApplication.getUpgradedApplication(), R.raw.ng_icon_close_large, R.color.color_33);
                        // The tinted SVG gets explicit 16dp by 16dp bounds before it is handed to
                        // the icon view.
                        drawable.setBounds(0, 0, DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 16), DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 16));
                        closeIcon.setSVGDrawable(drawable);
                    }
                    // Each option row is visible only if its way is in the list: 1 for normal, 2
                    // for guest, 3 for high. A [2, 3] list therefore hides the normal row.
                    normalRadio.setVisibility(loginWayList.contains(1) ? View.VISIBLE : View.GONE);
                    normalRadio.setOnClickListener(new AccountChoiceOneListener(this, choices, normalRadio, guestRadio, highRadio));
                    guestRadio.setVisibility(loginWayList.contains(2) ? View.VISIBLE : View.GONE);
                    guestRadio.setOnClickListener(new AccountChoiceTwoListener(this, choices, normalRadio, guestRadio, highRadio));
                    highRadio.setVisibility(loginWayList.contains(3) ? View.VISIBLE : View.GONE);
                    highRadio.setOnClickListener(new AccountChoiceThreeListener(this, choices, normalRadio, guestRadio, highRadio));
                    startBtn.setOnClickListener(new AccountChooseSelectListener(this, choices, tryPlayId, gameId, args, dialog, startBtn));
                    closeBtn.setOnClickListener(new AccountChooseExitListener(this, dialog, tryPlayId, gameId));
                    TryPlayStat.reportEvent(tryPlayId, "try_play_biz_action_account_choose_show", "", String.valueOf(gameId), "");
                }
            } else {
                Toast.makeText(BrivoViaClientApplication.getUpgradedApplication(), "游戏试玩信息缺失", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Requests trial account parameters for gameId and loginWay and, on success, launches
    // TryPlayActivity with args. dialog and button may be null, as on the single-way path. When
    // they are given, the button is re-enabled on either outcome, but the dialog is dismissed only
    // on success, so a chooser stays open after a failure. args must already hold "id", which tags
    // the stat events.
    final void fetchAccountToken(final int loginWay, final int gameId, final Bundle args, final CustomDialog dialog, final NGBorderButton button) {
        final Context context = BrivoViaClientApplication.getUpgradedApplication();
        Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        final LoadingDialog loadingDialog;
        // A loading dialog is shown only when an activity is in front, so both callbacks check it
        // for null before dismissing.
        if (activity != null) {
            loadingDialog = DensityUtil.createLoadingDialog(context, loginWay == 1 ? "正在校验账号..." : "正在获取账号信息...");
            loadingDialog.show();
        } else {
            loadingDialog = null;
        }
        final String tryPlayId = args.getString("id");
        TrialReleaseService trialService = TrialReleaseService.INSTANCE;
        GetParamsRequest request = new GetParamsRequest();
        request.data.gameId = gameId;
        request.data.loginWay = loginWay;
        // The service call is cast to NGCall so its cache mode and callback style can be set
        // before it runs.
        NGCall<GetParamsResponse> call = (NGCall) trialService.delegate.getParams(request);
        call.cacheControl(NGMagaHttpCall.CacheControl.FORCE_NET);
        call.asynCurrentPageCallbackOnUI(new NGStateCallback() {

            @Override
            public void onSuccess(Call call, NGResponse response) {
                GetParamsResponse paramsResponse = (GetParamsResponse) response;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (button != null) {
                    button.setEnabled(true);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // ucid, token, valid code and SDK version all come from result.data and are
                // written into args. args is copied whole into the intent extras below, so
                // TryPlayActivity receives them along with "game_info" and "id".
                long ucid = paramsResponse.result.data.ucid;
                String trialToken = paramsResponse.result.data.trailToken;
                // 启动试玩需要的参数
                args.putLong("ucid", ucid);
                args.putString("bundle_temp_token", trialToken);
                args.putString("bundle_valid_code", paramsResponse.result.data.validCode);
                args.putString("bundle_sdk_ver", paramsResponse.result.data.sdkVer);
                // Overwrites the preferred way with the way actually used. The launched page sees
                // 2, for example, even when the bundle held 0.
                args.putInt("bundle_login_way", loginWay);
                TryPlayStat.reportEvent(tryPlayId, "biz_action_account_get_token_succ", "" + loginWay, "" + gameId, trialToken);
                // 开始试玩
                String id = args.getString("id");
                int gameId = getGameId(args);
                TryPlayStat.reportEvent(id, "try_play_biz_action_start_page", "" + args.getInt("bundle_login_way"), String.valueOf(gameId), "");
                Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                // With no current activity, the launch uses the controller's context, and Android
                // requires FLAG_ACTIVITY_NEW_TASK when starting from outside an activity. With an
                // activity, it launches into the activity's own task.
                if (activity == null) {
                    Intent intent = new Intent(TryPlayController.this.getContext(), cn.brivovia.gamemanager.activity.TryPlayActivity.class);
                    intent.putExtras(args);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TryPlayController.this.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, cn.brivovia.gamemanager.activity.TryPlayActivity.class);
                    intent.putExtras(args);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onError(Call call, NGState state) {

                // Code and message joined by a space become the extra field of the failure event.
                String repeatTag = "" + state.code + " " + state.msg;
                TryPlayStat.reportEventWithExtra(tryPlayId, "biz_action_account_get_token_fail", "" + loginWay, "" + gameId, "", repeatTag);
                if (button != null) {
                    button.setEnabled(true);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The fallback text covers ways 1 and 2, and ways 3 and 4 get their own text.
                // These texts show only when state.code is 10000; any other code replaces them
                // with the server message. For example, way 3 with code 10000 shows the
                // high-level-account text, while way 3 with any other code shows state.msg.
                String errorMsg = "暂无可用账号，请稍后再试";
                switch (loginWay) {
                    case 3:
                        errorMsg = "暂无可用的高等级账号，请选择其他试玩方式";
                        break;
                    case 4:
                        errorMsg = "试玩人数较多，请稍后再试";
                        break;
                }
                if (state.code != 10000) {
                    errorMsg = state.msg;
                }
                Toast.makeText(BrivoViaClientApplication.getUpgradedApplication(), errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Prefers a positive "game_id". A missing key gives the default -1 and, like 0 or a negative
    // value, falls back to the wrapper under "game_info". If that wrapper is absent or its id is
    // not positive, the result is -1, which handleMessage treats as invalid.
    static int getGameId(Bundle args) {
        int gameId = args.getInt("game_id", -1);
        if (gameId <= 0) {
            DownLoadItemDataWrapper wrapper = args.getParcelable("game_info");
            gameId = wrapper != null && wrapper.getGameId() > 0 ? wrapper.getGameId() : -1;
        }
        return gameId;
    }
}

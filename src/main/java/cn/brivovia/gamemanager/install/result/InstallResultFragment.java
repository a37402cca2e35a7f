/*
 * Shows the outcome of a package install or uninstall, records it for statistics and routes the
 * user to a next step. onCreateView does all the setup once. It reads the fragment extras, picks
 * texts, an icon and a button for the result and failure code, and fills the shared statItem. For
 * a successful install with a network connection, it also requests recommended games. onClick then
 * branches on the stored installResultCode: it can open the space manager, launch the game, open a
 * feedback page or go to the home page. onDestroy reports statItem, including the user action that
 * onClick recorded.
 */
package cn.brivovia.gamemanager.install.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.activity.QuitHelper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.packagemanager.SpaceManagerFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.install.stat.InstallStatItem;
import cn.brivovia.install.stat.InstallStatReporter;
import cn.brivovia.install.stat.InstallStatWrapper;
import cn.brivovia.gamemanager.settings.feedback.FeedbackWebFragment;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.pagemonitor.PageMonitor;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.UiUtils;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装结果页面
 */
public class InstallResultFragment extends BrivoviaBizFragment implements View.OnClickListener {

    /** 安全容器目录 */
    private static final String ASEC_PATH = File.separator + "mnt" + File.separator + "asec" + File.separator;

    /**
     * Set from the "resultIsUninstall" extra; it chooses between uninstall and install texts,
     * icons and statistic tags.
     */
    boolean isUninstall;
    private SVGImageView resultIcon;
    private TextView resultText;
    private TextView detailText;
    private TextView okButton;
    private TextView cancelButton;
    private TextView gotoGameButton;
    /**
     * Comes from the installer intent extra or the "code" extra, with 1004 as the fallback. On
     * RESULT_OK it is overwritten with 1000. onClick reads it: -4 opens the space manager, 1000
     * launches the game, and any other value opens feedback.
     */
    private int installResultCode;
    private boolean installSucceeded;
    /**
     * Both downloadRecord and statItem stay null when the "stat_info" extra is absent, so every
     * later use checks them for null first.
     */
    private InstallStatWrapper statWrapper;
    private DownloadRecord downloadRecord;
    /**
     * Filled in stages: result, errorCode and hasTempFile in onCreateView, and userAction in
     * onClick. onDestroy then reports it once.
     */
    private InstallStatItem statItem;
    /**
     * Keeps its default instance unless the dynamic config parses without error.
     */
    private ErrorIdConfig errorIds = new ErrorIdConfig();
    /**
     * Read by interceptsBack to decide whether the back key should close the whole window.
     */
    private boolean fromOutsideIntent;
    private String packageName;
    /**
     * Taken from the "game_id" extra; it falls back to the download record's game id when zero or
     * negative.
     */
    private int gameId;

    // 推荐游戏列表
    RecyclerView recommendList;
    View recommendContainer;
    private TextView recommendTitle;
    /**
     * Handed to the adapter in setupRecommendAdapter; nothing in onCreateView fills it.
     */
    List<DownLoadItemDataWrapper> recommendItems;
    RecyclerAdapter<DownLoadItemDataWrapper> recommendAdapter;

    /**
     * -1 means no configured page, so onClick opens the generic FeedbackWebFragment. Codes -2,
     * -24, -18/-20 and the invalid-apk group replace it with an id from errorIds.
     */
    private int feedbackPageId = -1;

    // 创建推荐列表的适配器并绑定到列表
    static void setupRecommendAdapter(InstallResultFragment fragment) {
        // Needs recommendList to exist, so it must run after onCreateView. The registry is an
        // inner instance, so its view holder factory can reach this fragment.
        fragment.recommendAdapter = new RecyclerAdapter<>(fragment.getContext(), fragment.recommendItems, fragment.new RecommendViewTypes());
        fragment.recommendList.setAdapter(fragment.recommendAdapter);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recommendList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatLogger.log("InstallApp#  onCreateView");
        // Builds the views and parses the extras only once per fragment instance. A later call
        // reuses the cached rootView and sends no statistics again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.install_result, container, false);
            // 显示安装结果的提示语
            resultText = (TextView) rootView.findViewById(R.id.install_result_tv);
            this.detailText = (TextView) rootView.findViewById(R.id.install_result_detail_tv);
            // 显示安装结果的图标
            this.resultIcon = (SVGImageView) rootView.findViewById(R.id.install_result_icon);
            // 去玩游戏按钮
            this.gotoGameButton = (TextView) rootView.findViewById(R.id.install_result_goto_9game);
            // ok按钮
            this.okButton = (TextView) rootView.findViewById(R.id.install_result_ok);
            // Ok and cancel both go through onClick, which tells them apart by view id.
            this.okButton.setOnClickListener(this);
            // cancel按钮
            this.cancelButton = (TextView) rootView.findViewById(R.id.install_result_cancel);
            this.cancelButton.setOnClickListener(this);

            // 界面下方
            recommendList = (RecyclerView) rootView.findViewById(R.id.recommend_game_list);
            recommendList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recommendContainer = findRootViewById(R.id.recommend_game_container);
            recommendTitle = (TextView) findRootViewById(R.id.recommend_title);

            // 设置沉浸式状态下的布局
            View topArea = rootView.findViewById(R.id.install_result_top);
            // On KitKat and later, the top placeholder gets the height of the status bar so
            // content sits below it. The layout params are changed in place before the first
            // layout pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = UiUtils.getStatusBarHeight(getResources());
                ViewGroup.LayoutParams layoutParams = topArea.getLayoutParams();
                layoutParams.height = statusBarHeight;
            }

            // 动态配置各类错误对应的反馈页id
            String config = DynamicConfig.getInstance().getString("feed_back_page_id");
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject json = new JSONObject(config);
                    ErrorIdConfig idConfig = new ErrorIdConfig();
                    idConfig.apkErrorId = json.optInt("apk_error_id");
                    idConfig.sdCardErrorId = json.optInt("sd_card_error_id");
                    idConfig.uninstallRemainId = json.optInt("uninstall_remain_id");
                    // Assigned only after every key is read, so a failed parse never leaves
                    // half-filled ids.
                    this.errorIds = idConfig;
                } catch (JSONException e) {
                    StatLogger.logError(e.toString());
                }
            }

            StatLogger.log("InstallApp#  initData");
            Bundle bundle = getExtras();
            fromOutsideIntent = bundle.getBoolean("outsideIntent");
            isUninstall = bundle.getBoolean("resultIsUninstall");
            gameId = bundle.getInt("game_id");
            packageName = bundle.getString("bundle_package_name");

            // 获取统计所使用的数据
            statWrapper = bundle.getParcelable("stat_info");
            if (statWrapper != null) {
                downloadRecord = statWrapper.downloadRecord;
                statItem = statWrapper.installStatItem;
            }

            // 获取apk的名字，用来显示在提示中
            String appName = bundle.getString("app_name");
            // Fallback order is the "app_name" extra, then the download record, then an empty
            // string. This keeps null out of the formatted texts and the title builder.
            if (TextUtils.isEmpty(appName) && downloadRecord != null) {
                appName = downloadRecord.appName;
            }
            if (appName == null) {
                appName = "";
            }

            // 获取安装结果的错误码
            Parcelable parcelable = bundle.getParcelable("intent");
            // The installer's result intent wins over the "code" extra. For example, an intent
            // carrying INSTALL_RESULT -4 gives -4 even if "code" holds another value.
            if (parcelable != null) {
                installResultCode = ((Intent) parcelable).getIntExtra("android.intent.extra.INSTALL_RESULT", 1004);
            } else {
                installResultCode = bundle.getInt("code", 1004);
            }
            StatLogger.logWarn("InstallApp# Fail the errorCode is = " + installResultCode);
            // 获取安装结果
            int resultCode = bundle.getInt("resultCode");

            // 如果没有得到游戏的id，从下载记录中获取
            if (gameId <= 0 && downloadRecord != null) {
                gameId = downloadRecord.gameId;
            }
            // 获取游戏的包名
            if (TextUtils.isEmpty(packageName) && downloadRecord != null) {
                packageName = downloadRecord.pkgName;
            }

            // 设置界面内容
            switch (resultCode) {
                // 成功
                case Activity.RESULT_OK: {
                    StatLogger.log("InstallApp#  Success");

                    int resultTip;
                    if (isUninstall) {// 卸载
                        resultTip = R.string.text_uninstall_game_success;
                        resultIcon.setSVGDrawable(R.raw.ng_downloadtips_uninstallsucceed_icon);
                    } else {// 安装
                        resultTip = R.string.text_install_game_success;
                        resultIcon.setSVGDrawable(R.raw.ng_downloadtips_installsucceed_icon);
                    }

                    resultText.setText(appName);
                    detailText.setText(resultTip);
                    // After an install the ok button launches the game, because installResultCode
                    // becomes 1000 just below. After an uninstall there is nothing to launch, so
                    // the button is hidden.
                    okButton.setVisibility(isUninstall ? View.GONE : View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);

                    // Normalizes the code so onClick and the recommendation check see success,
                    // whatever the extras held.
                    installResultCode = 1000;
                    if (statItem != null) {
                        statItem.result = 0;
                    }

                    installSucceeded = true;

                    if (downloadRecord != null) {
                        DownloadStatReporter.reportRecordError("action_install_start_result_success", downloadRecord, 0);
                    }
                    break;
                }
                // 失败
                case Activity.RESULT_FIRST_USER: {
                    int resultTip = R.string.text_install_game_fail;
                    if (isUninstall) {
                        resultTip = R.string.text_uninstall_game_fail;
                    }
                    // The failure text is a format string that takes the app name.
                    resultText.setText(getContext().getString(resultTip, appName));
                    resultIcon.setSVGDrawable(R.raw.ng_downloadtips_installdefeat_icon);
                    // Stays hidden unless the code-specific case below sets showOkButton.
                    okButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);

                    boolean showOkButton = false; // 是否显示ok按钮
                    String reason = "";
                    String okButtonText = getString(R.string.text_install_fail_more);
                    // Cases -2, -4, -24, -18/-20 and the invalid-apk group show the ok button.
                    // Only -4 relabels it to cleanup, and the others keep the "more" text that
                    // leads to feedback.
                    switch (installResultCode) {
                        case -1: { // 如果已安装
                            showOkButton = false;
                            reason = getString(R.string.text_install_fail_already_install);
                            break;
                        }
                        case -2: { // 无效的apk
                            showOkButton = true;
                            reason = getString(R.string.text_install_fail_invalid_apk);
                            feedbackPageId = errorIds.apkErrorId;
                            break;
                        }
                        case -3: { // URI有问题
                            showOkButton = false;
                            reason = getString(R.string.text_install_fail_invalid_uri);
                            break;
                        }
                        case -4: { // 存储空间不足，可跳转到空间管理页面
                            reason = getString(R.string.text_install_fail_insufficient_storage);
                            showOkButton = true;
                            okButtonText = getString(R.string.clean_data);
                            break;
                        }
                        case -7:
                        case -104: { // 签名不一致
                            showOkButton = false;
                            reason = getString(R.string.text_install_fail_inconsistent_certificates);
                            break;
                        }
                        case -8:
                        case -9:
                        case -113:
                        case -16: { // ABI不兼容
                            showOkButton = false;
                            reason = getString(R.string.text_install_fail_cpu_abi_incompatible);
                            break;
                        }
                        case -11: { // odex相关错误
                            showOkButton = false;
                            reason = getString(R.string.text_install_fail_odex);
                            break;
                        }
                        case -12: { // API 不兼容
                            showOkButton = false;
                            reason = getString(R.string.text_install_fail_older_sdk);
                            break;
                        }
                        case -101:
                        case -100:
                        case -22:
                        case -23:
                        case -102:
                        case -103:
                        case -105: { // 无效的apk
                            showOkButton = true;
                            reason = getString(R.string.text_install_fail_invalid_apk);
                            feedbackPageId = errorIds.apkErrorId;
                            break;
                        }
                        case -13:
                        case -112: { // 包冲突
                            showOkButton = false;
                            reason = getString(R.string.text_install_fail_pkg_conflict);
                            break;
                        }
                        case -18:
                        case -20: { // 没有可用的安全容器
                            showOkButton = true;
                            feedbackPageId = errorIds.sdCardErrorId;
                            // Checks whether a temporary file exists in the secure container
                            // directory and records that as hasTempFile. The shown reason is the
                            // same either way.
                            File smdl2tmpFile = new File(ASEC_PATH + "smdl2tmp1");
                            if (smdl2tmpFile.exists()) {
                                if (statItem != null) {
                                    statItem.hasTempFile = 1;
                                }
                                reason = getString(R.string.text_install_fail_no_secure_container);
                            } else {
                                if (statItem != null) {
                                    statItem.hasTempFile = 0;
                                }
                                reason = getString(R.string.text_install_fail_no_secure_container);
                            }
                            break;
                        }
                        case -24: { // 卸载剩余
                            showOkButton = true;
                            feedbackPageId = errorIds.uninstallRemainId;
                            reason = getString(R.string.text_install_fail_uid_change);
                            break;
                        }
                        case -25: { // 不允许使用比当前安装版本更低的apk更新现有应用
                            showOkButton = false;
                            reason = getString(R.string.text_install_fail_older_pkg);
                            break;
                        }
                        // Codes not listed above fall back to a generic message for the current
                        // device, worded by isUninstall.
                        default: {
                            if (isUninstall) {
                                // 当前设备不支持卸载
                                reason = getString(R.string.text_install_fail_not_uninstall);
                            } else {
                                // 当前设备不支持安装
                                reason = getString(R.string.text_install_fail_not_install);
                            }
                            break;
                        }
                    }
                    // 需要时显示“ok”按钮
                    if (showOkButton) {
                        okButton.setVisibility(View.VISIBLE);
                        okButton.setText(okButtonText);
                    }
                    // 显示错误原因
                    detailText.setText(reason + getString(R.string.install_error_code, installResultCode));

                    // 安装失败的错误码
                    if (statItem != null) {
                        // A result of 2 marks failure, while the success branch sets 0.
                        statItem.errorCode = installResultCode;
                        statItem.result = 2;
                    }

                    if (downloadRecord != null) {
                        DownloadStatReporter.reportRecordError("action_install_start_result_fail", downloadRecord, installResultCode);
                    }
                    break;
                }
            }

            // 网络可用且安装成功时，加载推荐游戏
            boolean networkOk = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) != NetworkType.UNAVAILABLE && installResultCode == 1000;
            if (networkOk) {
                try {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    // Builds the title as "people who downloaded <app> also download". The name is
                    // highlighted and left out when empty.
                    sb.append("下了");
                    if (!TextUtils.isEmpty(appName)) {
                        // The name is padded with spaces, and the color span covers the whole
                        // padded string.
                        SpannableString spannable = new SpannableString(" " + appName + " ");
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fff67b29)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        sb.append(spannable);
                    }
                    sb.append("的人还会下载");

                    recommendTitle.setText(sb);
                } catch (Exception e) {
                    StatLogger.logThrowable(e);
                }

                // INVISIBLE keeps the container's space reserved while the request runs. The
                // listener receives this fragment to handle the response.
                recommendContainer.setVisibility(View.INVISIBLE);

                RecommendPage page = new RecommendPage(1, "", 1, 12);
                RecommendContext context = new RecommendContext();
                context.currentPage = "azjg";
                context.game = String.valueOf(gameId);
                NetworkRequestManager.getInstance().sendRequest(new RecommendColumnRequest(page, "9app_i2i", context), new InstallResultRequestListener(this));
            }

            // Sent on every first creation, for success and failure alike, with the ids resolved
            // above.
            WaStatUtils.sendEvent("ctDownload",
                    WaEvent.create("install_result_show")
                            .addParams("gid", gameId,
                                    "pkg", packageName,
                                    "is_uninstall", isUninstall,
                                    "is_outside", fromOutsideIntent));

            StatManager.getInstance().recordWithThree("pg_azxzjgy", "", String.valueOf(gameId), isUninstall ? "xz" : "az");
            // Sent only with a statItem. A result of 0 is tagged installSuc and anything else
            // installFail.
            if (statItem != null) {
                StatManager.getInstance().recordWithThree("install_stat"
                        , String.valueOf(statItem.result)
                        , String.valueOf(statItem.gameId)
                        , String.valueOf(statItem.errorCode));

                PageMonitor.getInstance().addGameStat(getContext(), statItem.gameId, statItem.errorCode, statItem.result == 0 ? "installSuc" : "installFail");
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        StatLogger.log("InstallApp#  onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        StatLogger.log("InstallApp#  onDestroy");
        super.onDestroy();
        // Detaching the adapter lets the list release its item views before the fragment is gone.
        if (recommendList != null) {
            recommendList.setAdapter(null);
        }

        if (statItem != null) {
            // Runs after every click has set userAction, so the report holds the final user
            // choice.
            InstallStatReporter.report(statItem, downloadRecord);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 如果是去玩游戏，跳转到首页
            case R.id.install_result_goto_9game: {
                onPageHidden();
                break;
            }
            // 如果是取消，也跳转到首页
            case R.id.install_result_cancel: {
                onPageHidden();
                break;
            }
            case R.id.install_result_ok: {
                // 存储空间不足，跳转到空间管理页面
                if (installResultCode == -4) {
                    if (statItem != null) {
                        statItem.userAction = 3;
                    }
                    GenericFramework.getInstance().getNavigator().sendMessage(SpaceManagerFragment.class.getName(), null);
                } else if (installResultCode == 1000) {
                    // 如果是安装成功，启动该游戏
                    if (statItem != null) {
                        statItem.userAction = 1;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("pkg_name", packageName);
                    GenericFramework.getInstance().getNavigator().sendNotification("base_biz_launch_app", bundle);
                    // finish this fragment
                    finishIfNeeded();
                    StatManager.getInstance().recordWithThree("btn_open",
                            "azxzjgy",
                            String.valueOf(gameId),
                            packageName);
                } else {
                    // Any other failure code records the feedback action.
                    if (statItem != null) {
                        statItem.userAction = 4;
                    }

                    // 先看有没有动态配置反馈页
                    if (feedbackPageId != -1) {
                        final int subId = feedbackPageId;
                        StringBuilder builder = new StringBuilder();
                        builder.append("http://support.example/selfservices/").append(subId).append("?&sceneId=B01");
                        builder.append("&gameId=").append(gameId);
                        AppUtil.openUrl(builder.toString());
                    } else {
                        GenericFramework.getInstance().getNavigator().sendMessage(FeedbackWebFragment.class.getName(), new Bundle());
                    }
                }
                break;
            }
        }
    }

    @Override
    public final boolean interceptsBack() {
        StatLogger.log("InstallApp#  goBack");
        FragmentActivity activity = getActivity();

        // 从外部安装后，如果用户按了返回键，清除这个页面
        boolean isOutside = activity != null && fromOutsideIntent && host.getState() == 1;
        if (isOutside) {
            StatLogger.log("InstallApp#  goBack outside");
            try {
                // 清除这个页面，释放窗口
                host.dispatch(BizMessage.create("base_biz_exit"));
                StatLogger.log("InstallApp#  goBack kill");
                QuitHelper.quit(activity);
                return true;
            } catch (Throwable e) {
                StatLogger.logWarnThrowable(e);
            }
        }

        StatLogger.log("InstallApp#  goBack false");
        return false;
    }

    /**
     * 点击“返回”或者“去玩游戏”后跳转到首页
     */
    private void onPageHidden() {
        // Shared by cancel and go-to-game. It opens the home fragment and sends the click
        // statistics tagged with install or uninstall.
        GenericFramework.getInstance().getNavigator().openWithOptions("cn.brivovia.gamemanager.home.index.fragment.HomeFragment", null, false, 2);
        WaStatUtils.sendEvent("ctDownload", WaEvent.create("outside_intent_click_open_9game").addParams("is_uninstall", String.valueOf(isUninstall)));
        StatManager.getInstance().recordWithThree("btn_click", "azxzjgy_jrjy", "", isUninstall ? "xz" : "az");
    }

    /**
     * Registers one holder factory under view type 0 and holds the image options shared by the
     * recommendation rows.
     */
    final class RecommendViewTypes extends ViewTypeRegistry<DownLoadItemDataWrapper> {
        public RecommendViewTypes() {
            registerFactory(0, new InstallResultViewHolderFactory(this, InstallResultFragment.this));
        }

        /**
         * Keeps the bound item so that download-state notifications arriving while attached can
         * update this row.
         */
        final class RecommendViewHolder2 extends ItemViewHolder<DownLoadItemDataWrapper> implements NotifyListener {
            final HorizontalGameItemView gameItemView;
            DownLoadItemDataWrapper boundItem;

            @Override
            public final void bindItem(ObservableList list, int position, DownLoadItemDataWrapper item) {
                // The base class binds first, and then the row view renders the item.
                super.bindItem(list, position, item);
                boundItem = item;
                if (item != null) {
                    int adapterPosition = getAdapterPosition();
                    // The row learns whether it is last. With 12 items, position 11 passes true
                    // and positions 0 to 10 pass false.
                    gameItemView.bindData(item, adapterPosition == list.size() - 1, adapterPosition);

                    Game game = item.getGame();
                    if (game != null && game.recommend != null) {
                        // Logs an impression for each bound game that carries recommendation data.
                        StatManager.getInstance().recordPairs("recsys_show", game.recommend.recId);
                    }
                }
            }

            public RecommendViewHolder2(View itemView) {
                super(itemView);
                gameItemView = (HorizontalGameItemView) itemView.findViewById(R.id.ng_game_item);
                // The click listeners get the holder and the registry, so they can reach the bound
                // item and the fragment.
                gameItemView.actionButton.setOnClickListener(new DownloadButtonClickListener(RecommendViewHolder2.this, RecommendViewTypes.this));
                gameItemView.setOnClickListener(new RecommendGameClickListener(RecommendViewHolder2.this, RecommendViewTypes.this));
            }

            @Override
            public final void onAttachedToWindow() {
                StatLogger.log("InstallApp#  onAttachedToWindow");
                super.onAttachedToWindow();
                // Events are registered only while the row is on screen, which keeps detached rows
                // from handling notifications.
                HomeEventBinder.registerEvents(this);
            }

            @Override
            public final void onDetachedFromWindow() {
                StatLogger.log("InstallApp#  onDetachedFromWindow");
                super.onDetachedFromWindow();
                HomeEventBinder.unregisterEvents(this);
            }

            @Override
            public final void onNotify(BizMessage msg) {
                // Reads the item once into a local variable. Wrapping it in a one-element list
                // lets the dispatcher apply the message to this row alone, with a callback tied to
                // the same item.
                DownLoadItemDataWrapper item = boundItem;
                if (item != null) {
                    List<DownLoadItemDataWrapper> list = new ArrayList<>();
                    list.add(item);
                    GameItemStateDispatcher.getInstance().dispatchEvent(msg, list, new DownloadStatusCallback(RecommendViewHolder2.this, item));
                }
            }
        }

        /**
         * Rounded avatar options, created once per registry and shared by its rows.
         */
        ImageLoaderBase.DisplayOptions imageOptions = ImageOptions.getRoundedAvatarOptions();
    }
}

/*
 * Shows the outcome of a game install and records it for statistics. onViewCreated reads the
 * result code, the installer's intent and an InstallStatWrapper from the fragment arguments, then
 * fills the title, detail text and buttons and writes the result into the shared InstallStatItem.
 * On failure, the install error code in the intent selects a message, a button label and, for some
 * codes, a feedback page id from the dynamic config parsed in onCreateView. After a success with a
 * network, recommended games are requested and shown by RecommendGameAdapter in a horizontal list.
 * onClick records the user's choice in the stat item, and onDestroyView reports it.
 */
package cn.brivovia.gamemanager.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.request.RecommendGameRequest;
import cn.brivovia.gamemanager.settings.feedback.FeedbackWebFragment;
import cn.brivovia.gamemanager.upgrade.stat.InstallStatReporter;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.library.dynamicconfig.DynamicConfigManager;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.ImageUriScheme;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.PageName;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;
import cn.brivovia.library.util.StatusBarUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.UrlJumpUtil;

import java.io.File;
import java.util.List;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @摘要: 游戏安装结果
 */
@PageName(value = "\u5b89\u88c5\u7ed3\u679c\u9875")
public class InstallResultFragment extends BrivoviaBizFragment implements View.OnClickListener {

    /**
     * Secure-container directory, checked for a leftover temporary file when the install fails
     * with -18 or -20.
     */
    private static final String ASEC_DIR = File.separator + "mnt" + File.separator + "asec" + File.separator;

    private TextView titleTv;
    private TextView detailTv;
    private NGImageView resultIconView;
    private TextView okButton;
    private TextView cancelButton;

    private TextView gameNameTv;
    private NGImageView gameIconView;

    /**
     * Replaced only when the dynamic config parses; otherwise this default instance supplies the
     * ids.
     */
    private FeedbackPageIds feedbackIds = new FeedbackPageIds();
    /**
     * -1 means no self-service page, so a feedback click opens FeedbackWebFragment instead. Only
     * the -2, -24 and -18 groups of codes set it.
     */
    private int feedbackId = -1;
    /**
     * The install error code from the intent, 1000 for success, or 1004 when a failure brings no
     * intent. It stays 0 for result codes that match no case, and onClick and the recommendation
     * request branch on it.
     */
    private int installResult;

    View recommendContainer;
    RecyclerView recommendList;
    RecommendGameAdapter adapter;
    String pageId;

    /**
     * Set in onActivityCreated. onViewCreated fills the views directly only while this is false;
     * otherwise it posts PendingInitRunnable.
     */
    private boolean activityCreated;

    List<DownLoadItemDataWrapper> recommendGames;

    private InstallStatWrapper statWrapper;

    private DownloadRecord downloadRecord;
    /**
     * Taken from statWrapper; result, errorCode, hasTempFile and userAction are written here, and
     * the whole item is reported in onDestroyView.
     */
    private InstallStatItem statItem;

    /** 创建推荐游戏列表的适配器并绑定到列表 */
    static void setupRecommendAdapter(InstallResultFragment fragment) {
        // Expects recommendGames to be filled and recommendList to exist from onCreateView; items
        // are spaced with a 25dp SpaceItemDecoration.
        fragment.adapter = fragment.new RecommendGameAdapter(fragment.getContext(), fragment.recommendGames);
        SpaceItemDecoration decoration = new SpaceItemDecoration(ToastUtil.dpToPx(fragment.getContext(),
                25.0F), true, true);
        fragment.recommendList.addItemDecoration(decoration);
        fragment.recommendList.setAdapter(fragment.adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so the lookups and the config parsing happen only on
        // the first call; later calls go straight to the base class.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.install_result, container, false);
            titleTv = (TextView) rootView.findViewById(R.id.install_result_tv);
            detailTv = (TextView) rootView.findViewById(R.id.install_result_detail_tv);
            resultIconView = (NGImageView) rootView.findViewById(R.id.install_result_icon);
            okButton = (TextView) rootView.findViewById(R.id.install_result_ok);
            okButton.setOnClickListener(this);
            cancelButton = (TextView) rootView.findViewById(R.id.install_result_cancel);
            cancelButton.setOnClickListener(this);
            gameNameTv = (TextView) rootView.findViewById(R.id.install_result_game_name);
            gameIconView = (NGImageView) rootView.findViewById(R.id.install_result_game_icon);
            recommendList = (RecyclerView) rootView.findViewById(R.id.recommend_game_list);
            recommendList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            recommendContainer = findViewById(R.id.recommend_game_container);

            View topView = rootView.findViewById(R.id.install_result_top);
            // From API 19 content can sit under the status bar, so the top bar is pushed down by
            // the status bar height.
            if (Build.VERSION.SDK_INT >= 19) {
                ((RelativeLayout.LayoutParams)topView.getLayoutParams()).topMargin = StatusBarUtil.getStatusBarHeight(getResources()); 
            }
            
            //反馈页面动态配置
            String config = DynamicConfigManager.getInstance().getConfig("feed_back_page_id");
            // Expects JSON with apk_error_id, sd_card_error_id and uninstall_remain_id. A missing
            // key becomes 0 through optInt, and malformed JSON is logged and leaves the earlier
            // ids in place.
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(config);
                    // Built in a local object and assigned only after parsing succeeds, so a
                    // failed parse never leaves a half-filled set.
                    FeedbackPageIds feedbackIds = new FeedbackPageIds();
                    feedbackIds.apkErrorId = jsonObject.optInt("apk_error_id");
                    feedbackIds.sdCardErrorId = jsonObject.optInt("sd_card_error_id");
                    feedbackIds.uninstallRemainId = jsonObject.optInt("uninstall_remain_id");
                    this.feedbackIds = feedbackIds;
                } catch (JSONException e) {
                    StatLogger.warn(e.toString());
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getBundleArguments();
        // intent may be null. A missing resultCode reads as 0 (RESULT_CANCELED), which matches no
        // case below and leaves the stat item's result untouched.
        Intent intent = args.getParcelable("intent");
        int resultCode = args.getInt("resultCode");

        statWrapper = args.getParcelable("stat_info");
        if (!activityCreated && statWrapper != null) {
            // The game icon is 32dp square with 8dp corners; at 3x density that is 96px and 24px.
            int wh = ToastUtil.dpToPx(getContext(), 32.0F);
            int cs = ToastUtil.dpToPx(getContext(), 8.0F);
            downloadRecord = statWrapper.downloadRecord;
            statItem = statWrapper.installStatItem;

            gameIconView.setImageUrl(downloadRecord.appIconUrl, ImageOptionsFactory.roundedOptions(wh, wh, cs));
            gameNameTv.setText(downloadRecord.appName);

            switch (resultCode) {
                case Activity.RESULT_OK:
                    StatLogger.debug("InstallApp#  Success");
                    titleTv.setText(getContext().getString(R.string.text_install_success));
                    okButton.setVisibility(View.VISIBLE);//直接显示打开游戏
                    cancelButton.setVisibility(View.VISIBLE);
                    // 1000 is this page's own success marker, apart from the negative error codes;
                    // stat result 0 means success.
                    installResult = 1000;

                    statItem.result = 0;
                    break;
                case Activity.RESULT_FIRST_USER:
                    titleTv.setText(getContext().getString(R.string.text_install_fail));
                    resultIconView.setImageUrl(ImageUriScheme.DRAWABLE.wrap("2130838097"), ImageOptionsFactory.drawableOptions());
                    okButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    if (null != intent) {
                        // 1004 is the fallback when the intent has no result extra, and it reaches
                        // the default message below.
                        installResult = intent.getIntExtra(Intent.EXTRA_INSTALL_RESULT, 1004);
                        StatLogger.error("InstallApp# Fail the errorCode is = " + installResult);
                        String detail;
                        //buttonText
                        String buttonText = getString(R.string.text_install_fail_more);
                        // Only the cases that set showOk reveal the ok button. Its label stays the
                        // "more" text except for -4, which offers to clean data.
                        boolean showOk = false;
                        switch (installResult) {
                            case -113:
                            case -16:
                            case -9:
                            case -8:
                                detail = getString(R.string.text_install_fail_cpu_abi_incompatible);
                                break;
                            case -112:
                            case -13:
                                detail = getString(R.string.text_install_fail_pkg_conflict);
                                break;
                            case -105:
                            case -103:
                            case -102:
                            case -101:
                            case -100:
                            case -23:
                            case -22:
                            case -2:
                                detail = getString(R.string.text_install_fail_invalid_apk);
                                // Invalid-package codes make the ok button open the apk-error
                                // feedback page.
                                feedbackId = feedbackIds.apkErrorId;
                                showOk = true;
                                break;
                            case -104:
                            case -7:
                                detail = getString(R.string.text_install_fail_inconsistent_certificates);
                                break;
                            case -25:
                                detail = getString(R.string.text_install_fail_older_pkg);
                                break;
                            case -24:
                                // A UID change points the feedback button at the uninstall-remains
                                // page.
                                feedbackId = feedbackIds.uninstallRemainId;
                                detail = getString(R.string.text_install_fail_uid_change);
                                showOk = true;
                                break;
                            case -20:
                            case -18:
                                feedbackId = feedbackIds.sdCardErrorId;
                                // Records whether the temporary file exists in the
                                // secure-container directory: 1 if it does, 0 if not.
                                if (new File(ASEC_DIR + "smdl2tmp1").exists()) {
                                    statItem.hasTempFile = 1;
                                } else {
                                    statItem.hasTempFile = 0;
                                }
                                detail = getString(R.string.text_install_fail_no_secure_container);
                                showOk = true;
                                break;
                            case -12:
                                detail = getString(R.string.text_install_fail_older_sdk);
                                break;
                            case -11:
                                detail = getString(R.string.text_install_fail_odex);
                                break;
                            case -4:
                                detail = getString(R.string.text_install_fail_insufficient_storage);
                                // For -4, onClick sends the ok button to app management settings
                                // rather than to feedback.
                                buttonText = getString(R.string.clean_data);
                                showOk = true;
                                break;
                            case -3:
                                detail = getString(R.string.text_install_fail_invalid_uri);
                                break;
                            case -1:
                                detail = getString(R.string.text_install_fail_already_install);
                                break;
                            default:
                                // Any unlisted code, including 1004 and positive values, shows the
                                // generic message and keeps the ok button hidden.
                                detail = getString(R.string.text_install_fail_not_install);
                        }

                        if (showOk) {
                            okButton.setVisibility(View.VISIBLE);
                            okButton.setText(buttonText);
                        }
                        // install_error_code is formatted with installResult, so the raw code
                        // follows the message.
                        detailTv.setText(detail + getString(R.string.install_error_code, installResult));
                    } else {
                        StatLogger.debug("InstallApp# Fail but data is null");
                        // With no intent there is no code to read; 1004 is stored so the report
                        // still has one, and the ok button stays hidden.
                        installResult = 1004;
                        detailTv.setText(getContext().getString(R.string.text_install_fail_not_install));
                    }
                    // Every failure, with or without an intent, reports result 2 together with the
                    // final code.
                    statItem.errorCode = installResult;
                    statItem.result = 2;
                    break;
                default:
            }

            //获取推荐游戏列表
            boolean hasNetwork = NetworkStateManager.getNetworkState(BrivoViaClientApplication.getInstance()) != NetworkState.UNAVAILABLE;
            // Recommendations are fetched only after a success and only when the network state is
            // not UNAVAILABLE; RecommendGameCallback receives the games.
            if (hasNetwork && (installResult == 1000)) {
                new RecommendGameRequest(String.valueOf(downloadRecord.gameId), 240, "", 12).execute(new RecommendGameCallback(this));
            }
        } else {
            // Reached when the activity is already created or no stat info arrived; the work is
            // posted to run after the current message on the root view.
            rootView.post(new PendingInitRunnable(this));
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Later onViewCreated calls, such as after the view is recreated, then take the posted
        // path.
        activityCreated = true;
    }

    /**
     * [安装统计]上报安装结果
     */
    @Override
    public void onDestroyView() {
        // statItem is null when no stat info arrived, and nothing is reported then. The item goes
        // to InstallStatReporter and also as result, game id and error code strings to the
        // install_stat event; userAction holds the last button choice.
        if (statItem != null) {
            InstallStatReporter.report(statItem);
            StatManager
                    .getInstance()
                    .addStat("install_stat",
                            String.valueOf(statItem.result),
                            String.valueOf(statItem.gameId),
                            String.valueOf(statItem.errorCode));
            StatLogger.debug("InstallApp# reportWa" + statItem.toString());
        }
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        // Clicks do nothing without a stat item, because each branch writes to it and some read
        // downloadRecord.
        int id = v.getId();

        //[安装统计]
        if (statItem != null) {
            switch (id) {
                case R.id.install_result_cancel:
                    // userAction codes are 2 cancel, 3 clean storage, 1 open game and 4 feedback.
                    // Each is set before the page closes so onDestroyView reports it.
                    statItem.userAction = 2;
                    popCurrentFragment();
                    break;
                case R.id.install_result_ok:
                    // -4 was the insufficient-storage failure. The page closes only if the
                    // settings screen opens; otherwise a toast is shown and the user stays here.
                    if (installResult == -4) {//清理空间
                        //[安装统计]
                        statItem.userAction = 3;
                        
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                        // Without this check, startActivity would throw ActivityNotFoundException
                        // on devices that lack the settings screen.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            startActivity(intent);
                            popCurrentFragment();
                        } else {
                            //应用管理页面打不开
                            ToastUtil.showToast(R.string.text_install_open_clear_fail_tip);
                        }
                    } else if (installResult == 1000) {//安装成功 直接打开
                        //[安装统计]
                        statItem.userAction = 1;
                        
                        Bundle bundle = new Bundle();
                        bundle.putString("pkg_name", downloadRecord.pkgName);//主包名
                        // Launching goes through the framework message base_biz_launch_app, with
                        // the main package name under pkg_name.
                        FrameworkRuntime.getInstance().getEnvironment().sendMessage("base_biz_launch_app", bundle);
                        popCurrentFragment();
                    } else {//无法安装，进入反馈
                        //[安装统计]
                        statItem.userAction = 4;
                        
                        // With a configured page id, a support URL is built from that id followed
                        // by sceneId=B01 and gameId, so id 7 and game 123 end in
                        // 7?&sceneId=B01&gameId=123. This page stays open in both cases.
                        if (feedbackId != -1) {
                            int pageIdValue = feedbackId;
                            StringBuilder builder = new StringBuilder();
                            builder.append("http://support.example/selfservices/").append(pageIdValue)
                                    .append("?&sceneId=B01&gameId=").append(downloadRecord.gameId);
                            UrlJumpUtil.openUrl(builder.toString());
                        } else {
                            FrameworkRuntime.getInstance().getEnvironment().startFragment(FeedbackWebFragment.class.getName(), new Bundle());
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Binds recommended games to item views. It uses the list given at construction directly, so
     * that list must be non-null and match what the list displays.
     */
    final class RecommendGameAdapter extends RecyclerView.Adapter {
        Context context;
        DisplayOptions displayOptions;

        List<DownLoadItemDataWrapper> wrappers;

        public RecommendGameAdapter(Context context, List<DownLoadItemDataWrapper> gameList) {
            this.context = context;
            this.wrappers = gameList;
            displayOptions = ImageOptionsFactory.gameIconOptions();
        }

        /**
         * Lets listeners reach the enclosing fragment, for example so RecommendGameResultListener
         * can scroll its recommendList.
         */
        InstallResultFragment getFragment() {
            return InstallResultFragment.this;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.install_result_simple_recommend_game_item, viewGroup, false);
            return new GameViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            DownLoadItemDataWrapper wrapper = wrappers.get(position);
            gameViewHolder.nameTv.setText(wrapper.getGameName());
            gameViewHolder.iconView.setImageUrl(wrapper.getAppIconUrl(), displayOptions);
            // A new listener on each bind captures the current position and wrapper, so a recycled
            // holder acts on the item it now shows.
            gameViewHolder.iconView.setOnClickListener(new RecommendGameClickListener(this, position, wrapper));
            // Logged on every bind, so an item that scrolls back into view is counted again;
            // pageId is whatever the fragment holds at that moment.
            StatManager.getInstance().addStat("rec_show", pageId, String.valueOf(wrapper.getGameId()), "");
        }

        @Override
        public final int getItemCount() {
            return wrappers.size();
        }
    }


    /**
     * Caches the name and icon views of one recommendation item, so binding does no repeated
     * lookups.
     */
    final class GameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public NGImageView iconView;

        public GameViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
            iconView = (NGImageView) itemView.findViewById(R.id.game_icon_iv);
        }
    }
}

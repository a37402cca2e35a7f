/*
 * Shows the outcome of an app install or uninstall, lets the user follow up on it, and on success
 * with a network connection lists recommended games. initViews binds the views and builds the
 * recommendation list, then reads the feedback page ids from config, and only then calls initData.
 * That order matters because initData calls getErrorMessage, which reads those page ids and the
 * adapter. initData merges the bundle arguments with the DownloadRecord fallbacks, fills the
 * title, detail and buttons from resultCode, and records the result on the InstallStatItem.
 * onClick then branches on errorCode, which is either the code read from the arguments or the
 * value 1000 forced on success.
 */
package cn.brivovia.gamemanager.page.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.page.model.RecommendModel;
import cn.brivovia.gamemanager.page.viewholder.DownloadManagerHeadViewHolder;
import cn.brivovia.gamemanager.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.gamemanager.recommend.adapter.RCHorizontalLayoutViewHolder;
import cn.brivovia.gamemanager.recommend.adapter.RCTitleViewHolder;
import cn.brivovia.gamemanager.recommend.pojo.AbsPanelData;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.install.feedback.FeedbackInfo;
import cn.brivovia.install.stat.InstallStatItem;
import cn.brivovia.install.stat.InstallStatWrapper;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.AppLaunchUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.RecyclerViewAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装结果反馈Fragment
 */
public class InstallResultFragment extends BaseBizRootViewFragment implements View.OnClickListener {

    public final static String SCENE_ID = "B01";
    private static final String FEEDBACK_URL_PREFIX = "http://support.example/selfservices/";

    /**
     * Built from File.separator, so it is only a directory prefix; hasSecureContainerTempFile
     * appends a fixed file name to it.
     */
    private static final String SECURE_CONTAINER_PATH_PREFIX = File.separator + "mnt" + File.separator + "asec"
            + File.separator;

    private TextView titleText;
    private TextView detailText;
    private TextView okButton;
    private TextView cancelButton;
    private SVGImageView iconView;
    private TextView gotoGameButton;

    private View changeButton;

    private String packageName;
    private String appName;
    private int errorCode;
    private boolean isUninstall;
    private int gameId;
    /**
     * -1 means there is no feedback page to open. getErrorMessage sets it only for the invalid-APK
     * cases, the -18/-20 cases and -24, and the OK button's fallback branch checks it before
     * navigating.
     */
    private int feedbackType = -1;
    /**
     * Starts as an empty instance so getErrorMessage can read page ids even when the config entry
     * is missing or fails to parse.
     */
    private FeedbackInfo feedbackInfo = new FeedbackInfo();

    private TextView recommendTitle;
    private RecommendModel model;
    private RecyclerView recommendList;
    private RecyclerViewAdapter adapter;

    /**
     * All three come from the "stat_info" parcelable; when it is absent, downloadRecord and
     * statItem stay null and every use below is null-checked.
     */
    private InstallStatWrapper statWrapper;
    private DownloadRecord downloadRecord;
    private InstallStatItem statItem;

    /**
     * Set from the "outsideIntent" argument. It gates the go-to-game button and goBack's finishing
     * of the whole activity.
     */
    private boolean isOutsideIntent;

    @Override
    public View createRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.install_result, viewGroup, false);
    }

    @Override
    public void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.install_result_tv);
        detailText = (TextView) rootView.findViewById(R.id.install_result_detail_tv);
        iconView = (SVGImageView) rootView.findViewById(R.id.install_result_icon);
        gotoGameButton = (TextView) rootView.findViewById(R.id.install_result_goto_9game);

        okButton = (TextView) rootView.findViewById(R.id.install_result_ok);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) rootView.findViewById(R.id.install_result_cancel);
        cancelButton.setOnClickListener(this);

        recommendList = (RecyclerView) rootView.findViewById(R.id.recommend_game_list);
        // Must run before initData, because a successful result calls loadRecommendDataWithFilter,
        // which adds to the adapter created here.
        initRecyclerView();
        recommendContainer = rootView.findViewById(R.id.recommend_game_container);
        recommendTitle = (TextView) rootView.findViewById(R.id.recommend_title);
        changeButton = rootView.findViewById(R.id.ll_change);
        changeButton.setOnClickListener(this);


        View mTitle = rootView.findViewById(R.id.install_result_top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the top bar is sized to the status bar height, so it fills the
            // area behind the status bar.
            mTitle.getLayoutParams().height = KeyboardUtil.getStatusBarHeight();
        }
        // Parsing first means feedbackInfo is ready when initData reaches getErrorMessage on a
        // failure result.
        parseFeedbackInfo();
        initData();
    }


    protected void loadRecommendData() {
        // The model is first created inside initRecyclerView, before initData has set gameId, so
        // the id is pushed in again before every load.
        getModel().setGame(String.valueOf(gameId));
        getModel().loadRecommend(new ListDataCallback<List<AbsPanelData>, Integer>() {
            @Override
            public void onSuccess(List<AbsPanelData> data, Integer datasType) {
                // The callback can arrive after the fragment is detached; touching views then
                // would act on a dead page, so the result is dropped.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                recommendContainer.setVisibility(View.VISIBLE);
                // Reached from the change button. The new panels are added to the adapter's
                // current items.
                adapter.addItems(data);

            }

            @Override
            public void onFailure(String s, String s1) {
            }
        }, appName);
    }


    private View recommendContainer;


    private List<DownLoadItemDataWrapper> downloadItems;
    private RecyclerViewAdapter<DownLoadItemDataWrapper> downloadAdapter;
    private DownloadManagerHeadViewHolder panelViewHolder;

    private void loadRecommendDataWithFilter() {
        getModel().setGame(String.valueOf(gameId));
        getModel().loadRecommend(true, new ListDataCallback<List<AbsPanelData>, Integer>() {
            @Override
            public void onSuccess(List<AbsPanelData> data, Integer datasType) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // An empty or null result leaves the container INVISIBLE, as initData set it, so
                // no blank recommendation block appears.
                if (!CollectionUtils.isEmpty(data)) {
                    recommendContainer.setVisibility(View.VISIBLE);
                    adapter.addItems(data);
                }
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        }, appName);
    }

    private void showGotoGameButton() {
        // isInstallSuccess is only set in the RESULT_OK branch, and initData calls this only when
        // shouldShowRecommend is false. The button therefore appears only for an outside-launched
        // success while the network is unavailable.
        if (isOutsideIntent && isInstallSuccess) {
            gotoGameButton.setVisibility(View.VISIBLE);
            gotoGameButton.setOnClickListener(this);
        }
    }

    private void initData() {

        NgLog.d("InstallApp#  initData");
        Bundle arguments = getBundleArguments();
        isOutsideIntent = arguments.getBoolean("outsideIntent");
        isUninstall = arguments.getBoolean("resultIsUninstall");// 是安装程序还是卸载程序
        // An id of zero or less is replaced further down by downloadRecord.gameId when a record
        // exists.
        gameId = arguments.getInt("game_id"); // 从DownloadRecord中也能取出
        NgLog.d("InstallApp#initData gameid:%d ", gameId);
        packageName = arguments.getString("bundle_package_name");
        NgLog.d("InstallApp#initData mPackageName:%s ", packageName);
        statWrapper = arguments.getParcelable("stat_info");
        if (statWrapper != null) {
            downloadRecord = statWrapper.downloadRecord;
            statItem = statWrapper.installStatItem;
        }
        appName = arguments.getString("app_name");
        // appName falls back first to the record's name and then to "", so the title, the format
        // strings and the recommendation title never receive null.
        if (TextUtils.isEmpty(appName) && downloadRecord != null) {
            appName = downloadRecord.appName;
        }
        if (appName == null) {
            appName = "";
        }
        // An "intent" parcelable takes precedence: its INSTALL_RESULT extra is read with default
        // 1004. Otherwise the plain "code" argument is read, also with default 1004.
        errorCode = arguments.getParcelable("intent") != null ?
                arguments.<Intent>getParcelable("intent").getIntExtra("android.intent.extra.INSTALL_RESULT", 1004) :
                arguments.getInt("code", 1004);
        NgLog.i("InstallApp# Fail the errorCode is = " + this.errorCode);
        // Defaults to 0, which equals Activity.RESULT_CANCELED. It matches neither case below, so
        // the text views and icon keep their layout defaults.
        int resultCode = arguments.getInt("resultCode");

        if (gameId <= 0 && downloadRecord != null) {
            gameId = downloadRecord.gameId;
        }
        NgLog.d("InstallApp#initData gameid:%d ", gameId);
        if (TextUtils.isEmpty(packageName) && downloadRecord != null) {
            packageName = downloadRecord.pkgName;
        }
        NgLog.i("InstallApp# initData mPackageName is = " + packageName);

        switch (resultCode) {
            case Activity.RESULT_OK:
                NgLog.d("InstallApp#  Success");
                int info;
                if (isUninstall) {
                    info = R.string.text_uninstall_game_success;
                    iconView.setSVGDrawable(R.raw.ng_downloadtips_uninstallsucceed_icon);
                } else {
                    info = R.string.text_install_game_success;
                    iconView.setSVGDrawable(R.raw.ng_downloadtips_installsucceed_icon);
                }

                titleText.setText(appName);
                detailText.setText(info);
                // After an uninstall there is no app left to open, so only the cancel button is
                // offered.
                okButton.setVisibility(isUninstall ? View.GONE : View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                // 1000 marks a successful install
                errorCode = 1000;
                if (statItem != null) {
                    statItem.result = 0;
                }

                isInstallSuccess = true;
                break;
            case Activity.RESULT_FIRST_USER:

                int info2 = isUninstall ? R.string.text_uninstall_game_fail : R.string.text_install_game_fail;
                String name = appName;
                // The failure title is a format string filled with the app name, unlike the
                // success title, which is the bare name.
                titleText.setText(getContext().getString(info2, name));
                iconView.setSVGDrawable(R.raw.ng_downloadtips_installdefeat_icon);
                okButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                // getErrorMessage also sets feedbackType and may show okButton again with new
                // text. Because of that it must run after the okButton GONE line above.
                detailText.setText(getErrorMessage(errorCode));
                if (statItem != null) {
                    statItem.errorCode = errorCode;
                    statItem.result = 2;
                }
                break;
        }

        // True only when errorCode is 1000 and the network is not UNAVAILABLE. So recommendations
        // and the go-to-game button never both appear from this method.
        if (shouldShowRecommend()) {
            try {

                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("下了");
                if (!TextUtils.isEmpty(appName)) {
                    // The name is padded with a space on each side, and the color span covers the
                    // whole padded string, spaces included. An empty name skips this piece and
                    // leaves just the two fixed text parts.
                    SpannableString ss = new SpannableString(" " + appName + " ");
                    ss.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.color_fff67b29)),
                            0,
                            ss.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(ss);
                }
                ssb.append("的人还会下载");

                recommendTitle.setText(ssb);
            } catch (Exception e) {
                NgLog.w(e);
            }
            // INVISIBLE rather than GONE keeps the container's space in the layout; the load
            // callback makes it VISIBLE only when data arrives.
            recommendContainer.setVisibility(View.INVISIBLE);
            loadRecommendDataWithFilter();
        } else {
            showGotoGameButton();
        }
    }


    public RecyclerView getRecommendList() {
        return recommendList;
    }


    @Override
    public String getPageName() {
        return "azjgy";
    }

    protected void initRecyclerView() {
        recommendList.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendList.setItemAnimator(null);

        // The view type of each row is the panel's mType, and only types 1 (title) and 4
        // (horizontal game container) are registered below.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<AbsPanelData>() {
            @Override
            public int resolveType(List<AbsPanelData> items, int position) {
                return items.get(position).mType;
            }
        });

        multiTypeAdapter.setHolderCreatedListener(new MultiTypeAdapter.HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int type, final BaseViewHolder holder) {
                if (holder instanceof RCBaseViewHolder) {
                    // Each RC holder gets its own copy of the fragment arguments with column_name
                    // added, so the shared arguments bundle is never modified.
                    Bundle bundle = new Bundle();
                    if (getBundleArguments() != null) {
                        bundle.putAll(getBundleArguments());
                    }
                    bundle.putString("column_name", "azjgy");
                    ((RCBaseViewHolder) holder).setExtras(bundle);
                }
            }
        });


        multiTypeAdapter
                .register(1, R.layout.recommend_column_title_view, RCTitleViewHolder.class);
        multiTypeAdapter
                .register(4, R.layout.recommend_column_game_container, RCHorizontalLayoutViewHolder.class);

        adapter = new RecyclerViewAdapter<>(getContext(), new ArrayList<AbsPanelData>(), multiTypeAdapter);
        recommendList.setAdapter(adapter);
        // The model keeps a reference to the same adapter the list displays.
        getModel().setAdapter(adapter);
    }

    private RecommendModel getModel() {
        // Created lazily with whatever gameId holds at that moment; later calls reuse this
        // instance, so only setGame changes the id it uses.
        if (model == null) {
            model = new RecommendModel(String.valueOf(gameId));
        }
        return model;
    }

    private void parseFeedbackInfo() {
        String feedbackStr = ConfigManager.getInstance().getString("feed_back_page_id");
        if (TextUtils.isEmpty(feedbackStr)) {
            return;
        }
        try {
            // On a JSONException the assignment never happens, so feedbackInfo keeps its previous
            // value.
            feedbackInfo = FeedbackInfo.parse(new JSONObject(feedbackStr));
        } catch (JSONException e) {
            NgLog.w(e.toString());
        }
    }

    private String buildFeedbackUrl(int feedbackId) {
        // For example, feedbackId 12 and gameId 345 give the prefix followed by
        // "12?&sceneId=B01&gameId=345".
        return FEEDBACK_URL_PREFIX + feedbackId + "?&sceneId=" + SCENE_ID + "&gameId=" + gameId;
    }

    @Override
    public void onDestroyView() {
        NgLog.d("InstallApp#  onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        NgLog.d("InstallApp#  onDestroy");
        super.onDestroy();
        if (recommendList != null) {
            // Detaches the adapter so the RecyclerView no longer holds it once the fragment is
            // destroyed.
            recommendList.setAdapter(null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.install_result_ok) {

            // The OK button's action depends on errorCode. For -4, the storage case, it records
            // action 3 and calls onResultDismissed. For 1000, success, it records action 1,
            // launches the package and leaves the page. Any other code records action 4 and opens
            // the feedback page if one was chosen.
            if (errorCode == -4) {
                if (statItem != null) {
                    statItem.userAction = 3;
                }
                onResultDismissed();
            } else if (errorCode == 1000) {
                if (statItem != null) {
                    statItem.userAction = 1;
                }
                AppLaunchUtils.launchApp(getContext(), packageName);
                onBackPressed();

            } else {
                if (statItem != null) {
                    statItem.userAction = 4;
                }
                if (feedbackType != -1) {
                    Navigation.navigate(Uri.parse(buildFeedbackUrl(feedbackType)), new Bundle());
                }
            }
        } else if (id == R.id.install_result_cancel) {
            goHome();
        } else if (id == R.id.install_result_goto_9game) {
            goHome();

        } else if (id == R.id.ll_change) {
            loadRecommendData();
        }
    }

    private boolean isInstallSuccess;

    @Override
    public boolean goBack() {
        NgLog.d("InstallApp#  goBack");
        // Closes the activity only when the page was opened from outside and is the only fragment
        // on the stack. Otherwise it returns false so the normal back handling runs.
        if (getActivity() != null && isOutsideIntent && getEnvironment().getFragmentStackSize() == 1) {
            NgLog.d("InstallApp#  goBack outside");
            try {
                // The exit notification is sent before finish(). If either call throws, the error
                // is logged and the method falls through to return false.
                getEnvironment().sendNotification(Notification.make("base_biz_exit"));
                NgLog.d("InstallApp#  goBack kill");
                getActivity().finish();
                return true;
            } catch (Throwable t) {
                NgLog.e(t);
            }
        }
        NgLog.d("InstallApp#  goBack false");
        return false;

    }


    private void goHome() {

        // Replaces the current page with the home page and passes no arguments.
        Framework.getInstance().getEnvironment().startFragment(PageType.HOME.targetClassName, null, false, 2);

    }

    private boolean hasSecureContainerTempFile() {
        File tempFile1 = new File(SECURE_CONTAINER_PATH_PREFIX + "smdl2tmp1");
        if (tempFile1.exists()) {
            return true;
        }

        return false;
    }

    // failReason is a PackageManager install result code
    private String getErrorMessage(final int failReason) {
        // The OK button text defaults to the "more" label, and only the -4 storage case swaps it.
        // The button is shown only for cases that set needShowFeedback.
        String message;
        String okBtnText = getString(R.string.text_install_fail_more);
        boolean needShowFeedback = false;
        switch (failReason) {
            case -2:
            case -22:
            case -23:
            case -100:
            case -101:
            case -102:
            case -103:
            case -105:
                message = getString(R.string.text_install_fail_invalid_apk);
                needShowFeedback = true;
                // The failure codes are grouped into cases that share one message. Only some of
                // these cases also select a feedback page id from the config.
                feedbackType = feedbackInfo.invalidApkPageId;
                break;

            case -18:
            case -20:
                feedbackType = feedbackInfo.containerErrorPageId;
                // The result of the temp-file check is recorded on the stat item as hasTempFile 1
                // or 0.
                if (hasSecureContainerTempFile()) {
                    if (statItem != null) {
                        statItem.hasTempFile = 1;
                    }
                    message = getString(R.string.text_install_fail_no_secure_container);
                } else {
                    if (statItem != null) {
                        statItem.hasTempFile = 0;
                    }
                    message = getString(R.string.text_install_fail_no_secure_container);
                }
                needShowFeedback = true;
                break;

            case -1:
                message = getString(R.string.text_install_fail_already_install);
                break;

            case -3:
                message = getString(R.string.text_install_fail_invalid_uri);
                break;

            case -4:
                message = getString(R.string.text_install_fail_insufficient_storage);
                // For insufficient storage, the button gets the clean-data label. onClick then
                // takes its -4 branch, which does not use feedbackType.
                okBtnText = getString(R.string.clean_data);
                needShowFeedback = true;
                break;

            case -7:
            case -104:
                message = getString(R.string.text_install_fail_inconsistent_certificates);
                break;

            case -13:
            case -112:
                message = getString(R.string.text_install_fail_pkg_conflict);
                break;

            case -8:
            case -9:
            case -16:
            case -113:
                message = getString(R.string.text_install_fail_cpu_abi_incompatible);
                break;

            case -24:
                message = getString(R.string.text_install_fail_uid_change);
                feedbackType = feedbackInfo.uidChangedPageId;
                needShowFeedback = true;
                break;

            case -11:
                message = getString(R.string.text_install_fail_odex);
                break;

            case -12:
                message = getString(R.string.text_install_fail_older_sdk);
                break;

            case -25:
                message = getString(R.string.text_install_fail_older_pkg);
                break;

            default:
                // Any unlisted code gets the generic message, and which one depends on whether the
                // operation was an uninstall.
                message = getString(isUninstall ? R.string.text_install_fail_not_uninstall
                        : R.string.text_install_fail_not_install);
                break;
        }
        if (needShowFeedback) {
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(okBtnText);
        }

        // The numeric code is always appended. For example, -4 yields the storage message followed
        // by install_error_code formatted with -4.
        return message + getString(R.string.install_error_code, failReason);
    }

    private boolean shouldShowRecommend() {
        // With no network, recommendations are skipped even on success, so initData shows the
        // go-to-game button path instead.
        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            return false;
        }
        return errorCode == 1000;
    }


    private void onResultDismissed() {
    }


}

/*
 * Builds a test screen for Afu dynamic updates. It shows the running version info, prints dynamic
 * update notifications and preload callbacks into a scrolling message log, and its buttons send
 * update requests over IPC or dump the settings store. initViews registers the fragment for
 * dynamicUpdateMessageNotify and as an AfuPreloadHelper callback, and onDestroy removes both, so
 * the two methods must stay paired. All incoming text goes through appendMessage, which prepends
 * it to the log.
 */
package cn.brivovia.gamemanager.business.common.upgrade.afu;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.business.common.upgrade.UpgradeMessageKeys;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import com.norrirel.afu.core.AfuBaseApplication;
import com.norrirel.afu.core.util.UpgradeCleaner;
import com.norrirel.afu.core.preload.AfuPreloadHelper;

import java.util.Map;

public class TestAfuFragment extends BaseBizRootViewFragment implements AfuPreloadHelper.PreloadCallback {

    TextView messageView;
    EditText urlEdit;

    ScrollView scrollView;
    EditText inputEdit;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.fragment_afu_test, container, false);
    }

    @Override
    public void initViews() {
        ToolBar toolBar = findView(AppResources.id.tool_bar);
        toolBar.showDownloadAndMessage("", "");
        toolBar.setRightIcon1Visible(false);
        toolBar.setRightIcon2Visible(false);

        messageView = findView(AppResources.id.text_message);
        urlEdit = findView(AppResources.id.edit_url);
        scrollView = findView(AppResources.id.scroll);

        View testActionArea = findView(AppResources.id.area_test_action);
        testActionArea.setVisibility(View.VISIBLE);

        findView(AppResources.id.btn_all_configs).setOnClickListener(this);
        findView(AppResources.id.btn_clear).setOnClickListener(this);
        findView(AppResources.id.btn_force_update).setOnClickListener(this);
        findView(AppResources.id.btn_update_url).setOnClickListener(this);

        // These defaults stay in place when any lookup below throws, so the header then shows 0
        // and null for whatever was not read.
        int ovc = 0;
        String ovn = null;
        int vc = 0;
        String vn = null;
        String baseline = null;
        try {

            // ovn and ovc come from the AfuBaseApplication instance, while vn and vc come from the
            // installed package info, so the header shows both side by side. If the application is
            // not an AfuBaseApplication, the cast throws and the catch absorbs it.
            ovn = ((AfuBaseApplication) GlobalContext.getInstance().getApplication()).getVersionName();
            ovc = ((AfuBaseApplication) GlobalContext.getInstance().getApplication()).getVersionCode();

            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            vn = packageInfo.versionName;

            vc = packageInfo.versionCode;
            baseline = UpgradeCleaner.getBaseline(packageInfo);
        } catch (Exception e) {
            NgLog.w(e);
        }
        TextView currentVersionText = findView(AppResources.id.text_current_version);
        currentVersionText.setText("ovn=" + ovn + ", ovc=" + ovc + ", baseline=" + baseline + "\nvn=" + vn + ", vc=" + vc);

        // 监听 动态升级消息
        getEnvironment().registerNotification(UpgradeMessageKeys.UpgradeNotifyKeys.dynamicUpdateMessageNotify, this);

        AfuPreloadHelper.getInstance(getContext()).addCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEnvironment().unregisterNotification(UpgradeMessageKeys.UpgradeNotifyKeys.dynamicUpdateMessageNotify, this);
        AfuPreloadHelper.getInstance(getContext()).removeCallback(this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // A null notification, or one without bundle data, is ignored; otherwise its message
        // string is added to the log.
        Bundle data = notification == null ? null : notification.bundleData;
        if (data != null) {
            String message = data.getString("message");
            appendMessage(message);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.btn_force_update) {
            // 强制升级
            Bundle bundle = new BundleBuilder().putBoolean("is_force_update", true).create();
            // Sends the dynamic update check with is_force_update set to true over
            // IPCMessageTransfer, unlike the notification, which is registered through
            // getEnvironment.
            IPCMessageTransfer.sendMessage(UpgradeMessageKeys.UpgradeActionKeys.checkDynamicUpdateVersionAction, bundle);
        } else if (id == AppResources.id.btn_update_url) {
            // 测试预升级
            Bundle bundle = new BundleBuilder().putString("url", urlEdit.getText().toString()).create();
            // Passes the URL text as typed, with no trimming or checking, so an empty field sends
            // an empty url value.
            IPCMessageTransfer.sendMessage(UpgradeMessageKeys.UpgradeActionKeys.testDownloadDynamicUpdateVersionAction, bundle);
        } else if (id == AppResources.id.btn_clear) {
            if (messageView != null) {
                messageView.setText(null);
            }
        } else if (id == AppResources.id.btn_all_configs) {
            if (messageView != null) {
                Map<String, String> configMap = SettingsStore.getInstance().getAllConfigs();
                // A null or empty config map shows no config instead of an empty brace pair.
                messageView.setText(configMap == null || configMap.isEmpty() ? "no config" : configMap.toString());
            }
        }
    }

    private void appendMessage(final String message) {
        if (scrollView != null) {
            // post queues the update on the view's UI thread, so the TextView is touched only
            // there even when a callback arrives on another thread. If scrollView has not been
            // found yet, the message is dropped.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (messageView != null) {
                        // The newest message goes on top, followed by a blank line: adding B to a
                        // log holding A gives B, a blank line, then A.
                        StringBuilder text = new StringBuilder(message).append("\n\n")
                                                                       .append(messageView.getText());
                        messageView.setText(text);
                    }
                }
            });
        }
    }

    @Override
    public void onServiceReady() {
        // Adds a note only when the helper reports the preload as already complete; otherwise
        // nothing is logged.
        if (AfuPreloadHelper.getInstance(getContext()).isPreloadComplete()) {
            String message = "Afu preload is already completed.";
            appendMessage(message);
        }
    }

    @Override
    public void onPreloadStart(String packageName) {
        // Only the package name is logged at preload start. The progress, end, error and
        // upgrade-request callbacks below do nothing.
        String message = packageName;
        appendMessage(message);
    }

    @Override
    public void onPreloadProgress(String packageName, int loadedCount, int totalCount) {

    }

    @Override
    public void onPreloadEnd(String packageName) {

    }

    @Override
    public void onPreloadError(String packageName, int errorCode, String extra) {

    }

    @Override
    public void onUpgradeRequested(String packageName) {
    }
}

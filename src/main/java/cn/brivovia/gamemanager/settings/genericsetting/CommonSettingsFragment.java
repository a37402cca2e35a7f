/*
 * Builds the general settings screen from toggles backed by two stores: the global PrefStore from
 * GlobalContext and the IM global preferences. onFirstTimeInitialize inflates the layout, loads
 * stored values into the toggles and registers this fragment as both click and check listener.
 * From then on, onCheckedChanged handles presses on the toggles themselves, while onClick handles
 * row taps, opening the status bar tools screen and the background cache-clearing task. The coin
 * notification flag is stored under a key suffixed with the user id read at setup, so each account
 * keeps its own value.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.storage.cache.ModuleCacheManager;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.storage.process.ProcessPrefsManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

/**
 * One instance serves as the listener for every control wired in setup, and both callbacks branch
 * on the view id to tell the controls apart.
 */
public class CommonSettingsFragment extends BizSubFragmentWraper implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private View clearCacheButton;
    private ScrollView scrollView;
    private ToggleButton saveFlowToggle;
    private ToggleButton recommendContentToggle;
    private ToggleButton imNotificationToggle;
    /**
     * Read only once, in onFirstTimeInitialize; saveCoinNotification reuses it, so writes go to
     * the key of the account that was active when the screen was built.
     */
    private int userId;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater layoutInflater, ViewGroup container, Bundle arguments) {
        setContentView(MainResources.layout.settings_common);

        scrollView = (ScrollView) findViewById(MainResources.id.settingScrollViewID);
        // Example: user id 1024 makes the coin toggle read and write the key
        // prefs_get_coins_notification_1024.
        userId = AccountFacade.getService().getUserId();

        clearCacheButton = findViewById(MainResources.id.btnClearCache);
        clearCacheButton.setOnClickListener(this);

        ToggleButton receive_notification = (ToggleButton) findViewById(MainResources.id.receiveNotification);
        receive_notification.setOnCheckedChangeListener(this);
        ToggleButton no_images_loading = (ToggleButton) findViewById(MainResources.id.cbNoImages);
        no_images_loading.setOnCheckedChangeListener(this);

        PrefStore prefs = GlobalContext.getInstance().getStorage();
        // Starts unchecked every time; no stored value is read for it.
        no_images_loading.setChecked(false);
        // A missing key reads as true, so notifications show as on until the user turns them off.
        receive_notification.setChecked(prefs.getBoolean("pref_receive_notifications", true));

        //imnotification
        imNotificationToggle = (ToggleButton) findViewById(MainResources.id.receiveIMNotification);
        // Also defaults to true when unset; this value comes from the IM preferences, not from
        // PrefStore.
        imNotificationToggle.setChecked(ImPreferences.getGlobalPreferences(mApp).getBoolean("pref_receive_im_notifications", true));
        imNotificationToggle.setOnCheckedChangeListener(this);
        ToggleButton receiveCoinNotification = (ToggleButton) findViewById(MainResources.id.receiveCoinNotification);
        // The key carries the user id, so on a fresh account it reads the default true.
        receiveCoinNotification.setChecked(prefs.getBoolean("prefs_get_coins_notification_" + userId, true));
        receiveCoinNotification.setOnCheckedChangeListener(this);

        saveFlowToggle = (ToggleButton) findViewById(MainResources.id.tb_save_flow);
        saveFlowToggle.setChecked(ImPreferences.getGlobalPreferences(mApp).getBoolean("pref_receive_im_save_flow", false));
        saveFlowToggle.setOnCheckedChangeListener(this);
        findViewById(MainResources.id.layout_im_save_flow_setting).setOnClickListener(this);

        recommendContentToggle = (ToggleButton) findViewById(MainResources.id.tb_recommend_content);
        // Always starts checked; no stored state is loaded for this toggle.
        recommendContentToggle.setChecked(true);//默认是打开的
        recommendContentToggle.setOnCheckedChangeListener(this);
        findViewById(MainResources.id.layout_recommend_content_setting).setOnClickListener(this);

        //状态栏小工具设置
        View toolsSettingBtn = findViewById(MainResources.id.btn_goto_bar_tools);
        toolsSettingBtn.setOnClickListener(this);


        // When the spread resource bool is false, the whole IM notification row is hidden,
        // although its toggle was still loaded and wired above.
        if (!getResources().getBoolean(MainResources.bool.spread)) {
            findViewById(MainResources.id.layout_im_notif_setting).setVisibility(View.GONE);
        }

    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle("通用设置");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each branch matches one clickable id registered in onFirstTimeInitialize.
        if (id == MainResources.id.btn_goto_bar_tools) {
            StatManager.getInstance().track("btn_status_bar_tools_settings", "sz_tysz");
            // The next screen is opened through the framework environment by class name, with no
            // arguments.
            Framework.getInstance().getEnvironment().startFragment(StatusBarToolsSettingsFragment.class.getName(), null);
        } else if (id == MainResources.id.btnClearCache) {
            StatManager.getInstance().track("btn_clearcache`tysz_qchc``");
            ToastUtil.showToast(getContext(), "开始清除缓存...");
            // Disabled before the task is queued, so repeated taps cannot queue more runs.
            clearCacheButton.setEnabled(false);
            TaskRunner.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // 删除搜索历史数据
                    ProcessPrefsManager.getInstance().getPrefs().remove("search_history");
                    // 清除模块缓存数据
                    final long cacheSize = ModuleCacheManager.getCacheSize(mApp);
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A size of zero or less shows the plain completion toast; a positive
                            // size appends the formatted amount.
                            if (cacheSize <= 0) {
                                ToastUtil.showToast(getContext(), "清除缓存完成");
                            } else {
                                ToastUtil.showToast(getContext(), "清除缓存完成,"
                                        + "释放了" + FileUtils2.formatSize(cacheSize) + "空间");
                            }
                        }
                    });
                }
            });
        } else if (id == MainResources.id.layout_im_save_flow_setting) {
            // Tapping the row flips the toggle in code. isPressed is then false, so
            // onCheckedChanged skips saving and the row tap is persisted here.
            saveFlowToggle.setChecked(!saveFlowToggle.isChecked());
            ImPreferences.getGlobalPreferences(mApp).edit()
                    .putBoolean("pref_receive_im_save_flow", saveFlowToggle.isChecked())
                    .commit();
        } else if (id == MainResources.id.layout_recommend_content_setting) {
            // This is a code change, so isPressed is false and onCheckedChanged logs nothing for a
            // row tap.
            recommendContentToggle.setChecked(!recommendContentToggle.isChecked());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only on changes made by a real press. This filters out the setChecked calls made
        // during setup and by row taps, so they log no stats here; the save-flow row tap is saved
        // in onClick.
        if (buttonView.isPressed()) {
            // The id picks which preference and stat to handle; toggles with no branch here are
            // ignored.
            int id = buttonView.getId();

            if (id == MainResources.id.receiveNotification) {
                // Written straight to the global PrefStore, the same key onFirstTimeInitialize
                // reads.
                GlobalContext.getInstance().getStorage().putBoolean("pref_receive_notifications", isChecked);
                if (isChecked) {
                    StatManager.getInstance().track("btn_turnon", "tysz_tzlxx");
                } else {
                    StatManager.getInstance().track("btn_turnoff", "tysz_tzlxx");
                }
            } else if (id == MainResources.id.receiveIMNotification) {
                NgLog.i("receiveIMNotification check is " + isChecked);
                if (isChecked) {
                    StatManager.getInstance().track("btn_turnon", "tysz_lttzl");
                } else {
                    StatManager.getInstance().track("btn_turnoff", "tysz_lttzl");
                }
                // The stat is tracked first, then the value is stored and the broadcast sent.
                saveImNotification(isChecked);
            } else if (id == MainResources.id.receiveCoinNotification) {
                saveCoinNotification(isChecked);
            } else if (id == MainResources.id.tb_save_flow) {
                ImPreferences.getGlobalPreferences(mApp).edit()
                        .putBoolean("pref_receive_im_save_flow", saveFlowToggle.isChecked())
                        .commit();
                if (saveFlowToggle.isChecked()) {
                    StatManager.getInstance().track("btn_turnon", "tysz_ltsll");
                } else {
                    StatManager.getInstance().track("btn_turnoff", "tysz_ltsll");
                }
            } else if (id == MainResources.id.tb_recommend_content) {
                //stat
                if (recommendContentToggle.isChecked()) {
                    // Logs 1 when switched on and 0 when off; this branch stores no preference.
                    BizLogBuilder.ofStat("block_click")
                            .put("column_name", "tjkg")
                            .put("column_element_name", "1").commit();
                } else {
                    BizLogBuilder.ofStat("block_click")
                            .put("column_name", "tjkg")
                            .put("column_element_name", "0").commit();
                }
            }
        }

    }

    /**
     * Commits the IM flag, then sends the config-update broadcast action so listeners for it can
     * react to the change.
     */
    private void saveImNotification(boolean isChecked) {
        ImPreferences.getGlobalPreferences(mApp).edit()
                .putBoolean("pref_receive_im_notifications", isChecked)
                .commit();
        Intent configChangeIntent = new Intent("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CONFIG_UPDATE");
        // Needs the fragment to be attached; it is called only from a user press, while the screen
        // is showing.
        getActivity().sendBroadcast(configChangeIntent);
    }

    private void saveCoinNotification(boolean isChecked) {
        // Uses the user id cached at setup to build the per-account key.
        GlobalContext.getInstance().getStorage().putBoolean("prefs_get_coins_notification_" + userId, isChecked);
    }


    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // The base scroll runs first, then this screen's own scroll view is moved to its top edge.
        scrollView.scrollTo(0, 0);
    }
}

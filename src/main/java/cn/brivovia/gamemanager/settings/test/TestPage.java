/*
 * Builds a developer settings screen. Its controls read and write backend host overrides,
 * reporting intervals, log levels and environment switches, and some controls deliberately crash
 * the process for testing. onCreateView inflates the layout once and fills each field from the
 * key-value store, falling back to resource arrays or string resources. It then attaches a
 * listener object to most controls, passing this fragment so the listeners can call back into its
 * package-level helpers. Those helpers keep the H5 URL-host JSON under one key in the same store,
 * send framework messages and look up a process id. The network label is written at creation and
 * rewritten each time the registered network-change event arrives through onNotify.
 */
package cn.brivovia.gamemanager.settings.test;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.browser.BrowserProxyPolicy;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.maso.MasoHelper;
import cn.brivovia.library.network.net.dns.LiveHostConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.u3wrap.log.LogConfig;

import com.uc.crashsdk.JNIBridge;

import java.io.File;
import java.io.IOException;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * Subscribes to the network-change event by name; onNotify matches the same string literal, so the
 * two must change together.
 */
@RegisteredEvents(value = "base_biz_network_state_changed")
public class TestPage extends BrivoviaBizFragment implements View.OnClickListener {

    boolean firstRadioEnabled = true;

    boolean secondRadioEnabled = true;

    boolean thirdRadioEnabled = true;

    boolean fourthRadioEnabled = true;

    /**
     * The store comes from AppVersionStep, the same one the H5 URL-host helpers read and write. It
     * is assigned during the first onCreateView, so it is null before then.
     */
    KeyValueStore prefStorage;

    /**
     * Filled from a resource array in onCreateView. Its default is read at index 1, so the
     * resource needs at least two entries; the guild, sns, imbiz, dsAddr, dsPort and pubAccount
     * arrays have the same requirement.
     */
    String[] apiHostValues;

    /**
     * Labels for the radio buttons. onCreateView reads indexes 0 to 4, so the resource must hold
     * at least five entries.
     */
    private String[] apiHostNames;

    String[] guildApiHostValues;

    String[] snsApiHostValues;

    String[] imbizApiHostValues;

    String[] dsAddrApiHostValues;

    String[] dsPortApiHostValues;

    String[] pubAccountApiHostValues;

    /**
     * Unlike the other value arrays, this one is read only at index 0.
     */
    String[] bxBizApiHostValues;

    /**
     * Static, so every instance shares it and it holds the activity of whichever view was set up
     * last. It is assigned near the end of onCreateView's setup.
     */
    static Activity hostActivity;

    // triggers a crash in the native layer of the crash sdk
    void triggerNativeCrash(int type) {
        // The type value goes straight to the native side; the second argument is always 0 here.
        JNIBridge.nativeCrash(type, 0);
    }

    /**
     * Serialises the whole object into one string under a single key. A null object stores null
     * under that key rather than an empty object.
     */
    void saveH5RemoteUrlHost(JSONObject object) {
        AppVersionStep.getInstance().getStorage()
                .putString("prefs_key_h5_remote_url_host", object != null ? object.toString() : null);
    }

    // pid of the running popstar process, or a fallback value when it is not running
    int findPopstarPid() {
        // Walks the running app processes from ActivityManager ("activity" is the ACTIVITY_SERVICE
        // name) and returns the pid of the first one whose name equals the fixed package string.
        int pid;
        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) context.getSystemService("activity"))
                .getRunningAppProcesses()) {
            // pid is overwritten on each pass but returned only on a name match. When nothing
            // matches, the assignment after the loop replaces the last pid seen, so callers can
            // recognise "not running" only by comparing with that constant.
            pid = info.pid;
            if (info.processName.equals("com.wpd.game.popstar")) {
                return pid;
            }
        }
        pid = 10086111;
        return pid;
    }

    JSONObject loadH5RemoteUrlHost() {
        // Reads the string that saveH5RemoteUrlHost wrote under the same key. When parsing yields
        // null an empty object is returned, so callers never receive null.
        JSONObject object = JsonUtils.parseJsonObject(AppVersionStep.getInstance().getStorage()
                .getString("prefs_key_h5_remote_url_host", null));
        return object == null ? new JSONObject() : object;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while rootView is still null, so a repeated call reuses the existing
        // hierarchy and listeners. Every assignment below therefore happens once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.settings_test, container, false);

            prefStorage = AppVersionStep.getInstance().getStorage();
            // These arrays must be loaded before the field defaults further down index into them.
            // The order of entries in each resource decides which entry becomes the default.
            apiHostValues = context.getResources().getStringArray(R.array.api_host_list_values);
            apiHostNames = context.getResources().getStringArray(R.array.api_host_list_names);
            guildApiHostValues = context.getResources().getStringArray(R.array.guild_api_host_list_values);
            snsApiHostValues = context.getResources().getStringArray(R.array.sns_api_host_list_values);
            imbizApiHostValues = context.getResources().getStringArray(R.array.imbiz_api_host_list_values);
            dsAddrApiHostValues = context.getResources().getStringArray(R.array.dsAddr_api_host_list_values);
            dsPortApiHostValues = context.getResources().getStringArray(R.array.dsPort_api_host_list_values);
            pubAccountApiHostValues = context.getResources().getStringArray(R.array.pubAccount_api_host_list_values);
            bxBizApiHostValues = context.getResources().getStringArray(R.array.bx_biz_api_host_list_values);

            // This has to follow inflation, because the label is looked up under rootView.
            refreshNetworkText();
            RelativeLayout topLayout = (RelativeLayout) findRootViewById(R.id.top_bar_linearlayout);
            View back = topLayout.findViewById(R.id.btnHeaderBarBack);
            // The back button is the one control routed to this fragment's own onClick; the other
            // controls get dedicated listener objects.
            back.setOnClickListener(this);

            // Product and test prefixes are paired by index: pair 0 fills the first
            // pattern/replacement row and pair 1 the second, so both arrays need at least two
            // entries. The reuse listeners receive the arrays so they can restore these presets.
            final String[] gamePrefixs = context.getResources().getStringArray(R.array.h5_url_host_product_values);
            final String[] testPrefixs = context.getResources().getStringArray(R.array.h5_url_host_test_values);
            final EditText editText1 = (EditText) findRootViewById(R.id.editText_h5_pattern1);
            final EditText editText2 = (EditText) findRootViewById(R.id.editText_h5_replace1);
            editText1.setText(gamePrefixs[0]);
            editText2.setText(testPrefixs[0]);

            final EditText editText3 = (EditText) findRootViewById(R.id.editText_h5_pattern2);
            final EditText editText4 = (EditText) findRootViewById(R.id.editText_h5_replace2);
            editText3.setText(gamePrefixs[1]);
            editText4.setText(testPrefixs[1]);

            findRootViewById(R.id.btn_replace1).setOnClickListener(new UpdateJsonClickListener(this, editText1, editText2));
            findRootViewById(R.id.btn_reuse1).setOnClickListener(new PresetZeroClickListener(this, editText1, gamePrefixs, editText2, testPrefixs));
            findRootViewById(R.id.btn_replace2).setOnClickListener(new SaveFieldClickListener(this, editText3, editText4));
            findRootViewById(R.id.btn_reuse2).setOnClickListener(new PresetOneClickListener(this, editText3, gamePrefixs, editText4, testPrefixs));

            RadioGroup radioGroup1 = (RadioGroup) findRootViewById(R.id.radiogroup1);
            RadioGroup radioGroup2 = (RadioGroup) findRootViewById(R.id.radiogroup2);
            RadioGroup accountGroup = (RadioGroup) findRootViewById(R.id.account_radiogroup);
            RadioGroup guildGroup = (RadioGroup) findRootViewById(R.id.guild_radio_group);
            RadioGroup snsGroup = (RadioGroup) findRootViewById(R.id.sns_radio_group);
            RadioGroup dsPortGroup = (RadioGroup) findRootViewById(R.id.dsPort_radio_group);
            Spinner imSpinner = (Spinner) findRootViewById(R.id.imbiz_spinner);
            Spinner dsAddrSpinner = (Spinner) findRootViewById(R.id.dsAddr_spinner);
            Spinner pubAccountSpinner = (Spinner) findRootViewById(R.id.pubAccount_spinner);
            Spinner bxBizSpinner = (Spinner) findRootViewById(R.id.bx_biz_spinner);
            final RadioButton radio1 = (RadioButton) findRootViewById(R.id.radiobutton1);
            final RadioButton h5Radio1 = (RadioButton) findRootViewById(R.id.h5_radio1);
            final RadioButton guildRadio1 = (RadioButton) findRootViewById(R.id.guild_radio1);
            final RadioButton snsRadio1 = (RadioButton) findRootViewById(R.id.sns_radio1);
            final RadioButton dsPortRadio1 = (RadioButton) findRootViewById(R.id.dsPort_radio1);
            // Rows one to three share their labels across all five groups. From row four the
            // guild, sns and dsPort groups switch to the generic "other" string, and only the
            // first two groups have a fifth button.
            radio1.setText(apiHostNames[0]);
            h5Radio1.setText(apiHostNames[0]);
            guildRadio1.setText(apiHostNames[0]);
            snsRadio1.setText(apiHostNames[0]);
            dsPortRadio1.setText(apiHostNames[0]);
            final RadioButton radio2 = (RadioButton) findRootViewById(R.id.radiobutton2);
            final RadioButton h5Radio2 = (RadioButton) findRootViewById(R.id.h5_radio2);
            final RadioButton guildRadio2 = (RadioButton) findRootViewById(R.id.guild_radio2);
            final RadioButton snsRadio2 = (RadioButton) findRootViewById(R.id.sns_radio2);
            final RadioButton dsPortRadio2 = (RadioButton) findRootViewById(R.id.dsPort_radio2);
            radio2.setText(apiHostNames[1]);
            h5Radio2.setText(apiHostNames[1]);
            guildRadio2.setText(apiHostNames[1]);
            snsRadio2.setText(apiHostNames[1]);
            dsPortRadio2.setText(apiHostNames[1]);
            final RadioButton radio3 = (RadioButton) findRootViewById(R.id.radiobutton3);
            final RadioButton h5Radio3 = (RadioButton) findRootViewById(R.id.h5_radio3);
            final RadioButton guildRadio3 = (RadioButton) findRootViewById(R.id.guild_radio3);
            final RadioButton snsRadio3 = (RadioButton) findRootViewById(R.id.sns_radio3);
            final RadioButton dsPortRadio3 = (RadioButton) findRootViewById(R.id.dsPort_radio3);
            radio3.setText(apiHostNames[2]);
            h5Radio3.setText(apiHostNames[2]);
            guildRadio3.setText(apiHostNames[2]);
            snsRadio3.setText(apiHostNames[2]);
            dsPortRadio3.setText(apiHostNames[2]);
            final RadioButton radio4 = (RadioButton) findRootViewById(R.id.radiobutton4);
            final RadioButton h5Radio4 = (RadioButton) findRootViewById(R.id.h5_radio4);
            final RadioButton guildRadio4 = (RadioButton) findRootViewById(R.id.guild_radio4);
            final RadioButton snsRadio4 = (RadioButton) findRootViewById(R.id.sns_radio4);
            final RadioButton dsPortRadio4 = (RadioButton) findRootViewById(R.id.dsPort_radio4);
            radio4.setText(apiHostNames[3]);
            h5Radio4.setText(apiHostNames[3]);
            guildRadio4.setText(R.string.other);
            snsRadio4.setText(R.string.other);
            dsPortRadio4.setText(R.string.other);
            final RadioButton radio5 = (RadioButton) findRootViewById(R.id.radiobutton5);
            final RadioButton h5Radio5 = (RadioButton) findRootViewById(R.id.h5_radio5);
            radio5.setText(apiHostNames[4]);
            h5Radio5.setText(apiHostNames[4]);
            final EditText editText = (EditText) findRootViewById(R.id.editText1);
            final EditText h5Edit = (EditText) findRootViewById(R.id.h5_edit);
            final EditText guildEdit = (EditText) findRootViewById(R.id.guild_edit);
            final EditText snsEdit = (EditText) findRootViewById(R.id.sns_edit);
            final EditText imbizEdit = (EditText) findRootViewById(R.id.et_im_biz);
            final EditText dsAddrEdit = (EditText) findRootViewById(R.id.et_ds_addr);
            final EditText dsPortEdit = (EditText) findRootViewById(R.id.et_ds_port);
            final EditText pubAccountEdit = (EditText) findRootViewById(R.id.et_public_account);
            final EditText liveApiEdit = (EditText) findRootViewById(R.id.et_live_biz);
            final EditText danmuIpApiEdit = (EditText) findRootViewById(R.id.et_danmu_ip_biz);
            final EditText danmuPortApiEdit = (EditText) findRootViewById(R.id.et_danmu_port_biz);
            final EditText bxBizEdit = (EditText) findRootViewById(R.id.et_bx_biz);
            moveCursorToEnd(editText);
            // One listener instance serves all six radio groups and holds every edit field it may
            // write into. A second shared instance does the same for the four spinners.
            RadioGroupTextListener radioGroupTextListener = new RadioGroupTextListener(this, editText, guildEdit, snsEdit, dsPortEdit, h5Edit);
            SpinnerSelectListener spinnerSelectListener = new SpinnerSelectListener(this, imbizEdit, dsAddrEdit, pubAccountEdit, bxBizEdit);
            radioGroup1.setOnCheckedChangeListener(radioGroupTextListener);
            radioGroup2.setOnCheckedChangeListener(radioGroupTextListener);
            accountGroup.setOnCheckedChangeListener(radioGroupTextListener);
            guildGroup.setOnCheckedChangeListener(radioGroupTextListener);
            snsGroup.setOnCheckedChangeListener(radioGroupTextListener);
            dsPortGroup.setOnCheckedChangeListener(radioGroupTextListener);
            imSpinner.setOnItemSelectedListener(spinnerSelectListener);
            dsAddrSpinner.setOnItemSelectedListener(spinnerSelectListener);
            pubAccountSpinner.setOnItemSelectedListener(spinnerSelectListener);
            bxBizSpinner.setOnItemSelectedListener(spinnerSelectListener);
            // Each host field shows the stored override when one exists, otherwise a resource
            // default. For example, with no saved client host the field shows apiHostValues[1].
            String host = prefStorage.getString("pref_setting_client_api_host", apiHostValues[1]);
            editText.setText(host);
            // The H5 host falls back to the client API array, not a separate H5 array.
            final String h5Host = prefStorage.getString("pref_setting_client_h5_api_host", apiHostValues[1]);
            h5Edit.setText(h5Host);

            Button btn1 = (Button) findRootViewById(R.id.btn1);
            btn1.setOnClickListener(new ClientApiSaveListener(this, editText));

            View h5Button1 = findRootViewById(R.id.h5_btn);
            h5Button1.setOnClickListener(new H5ApiSaveListener(this, h5Edit));

            String guild_host = prefStorage.getString("pref_setting_client_guild_api_host", guildApiHostValues[1]);
            guildEdit.setText(guild_host);
            findRootViewById(R.id.guild_btn).setOnClickListener(new GuildAddressSaveListener(this, guildEdit));

            String sns_host = prefStorage.getString("pref_setting_client_sns_api_host", snsApiHostValues[1]);
            snsEdit.setText(sns_host);
            findRootViewById(R.id.sns_btn).setOnClickListener(new SnsAddressSaveListener(this, snsEdit));

            String im_biz_host = prefStorage.getString("pref_setting_client_im_biz_api_host", imbizApiHostValues[1]);
            imbizEdit.setText(im_biz_host);
            findRootViewById(R.id.btn_im_biz).setOnClickListener(new ImBizAddressSaveListener(this, imbizEdit));
            // bx biz defaults to index 0, and its save listener also receives imbizEdit alongside
            // its own field.
            String bx_biz_host = prefStorage.getString("pref_setting_client_bx_biz_api_host", bxBizApiHostValues[0]);
            bxBizEdit.setText(bx_biz_host);
            findRootViewById(R.id.btn_bx_biz).setOnClickListener(new BxBizAddressSaveListener(this, imbizEdit, bxBizEdit));
            String ds_host = prefStorage.getString("pref_setting_client_ds_api_host", dsAddrApiHostValues[1]);
            dsAddrEdit.setText(ds_host);
            findRootViewById(R.id.btn_ds_chat).setOnClickListener(new DsAddressSaveListener(this, dsAddrEdit));
            String dsPort_host = prefStorage.getString("pref_setting_client_ds_port_api_host", dsPortApiHostValues[1]);
            dsPortEdit.setText(dsPort_host);
            findRootViewById(R.id.btn_ds_port).setOnClickListener(new DsPortSaveListener(this, dsPortEdit));
            String pub_account_host = prefStorage.getString("pref_setting_client_public_account_biz_api_host", pubAccountApiHostValues[1]);
            pubAccountEdit.setText(pub_account_host);
            findRootViewById(R.id.btn_public_account).setOnClickListener(new PublicAccountSaveListener(this, pubAccountEdit));
            // The live host config's host is the default when no live host has been saved.
            LiveHostConfig liveHostConfig = new LiveHostConfig();
            String host1 = liveHostConfig.getHost();
            String liveHost = prefStorage.getString("pref_setting_client_live_api_host", host1);
            liveApiEdit.setText(liveHost);
            findRootViewById(R.id.btn_live_biz).setOnClickListener(new LiveApiSaveListener(this, liveApiEdit));
            // Danmu ip and port fall back to string resources rather than to arrays.
            String danmu_ip_host = prefStorage.getString("pref_setting_client_danmu_ip_api_host", getString(R.string.live_server_danmu_service_ip));
            danmuIpApiEdit.setText(danmu_ip_host);
            findRootViewById(R.id.btn_danmu_ip_biz).setOnClickListener(new DanmuIpSaveListener(this, danmuIpApiEdit));
            String danmu_port_host = prefStorage.getString("pref_setting_client_danmu_port_api_host", getString(R.string.live_server_danmu_service_port));
            danmuPortApiEdit.setText(danmu_port_host);
            findRootViewById(R.id.btn_danmu_port_biz).setOnClickListener(new DanmuPortSaveListener(this, danmuPortApiEdit));
            //数据上报间隔
            final EditText stateTimeEdit = (EditText) findRootViewById(R.id.editText2);
            int statSendInterval = context.getResources().getInteger(R.integer.send_stat_interval);
            // A stored interval overrides the resource default, and "" + int turns it into text; a
            // stored 60 shows as "60".
            stateTimeEdit.setText("" + prefStorage.getInt("setting_state_time", statSendInterval));
            moveCursorToEnd(stateTimeEdit);
            Button btnSaveStatSendInterval = (Button) findRootViewById(R.id.btn2);
            btnSaveStatSendInterval.setOnClickListener(new SaveStateTimeClickListener(this, stateTimeEdit));

            final EditText notifyTimerstEdit = (EditText) findRootViewById(R.id.editText3);
            // The resource int is boxed by Integer.valueOf, then unboxed and widened to long so it
            // can serve as getLong's default.
            long notificationsInterval = Integer.valueOf(context.getResources().getInteger(R.integer.notifications_interval));
            notifyTimerstEdit.setText("" + prefStorage.getLong("setting_notifications_time", notificationsInterval));
            moveCursorToEnd(notifyTimerstEdit);
            Button btnSaveNoticeInterval = (Button) findRootViewById(R.id.btn3);
            btnSaveNoticeInterval.setOnClickListener(new SaveNotificationsIntervalClickListener(this, notifyTimerstEdit));

            final EditText atEditText = (EditText) findRootViewById(R.id.et_alarm_reset);
            // The alarm field is never read from storage; it always starts at 300 * 1000 = 300000,
            // and the cursor is then placed after those six digits.
            atEditText.setText("" + (300 * 1000));
            moveCursorToEnd(atEditText);
            ((Button) findRootViewById(R.id.btn_alarm_reset)).setOnClickListener(new AlarmResetClickListener(this));

            ((LinearLayout) findRootViewById(R.id.ly4)).setOnClickListener(new Ly4ClickListener(this));
            ((LinearLayout) findRootViewById(R.id.lvEixt)).setOnClickListener(new ExitClickListener(this));
            ((LinearLayout) findRootViewById(R.id.lyShowInfo)).setOnClickListener(new ShowInfoClickListener(this));

            ((LinearLayout) findRootViewById(R.id.lvInject)).setOnClickListener(new InjectTestClickListener(this));
            // A one-element array gives both account listeners the same mutable flag. Each
            // receives this reference, so a value written through one is seen by the other. It
            // starts as true.
            final boolean[] accountFlag = new boolean[]{true};
            final RadioGroup accountRadioGroup = (RadioGroup) findRootViewById(R.id.radiogroup_account);

            accountRadioGroup.setOnCheckedChangeListener(new AccountCheckedChangeListener(this, accountFlag));

            findRootViewById(R.id.btn_account_apply).setOnClickListener(new SwitchAccountEnvListener(this, accountFlag));

            String outSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // This must be the same path that setAccountTestFlag builds; if they differ, the radio
            // state and the toggle stop matching.
            File file = new File(outSdPath + "/accountTest");//文件路径

            // The change listener is registered above, so this initial check can fire it. A
            // missing file selects test and an existing file selects release, which matches
            // setAccountTestFlag: true deletes the file and false creates it.
            accountRadioGroup.check(!file.exists() ? R.id.radiobutton_account_test : R.id.radiobutton_account_release);

            //android 原生页面直接跳转
            final EditText testPageEdit = (EditText) findRootViewById(R.id.test_page_edit);
            // Pre-fills the last stored jump target; when the key is absent the field is left
            // empty.
            testPageEdit.setText(AppVersionStep.getInstance().getStorage().getString("INITJUMPTOPAGE", ""));
            findRootViewById(R.id.test_page_jump_btn).setOnClickListener(new JumpToPageClickListener(this, testPageEdit));


            final EditText postDetailEdit = (EditText) findRootViewById(R.id.test_page_post_detail);

            findRootViewById(R.id.test_page_post_detail_jump_btn).setOnClickListener(new ForumIdClickListener(this, postDetailEdit));

            findRootViewById(R.id.tv_test_chat_page).setOnClickListener(new ChatEnterListener(this));

            findRootViewById(R.id.ll_open_simple_data_storage_test).setOnClickListener(new OpenStorageFragmentListener(this));

            final RadioGroup h5logRadioGroup = (RadioGroup) findRootViewById(R.id.radiogroup_h5log);
            // Maps log level 0, 1 and 2 to the w, open and close buttons; any other level leaves
            // no button checked.
            switch (LogConfig.Switch.getLevel()) {
                case 0:
                    h5logRadioGroup.check(R.id.radiobutton_h5log_w);
                    break;
                case 1:
                    h5logRadioGroup.check(R.id.radiobutton_h5log_open);
                    break;
                case 2:
                    h5logRadioGroup.check(R.id.radiobutton_h5log_close);
                    break;
                default:
                    break;
            }

            // Registered after the initial check, so restoring the current level does not fire
            // this listener.
            h5logRadioGroup.setOnCheckedChangeListener(new H5LogRadioListener(this));

            ((LinearLayout) findRootViewById(R.id.useAndroidWV)).setOnClickListener(new LogLevelTwoClickListener(this));
            ((LinearLayout) findRootViewById(R.id.useDefaultWV)).setOnClickListener(new LogLevelOneClickListener(this));

            // The environment pair comes from parsing the given string. When that yields null, the
            // environment group and its apply button are disabled and get no listeners.
            MasoHelper.EnvConfigPair pair = JsonUtils.parseObject("", MasoHelper.EnvConfigPair.class);
            final RadioGroup maso_radioGroup = (RadioGroup) findRootViewById(R.id.radiogroup_maga);
            final View btn_maga_apply = findRootViewById(R.id.btn_maga_apply);
            final EditText mMagaEditText = (EditText) findRootViewById(R.id.editText_maga_host);

            if (pair == null) {
                maso_radioGroup.setEnabled(false);
                btn_maga_apply.setEnabled(false);
            } else {
                // Here the listeners are attached before the initial check below, so that check
                // can fire the checked listener.
                maso_radioGroup.setOnCheckedChangeListener(new MagaEnvCheckedListener(this, pair, mMagaEditText));
                btn_maga_apply.setOnClickListener(new MagaEnvConfirmClickListener(this, maso_radioGroup, pair));

                MasoHelper.EnvConfig envConfig = MasoHelper.getEnvConfig();
                // A missing environment config counts as release. A name other than test or
                // release leaves both buttons unchecked.
                String envDesc = envConfig != null ? envConfig.name : "release";
                if ("test".equals(envDesc)) {
                    maso_radioGroup.check(R.id.radiobutton_maga_test);
                } else if ("release".equals(envDesc)) {
                    maso_radioGroup.check(R.id.radiobutton_maga_release);
                }
            }

            findRootViewById(R.id.btn_afu_test).setOnClickListener(new OpenAfuFragmentListener(this));

            hostActivity = getActivity();

            findRootViewById(R.id.main_java_crash_test).setOnClickListener(
                    new ResetClickListener(this));
            findRootViewById(R.id.main_java_bg_crash_test).setOnClickListener(
                    new MainJavaBgCrashClickListener(this));
            findRootViewById(R.id.oom_crash_test).setOnClickListener(
                    new OomCrashClickListener(this));
            findRootViewById(R.id.main_native_crash_test).setOnClickListener(
                    new MainNativeCrashClickListener(this));
            findRootViewById(R.id.main_native_bg_crash_test).setOnClickListener(
                    new MainNativeBgCrashClickListener(this));
            findRootViewById(R.id.core_java_crash_test).setOnClickListener(
                    new CoreJavaCrashClickListener(this));
            findRootViewById(R.id.core_native_crash_test).setOnClickListener(
                    new CoreNativeCrashClickListener(this));

            findRootViewById(R.id.btnJumpTmallDetail).setOnClickListener(new DetailJumpListener(this));
            findRootViewById(R.id.btnJumpTmallUrl).setOnClickListener(new UriJumpListener(this));
            findRootViewById(R.id.btnJumpTmallShop).setOnClickListener(new ShopJumpListener(this));

            final EditText editSid = (EditText) findRootViewById(R.id.editSid);
            // String.valueOf turns a null sid into the text "null" rather than failing; the ticket
            // field below behaves the same way.
            editSid.setText(String.valueOf(AccountManagerProvider.getInstance().getSid()));
            findRootViewById(R.id.btnCopySid).setOnClickListener(new CopySidListener(this));

            final EditText editTicket = (EditText) findRootViewById(R.id.editTicket);
            editTicket.setText(String.valueOf(AccountManagerProvider.getInstance().getTicket()));
            findRootViewById(R.id.btnCopyTicket).setOnClickListener(new CopyTicketListener(this));

            findRootViewById(R.id.btnSaveH5GameUrl).setOnClickListener(new OpenH5GameListener(this));

            findRootViewById(R.id.ll_u3_debug_setting).setOnClickListener(new U3DebugSettingListener(this));

            // Proxy state is sampled once at setup. The label and the flag handed to the listener
            // reflect this snapshot for the life of this fragment instance.
            final boolean isProxy = BrowserProxyPolicy.SingletonHolder.getInstance().isProxyEnabled(getContext());
            TextView u3switch = (TextView) findRootViewById(R.id.tx_u3_switch);
            u3switch.setText(isProxy ? "中转已开启" : "点击开启中转");

            findRootViewById(R.id.ll_u3_proxy_by_js).setOnClickListener(new ForwardFlagListener(this, isProxy));
        }
        // Reached on every call, including calls that skip setup because rootView already exists.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Toggles a marker file at the external storage root: true deletes it when present, false
     * creates it when absent. Errors from creating it are logged through StatLogger and not
     * rethrown to the caller.
     */
    public static void setAccountTestFlag(boolean isDebug) {
        String outSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(outSdPath + "/accountTest");//文件路径
        if (isDebug) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    StatLogger.log(e.toString());
                }
            }
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        // Switches on the message name. Only the network-change event does work here, and every
        // message, handled or not, is then passed to the base class.
        switch (msg.name) {
            case "base_biz_network_state_changed":
                refreshNetworkText();
                break;
            default:
                break;
        }
        super.onNotify(msg);
    }

    /**
     * Looks the label up under rootView, so it may run only after inflation. It writes a fixed
     * prefix followed by the name of the network type enum constant.
     */
    private void refreshNetworkText() {
        TextView tvNetwork = (TextView) findRootViewById(R.id.tvNetwork);
        tvNetwork.setText("当前网络：" + NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).name());
    }

    /**
     * Static bridge for listener classes that hold a page reference. It never returns null,
     * because loadH5RemoteUrlHost substitutes an empty object.
     */
    static JSONObject loadConfig(TestPage page) {
        return page.loadH5RemoteUrlHost();
    }

    /**
     * Static bridge to saveH5RemoteUrlHost; a null config stores null under the key.
     */
    static void saveConfig(TestPage page, JSONObject config) {
        page.saveH5RemoteUrlHost(config);
    }

    /** Sends the framework message with the arguments (e.g. the chat entry). */
    void openWithArgs(String messageName, Bundle args) {
        // The environment is fetched from the framework singleton on each call rather than cached.
        GenericFramework.getInstance().getEnvironment().sendMessage(messageName, args);
    }

    private static void moveCursorToEnd(EditText editText) {
        // Collapses the selection to the end of the current text; for "300000" the cursor lands at
        // offset 6.
        Editable editStr = editText.getText();
        Selection.setSelection(editStr, editStr.length());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the header back button is handled; clicks from any other view fall to the empty
        // default.
        switch (viewId) {
            case R.id.btnHeaderBarBack:
                handleBackPress();
                break;
            default:
                break;
        }
    }

    /// throw crash type for crash test in mainprocess java
    public static void onPageHidden() {
        // Throws unconditionally, so no call to this method ever returns normally.
        throw new RuntimeException("testpage crash in java");
    }

}

/*
 * Builds the settings screen. On first initialization it inflates the layout, sends row clicks to
 * onClick and the auto-check toggle to onCheckedChanged, shows the account rows only when logged
 * in, shows the app version, and sends a network request whose result comes back to this fragment.
 * onClick branches on the view id to open sub-pages, open the browser, check for an upgrade, or
 * show confirm dialogs. Those dialogs lead to switchAccount, loginAndLoadUserInfo or logout, each
 * of which leaves the page after the account service reports success. The toggle writes its state
 * to the same storage key that is read back here at startup.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.ResultCallback2;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.account.adapter.model.TargetName;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.upgrade.UpgradeChecker;
import cn.brivovia.gamemanager.business.common.user.UserInfoManager;
import cn.brivovia.gamemanager.game.packagemanager.SpaceManagerFragment;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.gamemanager.settings.ChangePasswordConfig;
import cn.brivovia.gamemanager.settings.about.AboutFragment;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.remoteconfig.RemoteConfig;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.UrlUtil;
import cn.brivovia.message.fragment.MessageSettingsFragment;

/**
 * 个人中心设置
 */
public class SettingsFragment extends BizSubFragmentWraper implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RequestManager.RequestListener {

    private static boolean sFirstLaunchChecked;

    private ViewGroup accountContainer;

    private TextView versionText;

    /**
     * Set in onFirstTimeInitialize, so scrollToTop relies on that having run first.
     */
    private ScrollView scrollView;

    EditText testInput;

    Button testOkButton;

    private AlertDialog dialog;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must come first, because every findViewById call below looks up views inside this
        // layout.
        setContentView(AppResources.layout.settings_main);
        scrollView = (ScrollView) findViewById(AppResources.id.settingScrollViewID);

        ((ToggleButton) findViewById(AppResources.id.cbAutoCheckNewVersion)).setOnCheckedChangeListener(this);

        findViewById(AppResources.id.btnCommonSettings).setOnClickListener(this);
        findViewById(AppResources.id.btnMessageSettings).setOnClickListener(this);
        findViewById(AppResources.id.add_game_folder).setOnClickListener(this);
        findViewById(AppResources.id.btnDownloadSettings).setOnClickListener(this);
        findViewById(AppResources.id.btnPacketManagerSettings).setOnClickListener(this);
        findViewById(AppResources.id.btnCleanRubbishSettings).setOnClickListener(this);
        findViewById(AppResources.id.btnCheckNewVersion).setOnClickListener(this);
        findViewById(AppResources.id.btnFeedback).setOnClickListener(this);
        findViewById(AppResources.id.btnAbout).setOnClickListener(this);

        // The clean-rubbish row stays visible only while this config switch reads true. Its click
        // listener is still set above, so a hidden row simply never delivers clicks.
        boolean enableMyGameEntrance = ConfigManager.getInstance().getBoolean("flex_shield_my_game_entrance_switch");
        findViewById(AppResources.id.btnCleanRubbishSettings).setVisibility(enableMyGameEntrance ? View.VISIBLE : View.GONE);

        // Login state is read once, at creation. The three account rows get click listeners only
        // when logged in; otherwise the logout button and account container are hidden. After
        // logging out while the page is open, the logout callback hides them itself.
        if (AccountFacade.getService().isLogin()) {
            findViewById(AppResources.id.tv_change_password).setOnClickListener(this);
            findViewById(AppResources.id.tv_change_account).setOnClickListener(this);
            findViewById(AppResources.id.btn_exit_login).setOnClickListener(this);
        } else {
            findViewById(AppResources.id.btn_exit_login).setVisibility(View.GONE);
            findViewById(AppResources.id.account_container).setVisibility(View.GONE);
        }
        ((ToggleButton) findViewById(AppResources.id.cbAutoCheckNewVersion)).setChecked(GlobalContext.getInstance().getStorage().getBoolean("auto_check_new_version", true));

        this.findViewById(AppResources.id.test_lv).setVisibility(View.GONE);

        findViewById(AppResources.id.ui_tool_container).setVisibility(View.GONE);

        versionText = (TextView) findViewById(AppResources.id.tvVersionCode);
        // getPackageInfo can throw when the package is not found. The exception is only logged,
        // leaving the version text as the layout set it; otherwise versionName "3.2.1" shows as
        // "V3.2.1".
        try {
            versionText.setText("V" + mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0).versionName);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        // This fragment is the listener, so the reply arrives in onRequestFinished or
        // onRequestError.
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getAboutListRequest(), this);

        StatManager.getInstance().track("pg_my_setting", null);
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle("设置");
        headerBar.setWhiteStyle();
    }

    @Override
    public void onClick(View v) {
        // Only ids given a listener reach here: nine rows always, plus the three account rows when
        // logged in at creation.
        int id = v.getId();

        if (id == AppResources.id.btnCommonSettings) {
            startFragment(CommonSettingsFragment.class);
            StatManager.getInstance().track("btn_click", "my_setting_tysz");
        } else if (id == AppResources.id.btnMessageSettings) {
            Navigation.navigate(MessageSettingsFragment.class, null);
            StatManager.getInstance().track("btn_click", "my_setting_xxsz");
        } else if (id == AppResources.id.add_game_folder) {
            BizLogBuilder.ofStat("block_click").put("column_name", "wdyxwjj").commit();
            // There is no result to wait for, so the dialog is shown whether or not shortcut
            // creation worked. Its message tells the user what to do if it failed.
            Framework.getInstance().getEnvironment().sendNotification("create_gamefolder_short_cut");
            new ConfirmDialog.Builder()
                    .setTitle((CharSequence) "已尝试添加“我的游戏”到桌面")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setMessage((CharSequence) "若添加失败，请前往系统设置，为星乐打开“创建桌面快捷方式”的权限")
                    .setPositiveText("我知道了")
                    .show();
        } else if (id == AppResources.id.btnDownloadSettings) {
            StatManager.getInstance().track("btn_click", "my_setting_xzaz");
            Navigation.navigate(DownloadSettingsFragment.class, null);
        } else if (id == AppResources.id.btnPacketManagerSettings) {
            startFragment(SpaceManagerFragment.class);
        } else if (id == AppResources.id.btnCleanRubbishSettings) {
            Navigation.navigate(PageType.CLEANER, null);
        } else if (id == AppResources.id.btnCheckNewVersion) {
            UpgradeChecker.check();
        } else if (id == AppResources.id.btnFeedback) {
            // Any exception from reading config, building the URL or jumping is logged, and the
            // user stays on this page.
            try {
                // A logged-in user gets the remote-config URL, or its built-in default, with uid
                // appended. A logged-out user is sent to log in instead and must tap again
                // afterwards.
                if (AccountFacade.getService().isLogin()) {
                    String feedbackUrl = RemoteConfig.getInstance().getString("uc_feedback_kefu_url",
                            "http://kf.feedback.example/feedbacks/edit?uc_param_str=pfve&gameId=&sceneId=B01");
                    feedbackUrl = UrlUtil.appendParam(feedbackUrl, "uid", String.valueOf(AccountFacade.getService().getUid()));
                    PageType.BROWSER.jumpTo(
                            new BundleBuilder().put("url", feedbackUrl)
                                    .put("title", "帮助中心").create());
                } else {
                    // On success loginAndLoadUserInfo goes back, closing this page, rather than
                    // opening feedback.
                    loginAndLoadUserInfo();
                }
            } catch (Exception e) {
                NgLog.warn(e);
            }
        } else if (id == AppResources.id.btnAbout) {
            startFragment(AboutFragment.class);
        } else if (id == AppResources.id.test_lv) {
        } else if (id == AppResources.id.tv_change_password) {
            // Building the post data or the URL may throw; the failure is logged and no browser
            // page opens.
            try {
                PageType.BROWSER.jumpTo(
                        new BundleBuilder().put("post_data", OperationHelper.buildUserCenterPostData(getContext()))
                                .put("url", ChangePasswordConfig.getChangePasswordUrl()).create());
            } catch (Exception e) {
                NgLog.warn(e);
            }
        } else if (id == AppResources.id.tv_change_account) {
            // Without a current activity the dialog is not shown, and the return also skips the
            // stat event below.
            if (Framework.getInstance().getEnvironment().getCurrentActivity() == null) {
                return;
            }
            ConfirmDialog.Builder.newBuilder().setTitle((CharSequence) "切换账号").setMessage((CharSequence) "确定退出登录并切换账号吗？").setPositiveText("切换").setNegativeText("取消").showWithListener(new ConfirmDialog.ActionListener() {

                @Override
                public void onPositive() {
                    // Login is checked again when the user confirms. If the session ended while
                    // the dialog was open, a fresh login runs instead of relogin.
                    if (AccountFacade.getService().isLogin()) {
                        switchAccount();
                    } else {
                        loginAndLoadUserInfo();
                    }
                }

                @Override
                public void onNegative() {

                }
            });
            // Tracked when the dialog is shown, whatever the user then chooses.
            StatManager.getInstance().track("btn_click", "my_setting_qhzh");
        } else if (id == AppResources.id.btn_exit_login) {
            getActivity();
            // Only the positive action does anything; cancelling leaves the session untouched.
            ConfirmDialog.Builder.newBuilder().setTitle((CharSequence) "退出登录").setMessage((CharSequence) "确定退出登录么？").showWithListener(new ConfirmDialog.ActionListener() {

                @Override
                public void onPositive() {
                    logout();

                }

                @Override
                public void onNegative() {

                }
            });
            // Like the switch-account event, this is sent when the dialog appears, not on confirm.
            StatManager.getInstance().track("btn_signout`sz_tcdl``");
        }
    }

    private void placeholder() {
    }

    /**
     * Logs in with target "sz", then fetches the user info for the new uid. The page goes back
     * only after that fetch succeeds; a failed fetch shows a toast. A cancelled or failed login is
     * silently ignored, leaving the user here.
     */
    private void loginAndLoadUserInfo() {
        AccountFacade.getService().login(LoginTarget.create("sz"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                UserInfoManager.getInstance().fetchUserInfo(AccountFacade.getService().getUid(), new DataCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        Navigation.goBack();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        ToastUtil.showToast("切换账号失败");
                    }
                });
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLoginFailed(String error, int resultCode, String msg) {

            }
        });
    }

    /**
     * Relogin with the same target. The attached-activity check guards against the callback
     * arriving after the fragment has left its activity. Cancel and failure do nothing.
     */
    private void switchAccount() {
        AccountFacade.getService().relogin(LoginTarget.create("sz"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                if (getActivity() != null) {
                    Navigation.goBack();
                }
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLoginFailed(String error, int resultCode, String msg) {

            }
        });

    }


    /**
     * 退出登录
     */
    private void logout() {
        // On success the account rows are hidden before going back, so the page is consistent if
        // it stays on screen. On failure a toast is shown and the rows remain.
        AccountFacade.getService().logout(TargetName.create("sz"), new ResultCallback2() {

            @Override
            public void onSuccess() {
                findViewById(AppResources.id.btn_exit_login).setVisibility(View.GONE);
                findViewById(AppResources.id.account_container).setVisibility(View.GONE);
                Navigation.goBack();
            }

            @Override
            public void onFailure() {
                ToastUtil.showToast(getContext(), "退出登录失败");
            }
        });
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // isPressed is true only for a user touch. Programmatic setChecked calls, such as the one
        // restoring the stored value at startup, pass through here without effect.
        if (buttonView.isPressed()) {
            int viewId = buttonView.getId();

            if (viewId == AppResources.id.cbAutoCheckNewVersion) {
                // Written under the key read at startup, where the default is true. The stat
                // event's third argument is "1" when switched on and "0" when off.
                GlobalContext.getInstance().getStorage().put("auto_check_new_version", isChecked);
                if (isChecked) {
                    StatManager.getInstance().track("btn_click", "my_setting_zdjcgx_switch", "1");
                } else {
                    StatManager.getInstance().track("btn_click", "my_setting_zdjcgx_switch", "0");
                }
            } else if (viewId == AppResources.id.open_ui_tools) {
            }
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // The superclass handles its own part first; this then resets the settings ScrollView to
        // its top-left corner.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public String getPageName() {
        return "settings";
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only responses of type 11002 are handled, and the others are ignored. A null or empty
        // list leaves the previously stored value in place.
        if (request.getRequestType() == 11002) {
            String data = resultData.getString("list");
            if (!TextUtils.isEmpty(data)) {
                GlobalContext.getInstance().getStorage().put("prefs_key_about_data_list", data);
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int bizCode, String msg) {
        // The error is ignored, so the list stored by an earlier success stays as it was.
        request.getRequestType();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        testOkButton = null;
    }

}

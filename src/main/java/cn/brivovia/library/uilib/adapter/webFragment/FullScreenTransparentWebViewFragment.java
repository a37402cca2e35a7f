/*
 * Shows a URL full screen in a transparent BrowserTab under a translucent status bar, with an
 * optional close button. onCreateView reads the url and showCloseBtn extras on every call but
 * builds the view only once. handleLoginParams then decides whether to load the page, ask for
 * login first, or offer an account switch. loadPage is package-visible, so other classes here can
 * start the load after login.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.activity.WebDialogActivity;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.HybridWebViewClient;
import cn.brivovia.library.adapter.ErrorViewAdapter;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.StatusBarHelper;
import cn.brivovia.library.util.UiUtils;

public class FullScreenTransparentWebViewFragment extends BaseWebPageFragment {
    private BrowserTab tabWebView;
    private String url;
    private boolean showCloseBtn;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Activity activity = getActivity();
            if (activity != null) {
                StatusBarHelper statusBarHelper = new StatusBarHelper(activity);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int color = getContext().getResources().getColor(elritia.wk.R.color.tab_orange);
                if (statusBarHelper.statusBarAvailable) {
                    statusBarHelper.statusBarTintView.setBackgroundColor(color);
                }
                if (statusBarHelper.navBarAvailable) {
                    statusBarHelper.navBarTintView.setBackgroundColor(color);
                }
                // Alpha 0 leaves both tint views fully transparent, so the page shows through
                // behind the system bars despite the color set above.
                statusBarHelper.setTintAlpha(0.0f);
            }
        }
        Bundle extras = getExtras();
        this.url = extras.getString("url");
        this.showCloseBtn = extras.getBoolean("showCloseBtn", true);
        // A reused root view is returned as it is, and the page is not loaded again.
        if (this.rootView != null) {
            return super.onCreateView(layoutInflater, viewGroup, bundle);
        }
        this.rootView = layoutInflater.inflate(elritia.wk.R.layout.full_screen_transparent_webview, viewGroup, false);
        FrameLayout frameLayout = (FrameLayout) this.rootView.findViewById(elritia.wk.R.id.fl_content);
        this.tabWebView = new BrowserTab(getActivity());
        this.tabWebView.setOwerFragment(this);
        this.tabWebView.setWebViewClient(new HybridWebViewClient(getActivity()));
        this.tabWebView.setBackgroundColor(getContext().getResources().getColor(elritia.wk.R.color.transparent_00));
        this.tabWebView.setSetting(new ErrorViewAdapter());
        // Index 0 puts the tab beneath any other children of the frame.
        frameLayout.addView(this.tabWebView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View findViewById = this.rootView.findViewById(elritia.wk.R.id.btn_close);
        if (this.showCloseBtn) {
            findViewById.setOnClickListener(new FullScreenExitClickListener(this));
        } else {
            findViewById.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            if (layoutParams != null) {
                // Adds the status bar height to the frame's top margin so content starts below the
                // translucent status bar; for example, a 0 margin and a 72 px status bar give 72.
                layoutParams.topMargin = UiUtils.getStatusBarHeight(getContext().getResources()) + layoutParams.topMargin;
                frameLayout.setLayoutParams(layoutParams);
            }
        }
        // True means handleLoginParams has taken charge of loading, either directly or after login
        // or the switch dialog.
        if (!handleLoginParams(extras)) {
            loadPage();
        }
        return this.rootView;
    }

    private boolean handleLoginParams(Bundle bundle) {
        String ucid = bundle.getString("ucid");
        String serviceTicket = bundle.getString("serviceTicket");
        String clusterCode = bundle.getString("clusterCode");
        String nickName = bundle.getString("nickName");
        boolean needLogin = bundle.getBoolean("isNeedLogin");
        // Both values are decrypted only when both are present. One try covers both, so if the
        // second decryption fails the first stays decrypted and the second keeps its raw value.
        if (!(serviceTicket == null || clusterCode == null)) {
            try {
                serviceTicket = new String(AesUtil.decryptBase64(serviceTicket, AesUtil.secretKey));
                clusterCode = new String(AesUtil.decryptBase64(clusterCode, AesUtil.secretKey));
            } catch (Exception e) {
                StatLogger.warn(e);
            }
        }
        // Credentials count only when ucid, ticket and cluster code are all non-empty; every such
        // case returns true.
        if (!TextUtils.isEmpty(ucid) && !TextUtils.isEmpty(serviceTicket) && !TextUtils.isEmpty(clusterCode)) {
            int ucidValue = 0;
            try {
                // The ucid is read as hexadecimal, so "1a" gives 26, and an unparsable value stays
                // 0.
                ucidValue = Integer.valueOf(ucid, 16).intValue();
            } catch (Exception e2) {
            }
            new Bundle();
            // If no account is logged in, a login is requested and true is returned, so
            // onCreateView skips loadPage.
            if (AccountManagerProvider.getInstance().isLoggedIn()) {
                // A matching logged-in account loads at once; a different one gets a switch
                // dialog, and without a current activity nothing is shown or loaded.
                if (AccountManagerProvider.getInstance().getUcid() == ucidValue) {
                    loadPage();
                } else {
                    Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                    if (activity != null) {
                        String currentName = AccountManagerProvider.getInstance().getAccountName();
                        // The target account is shown by nickname, or else by its ucid in decimal.
                        String targetName = TextUtils.isEmpty(nickName) ? String.valueOf(ucidValue) : nickName;
                        MessageBoxDialog messageBoxDialog = new MessageBoxDialog(activity, true);
                        messageBoxDialog.setTitle(activity.getResources().getString(elritia.wk.R.string.login));
                        messageBoxDialog.setButton1Text("不切换");
                        messageBoxDialog.setButton2Text("切换");
                        messageBoxDialog.setMessage(AppUtil.buildSwitchAccountTips(currentName, targetName));
                        messageBoxDialog.listener = new FullScreenLoginListener(this);
                        messageBoxDialog.showDialogWithOptions(true, false);
                    }
                }
            } else {
                requireLogin(new FullScreenBackListener(this), this.url);
            }
            return true;
        } else if (!needLogin) {
            return false;
        } else {
            FullScreenBackListener backListener = new FullScreenBackListener(this);
            this.app.getString(elritia.wk.R.string.login);
            requireLogin(backListener, this.url);
            return true;
        }
    }

    final void loadPage() {
        // Arguments are initialised before every load; url comes from the "url" extra and may be
        // null.
        initFromArguments();
        this.tabWebView.loadUrl(this.url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final Class getPageClass() {
        return WebDialogActivity.class;
    }
}

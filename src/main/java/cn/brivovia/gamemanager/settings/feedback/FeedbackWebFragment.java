/*
 * Hosts the feedback page in a browser tab. The first onCreateView inflates the layout, attaches a
 * BrowserTab and wires the toolbar to FeedbackToolbarListener. It then picks the page URL, adds
 * account fields and a digest signature to it, and loads it. interceptsBack reveals the close
 * button once the web view has taken a back press, and onDestroy releases the tab.
 */
package cn.brivovia.gamemanager.settings.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.security.DigestUtil;
import cn.brivovia.library.uilib.adapter.title.TitleMenuPopup;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.util.DebugLog;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.u3wrap.log.LogSink;
import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackWebFragment extends SingleWebPageFragment implements View.OnClickListener {

    // overrides nothing in SingleWebPageFragment; like its isRecyclable(), it keeps the web view
    public final boolean isOptionEnabled() {
        return false;
    }
    private final LogSink webListener = new FeedbackWebListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup and page loading happen only while rootView is still null, so a recreated view
        // reuses the existing page instead of reloading it.
        if (this.rootView == null) {
            super.rootView = inflater.inflate(R.layout.layout_change_password, null);
            super.browserTab = new BrowserTab(this.getActivity());
            super.addTab((WebTabPage) browserTab);
            browserTab.requestFocusFromTouch();
            browserTab.setNGWebViewClient(new BaseTabFragment.BrowserEventListener());
            toolBar = (SubToolBar)this.findViewById(R.id.header_bar);
            toolBar.showMessageButton(false);
            toolBar.setActionListener(new FeedbackToolbarListener(this));
            // The more button appears only when debug logging is enabled; FeedbackToolbarListener
            // opens menuPopup from it.
            toolBar.showMoreButton(DebugLog.isDebugEnabled());
            ((ViewGroup)super.rootView).addView(browserTab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String url = null;
            Bundle extras = getExtras();
            // A URL passed in the fragment extras takes precedence; the dynamic-config value is
            // used only when the extra is absent or empty.
            if (extras != null && extras.containsKey("feed_back_url")) {
                url = extras.getString("feed_back_url");
            }
            if (TextUtils.isEmpty(url)){

                url = DynamicConfig.getInstance().getString("feed_back_url");
            }
            try {
                JSONObject mPostData = new JSONObject();
                mPostData.put("skey", "");
                // Logged-in users add uid, uname and a sign over the uid, so uid 42 is signed as
                // digestHex("42"); logged-out users get only skey and sign.
                if (AccountManagerProvider.getInstance().isLoggedIn()) {
                    int uid = AccountManagerProvider.getInstance().getUid();
                    mPostData.put("uid", uid);

                    UserCenterInfo info = UserCenterManager.getInstance().getUserCenterInfo();
                    // Missing user-center data or a missing userInfo still yields a uname field,
                    // left empty, rather than omitting it.
                    if (info == null || info.userInfo == null) {
                        mPostData.put("uname", "");
                    } else {
                        mPostData.put("uname", info.userInfo.userName);
                    }
                    mPostData.put("sign", DigestUtil.digestHex("" + uid + ""));
                } else {
                    mPostData.put("sign", DigestUtil.digestHex(""));
                }
                // AppUtil.buildUrl combines the JSON fields with the chosen base URL to produce
                // the address that is loaded.
                url = AppUtil.buildUrl(mPostData, url,true, true);
            } catch (JSONException e) {
            }
            // If building the fields or the URL throws, url still holds the base address chosen
            // above, and that is what gets loaded.
            browserTab.loadUrl(url);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final boolean interceptsBack() {
        // When the parent takes the back press, the close button is shown so the user can leave
        // through finishIfNeeded instead of stepping back page by page.
        boolean intercepted = super.interceptsBack();
        if (intercepted) {
            toolBar.showCloseButton(true);
        }
        return intercepted;
    }

    /**
     * Package-private so FeedbackToolbarListener can anchor it to the toolbar.
     */
    TitleMenuPopup menuPopup;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ever created the tab.
        if (browserTab != null) {
            browserTab.destroy();
        }
    }
}

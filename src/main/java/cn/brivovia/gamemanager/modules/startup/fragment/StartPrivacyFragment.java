/*
 * Asks for privacy consent at startup and turns the answer into app-wide state. The inflated
 * layout holds both a privacy and a permission section, and only the privacy one is made visible.
 * Accepting stores the agreement flag and enables PrivacyPermission. It then broadcasts
 * base_biz_handle_intent and pops this fragment. Declining by button or by back press stores
 * false, broadcasts base_biz_close_launch_activity and finishes the host activity.
 */
package cn.brivovia.gamemanager.modules.startup.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.navigation2.HostActivityProvider;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.text.AgreementPages;
import cn.brivovia.gamemanager.modules.startup.StartupResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.status.PrivacyPermission;

/**
 * 启动隐私页（start_privacy）：只询问隐私权政策，同意后继续启动流程，拒绝则退出。
 */
public class StartPrivacyFragment extends BaseBizRootViewFragment implements HostActivityProvider {

    /**
     * Kept as fields so onClick can tell the accept and decline buttons apart by reference rather
     * than by id.
     */
    private View btnDenyPrivacy;
    private View btnAcceptPrivacy;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(StartupResources.layout.layout_start_permission, container, false);
    }

    @Override
    public void initViews() {
        findView(StartupResources.id.btn_user_license).setOnClickListener(this);
        findView(StartupResources.id.btn_privacy).setOnClickListener(this);
        btnDenyPrivacy = findView(StartupResources.id.btn_deny_privacy);
        btnAcceptPrivacy = findView(StartupResources.id.btn_accept_privacy);
        btnDenyPrivacy.setOnClickListener(this);
        btnAcceptPrivacy.setOnClickListener(this);
        findView(StartupResources.id.privacy_layout).setVisibility(View.VISIBLE);
        findView(StartupResources.id.permission_layout).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each choice logs its stat event before acting, so the event is committed even though
        // declining may finish the activity right after.
        if (v == btnAcceptPrivacy) {
            BizLogBuilder.ofStat("btn_agree").put("ac_column", "").put("column_element_name", "ystsy").commit();
            agreePrivacy();
        } else if (v == btnDenyPrivacy) {
            BizLogBuilder.ofStat("btn_against").put("ac_column", "").put("column_element_name", "ystsy").commit();
            declinePrivacy();
        } else if (v.getId() == StartupResources.id.btn_privacy) {
            AgreementPages.openPrivacyPolicy();
        } else if (v.getId() == StartupResources.id.btn_user_license) {
            AgreementPages.openUserAgreement();
        } else {
            super.onClick(v);
        }
    }

    private void agreePrivacy() {
        // The stored flag and PrivacyPermission are both set before the notification is sent, so a
        // handler that runs on it already sees the agreed state.
        GlobalContext.getInstance().getStorage().put("prefs_key_has_agree_privacy", true);
        PrivacyPermission.setPrivacyPermission(true);
        Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("base_biz_handle_intent"));
        popFragment();
    }

    private void declinePrivacy() {
        GlobalContext.getInstance().getStorage().put("prefs_key_has_agree_privacy", false);
        Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("base_biz_close_launch_activity"));
        FragmentActivity activity = getActivity();
        // finish runs only while the fragment still has an activity and that activity is not
        // already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public boolean goBack() {
        // Returning true marks the back press as handled, so leaving this screen by back counts as
        // a decline.
        declinePrivacy();
        return true;
    }

    @Override
    public Class getHostActivity() {
        return MainActivity.class;
    }
}

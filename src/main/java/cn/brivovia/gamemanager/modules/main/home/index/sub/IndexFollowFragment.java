/*
 * Runs the follow tab, which shows a login entry while the user is signed out and a content list
 * once signed in. The fragment listens for account status notifications from onCreate until
 * onDestroy: a signed-in status hides the entry and loads the list, a signed-out status removes
 * the child list and shows the entry again. The list fragment is loaded by class name, given
 * arguments and a FollowContentListModel, then placed in the follow container. Each foreground
 * logs an exposure event 500 ms later if the user is still signed out.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.model.FollowContentListModel;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.task.TaskRunner;

/**
 * 订阅Tab
 */
public class IndexFollowFragment extends BaseBizRootViewFragment implements NotificationListener {

    // 内容模块
    private TemplateListFragment contentFragment;
    private LinearLayout loginLayout;

    @Override
    public String getPageName() {
        // Falls back to sy_gz when there is no page_name argument; startLogin passes this name as
        // the login target.
        return BundleArgs.getString(getBundleArguments(), "page_name", "sy_gz");
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.fragment_index_follow, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so status changes reach the fragment for its
        // whole lifetime.
        Framework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
    }

    @Override
    public void initViews() {
        loginLayout = (LinearLayout) findView(MainResources.IdRes.ll_content_login);
        // A tap logs the click and starts login; the view only changes later, when the account
        // notification arrives, not from the login listener.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizLogBuilder.make("btn_click_dl").commit();
                startLogin();
            }
        });

        if (AccountFacade.getService().isLogin()) {
            // 如果登录，直接刷新内容列表
            loginLayout.setVisibility(View.GONE);
            showContent();
        } else {
            // 未登录时显示登录入口
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showContent() {
        loadContentFragment();
    }

    @Override
    protected void onForeground() {
        super.onForeground();

        // The login check runs when the task fires, so a login completed within those 500 ms
        // suppresses the event.
        TaskRunner.postDelayed(500, new Runnable() {
            @Override
            public void run() {
                if (!AccountFacade.getService().isLogin()) {
                    BizLogBuilder.make("block_show_wdl").commit();
                }
            }
        });
    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }

    @Override
    public String getModuleName() {
        return "nr";
    }

    @Override
    public void onNotify(Notification2 notification) {
        String action = notification.messageName;
        if ("base_biz_account_status_change".equals(action)) {
            Bundle data = notification.bundleData;
            String toState = data.getString("account_status");
            // The two states are checked separately; a status matching neither leaves the view as
            // it is.
            if (AccountCommonConst.Status.LOGINED.toString().equals(toState)) {
                loginLayout.setVisibility(View.GONE);
                loadContentFragment();
            }
            if (AccountCommonConst.Status.UNLOGINED.toString().equals(toState)) {
                if (contentFragment != null) {
                    // Removed synchronously, so the content list is gone before the login entry
                    // reappears.
                    getChildFragmentManager().beginTransaction().remove(contentFragment).commitNowAllowingStateLoss();
                }
                loginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadContentFragment() {
        // Loading is asynchronous; each call builds a new model, and the replace swaps out any
        // list already in the container.
        Framework.getInstance().getEnvironment().loadFragment("cn.brivovia.gamemanager.modules.community.home.fragment.ContentListFragment", new FragmentCallback() {
            @Override
            public void onFragment(BaseFragment fragment) {

                if (!isAdded() || getActivity() == null) {
                    return;
                }

                // Arguments and model are set before the transaction commits, so the list starts
                // with the follow model; a result that is not a TemplateListFragment is dropped.
                if (fragment instanceof TemplateListFragment) {
                    FollowContentListModel fmodel = new FollowContentListModel();
                    contentFragment = (TemplateListFragment) fragment;
                    contentFragment.setBundleArguments(new BundleBuilder()
                            .put("publish_btn", false)
                            .put("has_ptr", true)
                            .put("source", MomentSceneCode.SCENECODE_INDEX_FOLLOW)
                            .put("pageType", "sy_gz")
                            .create());
                    contentFragment.setModel(fmodel);
                    // The tag joins the class name with the instance hash, so each loaded instance
                    // gets its own tag; commitNowAllowingStateLoss applies the change at once,
                    // even after state is saved.
                    getChildFragmentManager().beginTransaction().replace(MainResources.IdRes.follow_container, fragment, "cn.brivovia.gamemanager.modules.community.home.fragment.ContentListFragment" + fragment.hashCode()).commitNowAllowingStateLoss();
                }
            }
        });
    }

    private void startLogin() {
        AccountFacade.getService().login(LoginTarget.create(getPageName()), new LoginListener() {
            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoginFailed(String profile, int code, String msg) {

            }

            @Override
            public void onLoginSucceed() {
            }
        });
    }

    @Override
    protected boolean isParent() {
        return true;
    }
}

/*
 * Shows the recommended community content list under a login prompt strip that is visible only to
 * logged-out users. The list fragment is loaded by class name through the framework and placed in
 * the follow container as a child fragment. Account status changes are registered in onCreate and
 * unregistered in onDestroy. On login the page swaps in a fresh list and hides the prompt; on
 * logout it shows the prompt strip again. Stats are logged for prompt clicks and, shortly after
 * the page comes to the foreground, for logged-out views.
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
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.model.RecommendContentListModel;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.GuideTipsInfo;
import cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.GuideTipsViewHolder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentCallback;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.task.TaskRunner;

public class IndexContentRecommendFragment extends BaseBizRootViewFragment implements View.OnClickListener {
    /**
     * Container of the login guide tips. It is set in initGuideTips and shown only while the user
     * is logged out.
     */
    private LinearLayout contentLayout;
    /**
     * The last list fragment delivered by the loader. It stays null until the first callback has
     * run.
     */
    private TemplateListFragment contentListFragment;
    private GuideTipsViewHolder guideTipsViewHolder;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.fragment_index_content_recommend, container, false);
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
        // Paired with the unregister call in onDestroy, not onDestroyView, so notifications keep
        // arriving while the view is torn down and rebuilt.
        Framework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
    }

    @Override
    public void initViews() {
        // initGuideTips must run first, because it assigns contentLayout, which the visibility
        // check below dereferences.
        initGuideTips();
        if (AccountFacade.getService().isLogin()) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }
        loadContentList();
    }

    private void initGuideTips() {
        contentLayout = findView(MainResources.IdRes.ll_content);
        guideTipsViewHolder = new GuideTipsViewHolder(contentLayout);
        guideTipsViewHolder.bindData(new GuideTipsInfo("登录后会有更多精彩内容", "登录"));
        // Both the action button and a tap on the tip body start login and log the same click
        // stat; closing only logs.
        guideTipsViewHolder.setActionListener(new GuideTipsViewHolder.ActionListener() {
            @Override
            public void onOpenClick() {
                login();
                BizLogBuilder.ofStat("btn_click_dl").commit();
            }

            @Override
            public void onClose() {
                BizLogBuilder.ofStat("btn_click_close").commit();
            }

            @Override
            public void onContentClick() {
                login();
                BizLogBuilder.ofStat("btn_click_dl").commit();
            }
        });
    }

    private void loadContentList() {
        addContentListFragment();
    }

    /**
     * 每次展示在前台时调用
     */
    @Override
    protected void onForeground() {
        super.onForeground();
        // Because of the 500 ms delay, the logged-out impression stat reflects the login state
        // half a second after the page comes forward, not at the moment it does.
        TaskRunner.postDelayed(500L, new Runnable() {
            @Override
            public void run() {
                if (!AccountFacade.getService().isLogin()) {
                    BizLogBuilder.ofStat("block_show_wdl").commit();

                }
            }
        });

    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNotify(Notification2 notification) {
        // The status string is compared with the names of AccountCommonConst.Status values; any
        // other value leaves the page unchanged.
        if ("base_biz_account_status_change".equals(notification.messageName)) {
            String status = notification.bundleData.getString("account_status");
            /**
             * account loginned successfully callback
             */
            if (AccountCommonConst.Status.LOGINED.toString().equals(status)) {
                // Removes the old list before a new one is added. If no load has finished yet
                // contentListFragment is still null and there is nothing to remove.
                if (contentListFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(contentListFragment).commitNowAllowingStateLoss();
                }
                // A new list fragment is loaded instead of refreshing the old one, so a fresh
                // RecommendContentListModel is built after login.
                addContentListFragment();
                if (guideTipsViewHolder != null) {
                    guideTipsViewHolder.hideWithAnimation();
                }
            }
            /**
             * account loginout successfully callback
             */
            if (AccountCommonConst.Status.UNLOGINED.toString().equals(status)) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addContentListFragment() {
        // The loaded fragment arrives through the callback, which may run after this page has left
        // its activity.
        Framework.getInstance().getEnvironment().loadFragment("cn.brivovia.gamemanager.modules.community.home.fragment.ContentListFragment", new FragmentCallback() {
            @Override
            public void onFragment(BaseFragment fragment) {
                // Without this guard, the child fragment transaction below would run on a fragment
                // that has no host.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                if (fragment instanceof TemplateListFragment) {
                    RecommendContentListModel model = new RecommendContentListModel();
                    contentListFragment = (TemplateListFragment) fragment;
                    contentListFragment.setBundleArguments(new BundleBuilder()
                            .putBoolean("publish_btn", false)
                            .putBoolean("has_ptr", true)
                            .putString("source", MomentSceneCode.SCENECODE_INDEX_SQUARE_HOT_TAB)
                            .putString("pageType", "sq_rm")
                            .create()
                    );
                    contentListFragment.setModel(model);

                    // replace swaps out whatever list sits in the container, and the tag appends
                    // the instance hash code so each loaded instance gets its own tag.
                    // commitNowAllowingStateLoss applies the change at once and tolerates an
                    // already saved state.
                    getChildFragmentManager().beginTransaction()
                            .replace(MainResources.IdRes.follow_container, fragment, "cn.brivovia.gamemanager.modules.community.home.fragment.ContentListFragment" + fragment.hashCode())
                            .commitNowAllowingStateLoss();
                }
            }
        });
    }

    private void login() {
        // The listener callbacks are empty, so this page reacts to a login only through the
        // account status notification handled in onNotify.
        AccountFacade.getService().login(LoginTarget.create(getPageName()), new LoginListener() {
            @Override
            public void onLoginSucceed() {
            }

            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoginFailed(String serviceTag, int errCode, String errDesc) {

            }
        });
    }

    @Override
    public String getModuleName() {
        // getPageName also names the login target built in login(), and its value matches the
        // pageType argument passed to the list.
        return "nr";
    }

    @Override
    public String getPageName() {
        return "sq_rm";
    }
}

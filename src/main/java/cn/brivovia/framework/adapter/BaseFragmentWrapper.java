/*
 * Base fragment for the app's pages. onCreate resolves the app and context fields and registers
 * the page with ModuleStartupObserver; onStart, onStop and onDestroy report enter, exit and
 * destroy to it. onCreateView records the page in PageTracker's bounded history and reuses a kept
 * root view, and onViewCreated keeps rootView and mRootView in step. onResume, onPause and
 * setUserVisibleHint feed updateVisibility, which turns resume and hint changes into onShow and
 * onHide calls for pages that opt in through needsVisibilityCheck. The remaining methods are
 * helpers for the loading dialog, title menu, state view, sharing, login and scrolling.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.library.inflater.LayoutInflaterHelper;
import cn.brivovia.library.mem.BaseMemOptWrapperFragment;
import cn.brivovia.library.stat.PageTracker;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.NGStateRecyclerView;
import cn.brivovia.library.uilib.adapter.title.MenuItem;
import cn.brivovia.library.uilib.adapter.title.MenuItemData;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.uilib.adapter.title.menu.TitleFinishable;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.LeakWatcher;
import cn.brivovia.library.util.ShareManager;
import cn.brivovia.share.core.ShareParameter;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public abstract class BaseFragmentWrapper extends BaseMemOptWrapperFragment implements ModuleStartupObserver.ModuleDescriptor, TitleFinishable {
    /**
     * The page's content view. onCreateView returns it again when it is set, and findViewById
     * searches under it.
     */
    public View rootView;
    public MenuOptions titleBar;
    public NGStateView stateView;
    protected LoadingDialog loadingDialog;
    public AfuBaseApplication app;
    protected ArrayList<MenuItemData> titleMenuItems;
    public ShareParameter shareParameter;
    /**
     * When true, visibility also depends on getUserVisibleHint, and setUserVisibleHint passes
     * visibility on to child pages.
     */
    public boolean lazyLoad;
    /**
     * Created on the first getExtrasBundle call.
     */
    protected Bundle extras2;
    /**
     * Replaced with a new one on every bindStateView.
     */
    private ModuleLoadState stateHelper;
    private String pageSource;
    /** The application context, set in onCreate. */
    protected android.content.Context appContext;
    /** The host activity (the application before one is attached), set in onCreate. */
    protected android.content.Context context;
    /** The application, set in onCreate. */
    protected android.app.Application mApp;
    /** The bound state view, under the name the list pages use. */
    protected NGStateView mNGStateView;
    /** True between onPause and the next onResume. */
    public boolean paused;

    /**
     * 是否把可见性变化分发给子Fragment
     *
     * @return 默认不分发
     */
    protected boolean isDispatchToChildren() {
        // Pages that hold child pages override this to return true, so updateVisibility also
        // updates those children.
        return false;
    }

    /**
     * 宿主Activity为getPageClass返回的页面类
     */
    @Override
    public Class getHostActivity() {
        // The host is whatever getPageClass returns, which is BrivoviaBizActivity unless a page
        // overrides it.
        return getPageClass();
    }

    public Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    public BaseFragmentWrapper() {
        // Pages start not hidden, with slide animations for opening and closing.
        hidden = false;
        setAnimations(R.anim.open_slide_in, R.anim.open_slide_out, R.anim.close_slide_in, R.anim.close_slide_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = BrivoViaClientApplication.getUpgradedApplication();
        // When the application is not yet available, an activity must be attached, because its
        // application context is used instead.
        appContext = app != null ? app : getActivity().getApplicationContext();
        mApp = (android.app.Application) appContext.getApplicationContext();
        // Before an activity is attached, context falls back to the application context.
        context = getActivity() != null ? getActivity() : appContext;
        ModuleStartupObserver.getInstance().registerModule(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (StatLogger.isDebugEnabled()) {
            StatLogger.log("BaseFragment# onCreateView " + this.getClass().getSimpleName());
        }
        PageTracker pageTracker = PageTracker.getInstance();
        String simpleName = getClass().getSimpleName();
        // History is kept only when PageTracker has one and the class has a non-empty simple name;
        // anonymous classes have an empty one.
        if (pageTracker.history != null && !TextUtils.isEmpty(simpleName)) {
            // keep only the most recent pages
            PageTracker.PageHistory history = pageTracker.history;
            // The oldest name is dropped when the history is full. For example, with maxSize 3 and
            // A, B, C stored, opening D leaves B, C, D.
            if (history.pages.size() >= history.maxSize) {
                history.pages.poll();
            }
            history.pages.add(simpleName);
        }

        StatManager.getInstance().recordWithThree("accessPage", getClass().getSimpleName(), null, null);
        // A kept rootView is reused. The old parent is cleared first, because a view with a parent
        // cannot be added to the new container. Subclasses may keep it as mRootView.
        if (rootView == null) {
            rootView = mRootView;
        }
        if (rootView != null) {
            //rootView is already attached to activity, before attach to container, remove root view's parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // Every child of the old parent is removed, and the kept view is then returned for the
            // new container.
            if (parent != null) {
                parent.removeAllViews();
            }

            return rootView;
        } else {
            // With no kept view, the base class builds the view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Module enter and exit follow start and stop, so a page counts as entered only while it
        // is started.
        ModuleStartupObserver.getInstance().enterModule(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ModuleStartupObserver.getInstance().exitModule(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (StatLogger.isDebugEnabled()) {
            // Leak watching and the destroy log run only when debug logging is enabled; the module
            // is destroyed in every case.
            LeakWatcher.watch(this);
        }
        if (StatLogger.isDebugEnabled()) {
            StatLogger.log("BaseFragment# onDestroy " + this.getClass().getSimpleName());
        }
        ModuleStartupObserver.getInstance().destroyModule(this);
    }

    private boolean isResumed;

    @Override
    public void onResume() {
        super.onResume();
        // isResumed and paused are set before updateVisibility so that the check sees the new
        // state.
        isResumed = true;
        paused = false;
        updateVisibility(false, false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        paused = true;
        updateVisibility(false, false, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (lazyLoad) {
            // Only lazy pages react to hint changes, and only this call passes the change on to
            // child pages.
            updateVisibility(false, false, true);
        }
    }

    private boolean firstVisible = true;

    /**
     * The last computed visibility; onShow and onHide fire only when it changes.
     */
    private boolean isVisibleToUser;

    /**
     * @param init               是否由父Fragment分发调用
     * @param getUserVisibleHint 父Fragment的可见性，当init为true有效
     * @param updateUserVisible  是否同时更新子Fragment的可见性
     */
    private void updateVisibility(boolean init, boolean getUserVisibleHint, boolean updateUserVisible) {
        // needsVisibilityCheck is false by default, so unless a page overrides it nothing below
        // runs and onShow and onHide are never called.
        if (!needsVisibilityCheck()) {
            return;
        }
        boolean oldVisible = isVisibleToUser;
        boolean newVisible;
        if (init) {
            // When called from a parent, the page is visible only if the parent is visible and its
            // own check passes.
            newVisible = getUserVisibleHint && onPageHidden();
        } else {
            // Otherwise, a visible result is still cancelled if any BaseFragmentWrapper ancestor
            // fails its own check; other fragment types in the chain are skipped over.
            newVisible = onPageHidden();
            if (newVisible) {
                Fragment parentFragment = getParentFragment();
                while (parentFragment != null) {// 逐级向上查找
                    if (parentFragment instanceof BaseFragmentWrapper) {
                        BaseFragmentWrapper parent = (BaseFragmentWrapper) parentFragment;
                        if (!parent.onPageHidden()) {
                            newVisible = false;
                            break;
                        }
                    }
                    parentFragment = parentFragment.getParentFragment();
                }
            }
        }
        isVisibleToUser = newVisible;
        // On a page that opts in, a resumed lazy page that gets hint true goes from false to true,
        // so onShow runs once. A later call with no change calls neither callback.
        if (!oldVisible && newVisible) {
            onShow();
        } else if (oldVisible && !newVisible) {
            onHide();
        }

        if (updateUserVisible) {
            if (isDispatchToChildren() && isAdded()) {
                List<Fragment> children = getChildFragmentManager().getFragments();
                // With no child fragments the method returns here, after the callbacks above have
                // already run.
                if (children == null || children.size() <= 0) {
                    return;
                }
                // Each child gets this page's new visibility as its parent value and passes it on
                // in the same way.
                for (Fragment child : children) {
                    if (child instanceof BaseFragmentWrapper) {
                        ((BaseFragmentWrapper) child).updateVisibility(true, isVisibleToUser, true);
                    }
                }
            }
        }
    }

    private boolean onPageHidden() {
        if (lazyLoad) {
            // Lazy pages need to be both resumed and hinted visible; other pages need only to be
            // resumed.
            return isResumed && getUserVisibleHint();
        } else {
            return isResumed;
        }
    }

    /**
     * fragment变为可见时调用
     */
    protected void onShow() {
    }

    /**
     * fragment变为不可见时调用
     */
    public void onHide() {

    }

    protected boolean needsVisibilityCheck() {
        // 需要显式声明Visibility check后才调用onShow/onHide
        return false;
    }

    public void refresh4() {

    }

    /**
     * Refreshes the page (the home tab asks the shown tab page for it).
     */
    public void refresh() {
        // refresh calls refresh4, which does nothing unless a page overrides it.
        refresh4();
    }

    /**
     * The root view of subclasses that keep it under this name; the same view as rootView.
     */
    public View mRootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Whichever of rootView and mRootView a page set is copied to the other before super runs.
        if (rootView == null) {
            rootView = mRootView;
        } else if (mRootView == null) {
            mRootView = rootView;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Hands the page's events to the app: an event is sent as a message by its name.
     */
    public final Host host = new Host();

    public static final class Host {
        public void handleEvent(String eventName) {
            // Each event becomes a message of the same name with an empty Bundle, sent through the
            // framework environment.
            cn.brivovia.genericframework.basic.GenericFramework.getInstance().getEnvironment().sendMessage(eventName, new Bundle());
        }

        /** Opens the page (fragment class name) with the arguments. */
        public void startFragment(String fragmentName, Bundle args) {
            cn.brivovia.genericframework.basic.GenericFramework.getInstance().getEnvironment().startFragment(fragmentName, args);
        }
    }

    public final void showLoading(int message, boolean cancelable) {
        Activity activity = getActivity();
        // Without an attached activity nothing is shown. The dialog is made once and reused; later
        // calls only change its text, and show is skipped while it is already showing.
        if (activity != null) {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(activity, activity.getString(message), true);
            else
                loadingDialog.setMessage(message);
            if (!loadingDialog.isShowing()) {
                loadingDialog.showDialog();
            }
        }
    }

    public final void showWaitingDialog(int message, boolean cancelable, int backgroundColor) {
        Activity activity = getActivity();
        if (activity != null) {
            // A dialog with a transparent background is made on the first call and reused
            // afterwards; show is skipped while it is already showing.
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(activity, activity.getString(R.string.requesting_please_wait), true,
                        R.color.transparent_00);
            else
                loadingDialog.setMessage(R.string.requesting_please_wait);
            if (!loadingDialog.isShowing()) {
                loadingDialog.showDialog();
            }
        }
    }

    public void showToastDialog(int message) {
        if (getActivity() != null) {
            // Unlike the other dialog helpers, this one calls show even when the dialog is already
            // showing.
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(getActivity(), message, R.layout.toast_dialog, R.color.transparent_00);
            else
                loadingDialog.setMessage(message);
            loadingDialog.showDialog();
        }
    }

    public void showWaitDialog() {
        showWaitingDialog(R.string.requesting_please_wait, true, R.color.transparent_00);
    }

    public void showWaitDialog(int message) {
        showWaitingDialog(message, true, R.color.transparent_00);
    }

    public void showWaitDialog(int message, boolean cancelable) {
        showWaitingDialog(message, cancelable, R.color.transparent_00);
    }

    public void dismissWaitDialog() {
        dismissLoading();
    }

    public void dismissLoading() {
        // Does nothing when no dialog was ever made or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissDialog();
        }
    }

    public final Bundle getExtrasBundle() {
        if (extras2 == null)
            extras2 = new Bundle();
        return extras2;
    }

    public MenuOptions getTitleBar() {
        if (titleBar == null)
            titleBar = new MenuOptions();
        return titleBar;
    }

    public final void setTitleBar(MenuOptions titleBar) {
        this.titleBar = titleBar;
    }

    public final void setTitleMenuItems(ArrayList<MenuItemData> menus) {
        titleMenuItems = menus;
        // menus must not be null. The more button is shown for a non-empty list and hidden for an
        // empty one, but only once rootView exists.
        int size = titleMenuItems.size();
        if (rootView != null) {
            View view = rootView.findViewById(R.id.btnMore);
            if (view != null) {
                if (size > 0)
                    view.setVisibility(View.VISIBLE);
                else
                    view.setVisibility(View.GONE);
            }
        }
    }

    public final ArrayList<MenuItemData> getTitleMenuItems() {
        return titleMenuItems;
    }

    /** The title bar's "more" menu: its handlers and its entries, set by TitleMenuManager. */
    protected TitleMenuModel menuInfo;
    protected ArrayList<MenuItem> menuList;

    public TitleMenuModel getMenuInfo() {
        return menuInfo;
    }

    public void setMenuInf(TitleMenuModel menuInfo) {
        this.menuInfo = menuInfo;
    }

    public ArrayList<MenuItem> getMenuList() {
        return menuList;
    }

    public void setMenuList(ArrayList<MenuItem> menuList) {
        this.menuList = menuList;
    }


    public final void setShareParameter(ShareParameter shareParameter) {
        this.shareParameter = shareParameter;
        // The share URL is copied to innerUrl. titleBar must already be set, because the field is
        // used directly here rather than through getTitleBar. A disabled share clears the finish
        // handler and attaches the title bar to ShareManager; otherwise this page handles finish.
        shareParameter.put("innerUrl", shareParameter.get("shareUrl"));

        if (shareParameter.isDisabled()) {
            titleBar.finishable = null;
            ShareManager.getInstance().attach(titleBar);
        } else {
            titleBar.finishable = this;
        }
    }

    public String getPageType() {
        return "browser";
    }

    @Override
    public String getFrom() {
        Bundle bundle = getExtras();
        String s = null;
        if (bundle != null) {
            s = bundle.getString("from");
        }
        // A missing bundle and a missing from key both give an empty string.
        return s == null ? "" : s;
    }

    @Override
    public String getAlias() {
        return "";
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Without an activity context, an inflater with the factory installed is built from the
        // context instead.
        if (getContext() instanceof Activity) {
            return super.onGetLayoutInflater(savedInstanceState);
        } else {
            return LayoutInflaterHelper.installFactory(getContext());
        }
    }

    public static void showErrorTip(String message) {
        // A null or empty message shows the generic failure tip.
        if (TextUtils.isEmpty(message)) {
            DensityUtil.showToast(R.string.operate_fail_tips);
        } else {
            DensityUtil.showToastMessage(message);
        }
    }

    public View findViewById(int id) {
        return findRootViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewByIdTyped(id);
    }

    public final View findRootViewById(int id) {
        // rootView is searched first, then mRootView; the result is null when neither is set.
        View root = rootView != null ? rootView : mRootView;
        return root == null ? null : root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewByIdTyped(int id) {
        return (T) findRootViewById(id);
    }

    public final void finishIfNeeded() {
        if (getActivity() instanceof BaseActivityWrapper) {
            // doPendingFinish runs only for BaseActivityWrapper hosts that still have
            // pendingFinish set and are not finishing.
            if (((BaseActivityWrapper) getActivity()).pendingFinish && !getActivity().isFinishing()) {
                ((BaseActivityWrapper) getActivity()).doPendingFinish();
            }
        }
    }

    @Override
    public void onFinish() {
    }

    public final void requireLogin(final LoginCallback loginCallback, String from) {
        // When the user is already logged in, the callback runs at once on this thread. Otherwise
        // login starts with from as its source, defaulting to ltdltc when from is empty.
        if (AccountManagerProvider.getInstance().isLoggedIn()) {
            loginCallback.onLoggedIn();
        } else {
            if (TextUtils.isEmpty(from)) {
                from = "ltdltc";
            }
            AccountManagerProvider.getInstance().login(StatSource.create(from), new LoginCallbackAdapter(this, loginCallback));
        }
    }

    public void bindStateView(NGStateView stateView) {
        this.stateView = stateView;
        this.mNGStateView = stateView;
        // Each bind replaces both state view fields and starts a fresh load state.
        stateHelper = new ModuleLoadState();
    }

    /**
     * Binds the page's state recycler view as its state view, so the load states show in it.
     */
    protected void initRefreshLayout(NGStateRecyclerView recyclerView) {
        bindStateView(recyclerView);
    }

    /**
     * Brings the page back to its start: the first list, grid or scroll view in the root view is
     * scrolled to the top.
     */
    public void scrollToTop() {
        scrollViewToTop(rootView);
    }

    private static boolean scrollViewToTop(View view) {
        // The search is depth-first: the first RecyclerView, list view or scroll view found is
        // scrolled to the top and the search stops. Scrollable types are tested before ViewGroup
        // because they are ViewGroups too. A null view returns false.
        if (view instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) view).scrollToPosition(0);
        } else if (view instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) view).setSelection(0);
        } else if (view instanceof android.widget.ScrollView || view instanceof android.support.v4.widget.NestedScrollView) {
            view.scrollTo(0, 0);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrollViewToTop(group.getChildAt(i))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
        return true;
    }

    /**
     * The page's name for stats and sign-in sources; pages with a fixed name override it.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * The module the page belongs to; pages of a module override it.
     */
    public String getModuleName() {
        // Defaults to getAlias, which returns an empty string here.
        return getAlias();
    }

    /** Binds the page's state view (pages that build their own call this). */
    protected void setStateView(NGStateView stateView) {
        bindStateView(stateView);
    }

    public NGStateView getNGStateView() {
        return stateView;
    }

    public final NGStateView getStateView3() {
        return stateView;
    }

    public void setViewState(NGStateView.ViewState state) {
        setViewState2(state);
    }

    /** The business state view's states map to the view states of the same name. */
    public void setViewState(cn.brivovia.gamemanager.business.common.ui.NGStateView.ContentState state) {
        // The business state's name picks the view state of the same name. A name with no match
        // throws from valueOf, and null maps to null.
        setViewState(state != null ? NGStateView.ViewState.valueOf(state.name()) : null);
    }

    public void setViewState2(NGStateView.ViewState state) {
        setViewState(state, null);
    }

    public final void setViewState(NGStateView.ViewState state, String customText) {
        // Does nothing when no state view is bound.
        if (stateView != null) {
            stateView.setViewState(state, null, customText, 0);
        }
    }

    public final void setViewState(NGStateView.ViewState state, String customText, Drawable drawable) {
        if (stateView != null) {
            stateView.setViewState(state, null, customText, drawable);
        }
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public interface LoginCallback {
        /**
         * Called once the user is signed in, either at once or through the login adapter.
         */
        void onLoggedIn();
    }
}

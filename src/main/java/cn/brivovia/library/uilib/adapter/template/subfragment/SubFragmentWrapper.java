/*
 * Builds a page fragment from a wrapper layout chosen by the page type in the low four bits of
 * mFeatureId, then fills it with a header bar, an optional state view for loading, empty and error
 * placeholders, and an optional pull-to-refresh layout. onCreateView does the work once: it
 * inflates the root, finds the header, state view and refresh layout, lets the page add content
 * through onFirstTimeInitialize, and only then runs the setup hooks for header, tool bar, state
 * view and refresh layout. The feature id must be set before onCreateView, and setContentView
 * works only from onFirstTimeInitialize on, once the inflater is stored.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.framework.constants.ParamKeys;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayout;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.toolbar.LightSubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.util.TitlePopupManager;

import com.norrirel.afu.core.AfuBaseApplication;

import in.srain.cube.views.ptr.PendingHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrFrameSetup;
import in.srain.cube.views.ptr.PtrUIHandler;

public abstract class SubFragmentWrapper extends BaseFragmentWrapper {
    /**
     * Page-type values live in the low four bits and are compared whole, not bit by bit:
     * FEATURE_INPUT (0x3) shares its bits with FEATURE_NO_TITLE and FEATURE_PTR.
     */
    public static final int FEATURE_DEFAULT = 0;
    public static final int FEATURE_NO_TITLE = 0x1;
    public static final int FEATURE_PTR = 0x2;
    public static final int FEATURE_INPUT = 0x3;
    public static final int FEATURE_CUSTOM = 0x4;
    public static final int PAGE_TYPE_MASK = 0x000f;
    public static final int SUB_TYPE_MASK = 0x00f0;
    /**
     * Sub-type flag in the second four bits; combined as FEATURE_PTR | NEED_REFRESH = 0x12, the
     * page type is 0x2 and the sub-type 0x10, which gives a pull-enabled refresh header.
     */
    public static final int NEED_REFRESH = 1 << 4;
    public static final int SUB_TYPE_SHIFT = 4;
    /**
     * Set through setPageMode, setLayoutMode or requestFragmentFeature; a change after
     * onCreateView has built the root no longer changes the layout.
     */
    protected int mFeatureId = FEATURE_DEFAULT;
    private int mContentViewId;
    /**
     * Stored by onCreateView before anything else runs; getDefaultHeader and setContentView(int)
     * depend on it.
     */
    private LayoutInflater mLayoutInflater;
    private InputMethodRelativeLayout mInputLayout;
    private HeaderBar mHeaderBar;
    /**
     * This and stateController both wrap the same NGStateView once setStateView has run.
     */
    private NGStateSwitcher mStateView;
    /**
     * Set only when a refresh layout is found: in initRootView for FEATURE_PTR pages, or later in
     * initCustomView for any page.
     */
    private PtrFrameSetup mPtrFrameLayout;
    /**
     * The application, the same as app; set in onCreate.
     */
    protected AfuBaseApplication mApp;
    /**
     * True from onPause until onResume; pages read it to tell a rebuilt view from a first one.
     */
    public boolean paused;
    /**
     * State a page keeps across re-creation; the page fills it from its own saved state.
     */
    protected Bundle savedFragmentState;
    /**
     * The refresh layout and state view found in the page's layout, or null.
     */
    protected PtrFrameLayout pullRefreshLayout;
    protected NGStateView errorStateView;
    /**
     * The tool bar of the header, set before setupToolBar; null on pages without one.
     */
    protected ToolBarHolder toolBarHolder;
    /**
     * The refresh layout's header set-up handed to setupPtrHeader, or null on pages without one.
     */
    public PtrFrameSetup ptrHeaderConfig;
    /**
     * Controls the page's state view; null until a state view is found.
     */
    public StateViewController stateController;

    /**
     * A tool bar and the view that holds it in the header container.
     */
    public static final class ToolBarHolder {
        /**
         * contentView is the tool bar view taken from the ToolBarView when the holder is made.
         */
        public final ToolBarView toolBarView;
        public final View contentView;

        public ToolBarHolder(ToolBarView toolBarView) {
            this.toolBarView = toolBarView;
            this.contentView = toolBarView.getToolBar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = app;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds only while rootView is null; a later call reuses the built view, and none of the
        // setup hooks run again.
        if (rootView == null) {
            mLayoutInflater = inflater;
            rootView = inflater.inflate(getRootLayout(), container, false);
            mRootView = rootView;
            initRootView();
            // Runs after initRootView, so the default header and any state view already exist, and
            // before the hooks below, so content added here, with its own state or refresh view,
            // is set up too.
            triggerOnFirstTimeInitialize(inflater, container, savedInstanceState);
            // 在用户实现的 onFirstTimeInitialize 之后初始化
            if (mInputLayout != null) {
                setupInputMethodLayout(mInputLayout);
            }
            if (mHeaderBar != null) {
                setupHeaderBar(mHeaderBar);
                // Only the two tool bar headers get a holder; a header set through setHeaderBar
                // gets none, so setupToolBar is not called for it.
                if (mHeaderBar instanceof ToolBarHeader) {
                    toolBarHolder = new ToolBarHolder(new SubToolBarView(((ToolBarHeader) mHeaderBar).getToolBar()));
                } else if (mHeaderBar instanceof LightToolBarHeader) {
                    toolBarHolder = new ToolBarHolder(new LightToolBarView(((LightToolBarHeader) mHeaderBar).getToolBar()));
                }
                if (toolBarHolder != null) {
                    setupToolBar(toolBarHolder.toolBarView);
                }
            }
            if (mStateView != null) {
                setupStateView(mStateView);
                // stateController is set together with mStateView in setStateView, so both
                // setupStateView overloads normally run, the switcher one first.
                if (stateController != null) {
                    setupStateView(stateController);
                }
            }
            if (mPtrFrameLayout != null) {
                setupPtrFrameLayout(mPtrFrameLayout);
                // The same PtrFrameSetup goes to both setupPtrFrameLayout and setupPtrHeader.
                ptrHeaderConfig = mPtrFrameLayout;
                setupPtrHeader(ptrHeaderConfig);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A page may override this to run code around its own onFirstTimeInitialize.
     */
    protected void triggerOnFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // just call onFirstTimeInitialize
        onFirstTimeInitialize(inflater, container, savedInstanceState);
    }

    private void setupInputMethodLayout(InputMethodRelativeLayout mInputLayout) {
    }

    /**
     * 设置Sub的属性
     * <p/>
     * {@link #FEATURE_DEFAULT} : 默认样式
     * <p/>
     * {@link #FEATURE_INPUT} : 包含InputMethodRelativeLayout的样式
     * <p/>
     * <p/>
     * {@link #FEATURE_NO_TITLE} : 无任何Header样式
     * <p/>
     * {@link #FEATURE_PTR} : 可以刷新的样式
     * <p/>
     * {@link #FEATURE_CUSTOM} : 自定义样式
     */
    protected void setPageMode(int featureId) {
        requestFragmentFeature(featureId);
    }

    protected void setLayoutMode(int featureId) {
        requestFragmentFeature(featureId);
    }

    protected void requestFragmentFeature(int featureId) {
        mFeatureId = featureId;
    }

    /**
     * 获取根布局ID
     */
    protected int getRootLayout() {
        // Example: mFeatureId 0x12 masks to 0x2 and selects the refresh layout; FEATURE_DEFAULT,
        // FEATURE_NO_TITLE and any value from 5 to 15 fall to the default layout.
        final int pageType = mFeatureId & PAGE_TYPE_MASK;
        if (pageType == FEATURE_INPUT) {
            return AppResources.layout.fragment_wraper_input_layout;
        } else if (pageType == FEATURE_CUSTOM) {
            return AppResources.layout.fragment_wraper_custom_layout;
        } else if (pageType == FEATURE_PTR) {
            return AppResources.layout.fragment_wraper_ptr_layout;
        } else {
            return AppResources.layout.fragment_wraper_deafult_layout;
        }
    }


    /**
     * Replaces whatever header the container holds, including the default one initRootView added;
     * when called from onFirstTimeInitialize, the header setup in onCreateView then runs for this
     * header.
     */
    public void setHeaderBar(@NonNull ViewHeaderBar headerBar) {
        mHeaderBar = headerBar;
        addHeaderBar(headerBar.getHeaderView());
    }

    /**
     * 设置页面主要内容的布局，子类可以在 {@link #setupStateView}, {@link #setupPtrFrameLayout} 等方法中配置页面不同区域的显示方式
     * <p/>
     * special_container // 占位异常类，如加载，异常，空视图等，不需要可以不添加
     * layout_frame_ptr // Ptr刷新类，刷新可选
     * fragment_content_container // Content的父布局，一般不需要改动
     *
     * @param contentViewId 内容View的ID
     */
    protected void setContentView(int contentViewId) {
        mContentViewId = contentViewId;
        // An id of zero or less stores the id and returns without inflating, so initCustomView
        // does not run either.
        if (mContentViewId <= 0) {
            return;
        }
        ViewGroup root = (ViewGroup) findViewById(AppResources.id.fragment_content_container);
        // Inflates into the container and attaches, adding to any children already there; the View
        // overload below clears the container first.
        mLayoutInflater.inflate(mContentViewId, root);
        initCustomView();
    }

    protected void setContentView(View contentView, ViewGroup.LayoutParams params) {
        ViewGroup root = (ViewGroup) findViewById(AppResources.id.fragment_content_container);
        root.removeAllViews();
        root.addView(contentView, params);
        initCustomView();
    }

    /**
     * needLightToolBar picks a LightSubToolBar or a SubToolBar; either one is inflated without a
     * parent and given an ActionListener with the default back, close, title and more handling.
     */
    private HeaderBar getDefaultHeader() {
        if (needLightToolBar()) {
            LightSubToolBar lightSubToolBar = (LightSubToolBar) mLayoutInflater
                    .inflate(AppResources.layout.sub_tool_bar_light, null);
            lightSubToolBar.setListener(new ActionListener() {
            });
            return new LightToolBarHeader(lightSubToolBar);
        }
        SubToolBar simpleSubToolBar = (SubToolBar) mLayoutInflater
                .inflate(AppResources.layout.sub_tool_bar, null);
        simpleSubToolBar.setActionListener(new ActionListener() {

        });
        return new ToolBarHeader(simpleSubToolBar);
    }

    /** Adds the default tool bar as the header when the page has none yet. */
    protected void addToolbar() {
        // When called from onFirstTimeInitialize, the header setup in onCreateView then covers
        // this header; when called later, setupHeaderBar and setupToolBar are not run for it.
        if (mHeaderBar == null) {
            mHeaderBar = getDefaultHeader();
            addHeaderBar(mHeaderBar.getHeaderView());
        }
    }

    private void addHeaderBar(View headerView) {
        ViewGroup rootView = (ViewGroup) findViewById(AppResources.id.fragment_header_container);
        // Clearing first keeps at most one header in the container.
        if (rootView.getChildCount() > 0) {
            rootView.removeAllViews();
        }
        rootView.addView(headerView);
    }


    private void initRootView() {
        final int pageType = mFeatureId & PAGE_TYPE_MASK;
        // The input layout is kept only if the inflated root really is an
        // InputMethodRelativeLayout.
        if (pageType == FEATURE_INPUT && rootView instanceof InputMethodRelativeLayout) {
            mInputLayout = (InputMethodRelativeLayout) rootView;
        }
        // Every page type except FEATURE_NO_TITLE gets the default header unless one is already
        // set.
        if (pageType != FEATURE_NO_TITLE && mHeaderBar == null) {
            mHeaderBar = getDefaultHeader();
            addHeaderBar(mHeaderBar.getHeaderView());
        }
        NGStateView stateView = (NGStateView) findViewById(AppResources.id.special_container);
        if (stateView != null) {
            setStateView(stateView);
            if (pageType == FEATURE_NO_TITLE) {
                // Pages without a title get a transparent placeholder background.
                stateView.setBackgroundResource(AppResources.drawable.transparent);
            }
            mStateView = new NGStateSwitcher(stateView);
            errorStateView = stateView;
        }
        PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) findViewById(AppResources.id.layout_frame_ptr);
        // pullRefreshLayout is set for every page type, while the refresh layout is wrapped here
        // only for FEATURE_PTR pages.
        pullRefreshLayout = ptrFrameLayout;
        if (pageType == FEATURE_PTR && ptrFrameLayout != null) {
            mPtrFrameLayout = new PtrFrameSetup(ptrFrameLayout);
        }
    }

    private void initCustomView() {
        if (mStateView == null) {
            // Looks again after content is inflated, since the content layout may carry a state
            // view or refresh layout that the root did not.
            NGStateView stateView = (NGStateView) findViewById(AppResources.id.special_container);
            if (stateView != null) {
                setStateView(stateView);
                // Tests bit 0 only, so it holds for FEATURE_INPUT (0x3) as well as
                // FEATURE_NO_TITLE, unlike the whole-value check in initRootView.
                if ((mFeatureId & 0x0001) == 1) {
                    stateView.setBackgroundResource(AppResources.drawable.transparent);
                }
                mStateView = new NGStateSwitcher(stateView);
                errorStateView = stateView;
            }
        }
        if (mPtrFrameLayout == null) {
            PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) findViewById(AppResources.id.layout_frame_ptr);
            // Here a refresh layout is wrapped for any page type, not only for FEATURE_PTR.
            if (ptrFrameLayout != null) {
                mPtrFrameLayout = new PtrFrameSetup(ptrFrameLayout);
                pullRefreshLayout = ptrFrameLayout;
            }
        }
    }

    /**
     * A page returns a handler here to have setupPtrFrameLayout register it on the refresh layout;
     * null registers nothing.
     */
    protected PtrUIHandler getPtrUIHandler() {
        return null;
    }

    /**
     * 配置下拉刷新的头部，NEED_REFRESH 时使用可刷新的头部
     */
    protected void setupPtrFrameLayout(PtrFrameSetup ptrFrameLayout) {
        final int subType = mFeatureId & SUB_TYPE_MASK;
        // The sub-type must equal NEED_REFRESH exactly: 0x12 gives 0x10 and a refresh header,
        // while 0x32 gives 0x30 and the blank, non-pullable header.
        if (subType == NEED_REFRESH) {
            PendingHeader header = new PendingHeader(app);
            float maxsize = 300;
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BackgroundHelper.dp2px(app, maxsize)));
            ptrFrameLayout.setHeaderView(header);
            ptrFrameLayout.setPullEnabled(true);
            // Refresh starts, and the header stays while loading, at the same offset: the size_65
            // dimension.
            ptrFrameLayout.setOffsetToRefresh(app.getResources().getDimensionPixelSize(AppResources.dimen.size_65));
            ptrFrameLayout.setOffsetToKeepHeaderWhileLoading(app.getResources().getDimensionPixelSize(AppResources.dimen.size_65));
        } else {
            // A blank header of the same height, with pulling turned off, keeps the layout from
            // refreshing.
            View emptyHeader = new View(app);
            float maxsize = 300;
            emptyHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BackgroundHelper.dp2px(app, maxsize)));
            ptrFrameLayout.setHeaderView(emptyHeader);
            ptrFrameLayout.setPullEnabled(false);
        }
        PtrUIHandler ptrUIHandler = getPtrUIHandler();
        if (ptrUIHandler != null) {
            ptrFrameLayout.addPtrUIHandler(ptrUIHandler);
        }
    }

    /**
     * Binds the view in the base class and rebuilds both wrappers, replacing any earlier switcher
     * and controller.
     */
    protected void setStateView(NGStateView stateView) {
        bindStateView(stateView);
        stateController = new StateViewController(stateView);
        mStateView = new NGStateSwitcher(stateView);
    }

    protected void setupStateView(NGStateSwitcher stateView) {
    }

    /**
     * Called after setupStateView(NGStateSwitcher) with a controller over the same state view.
     */
    protected void setupStateView(StateViewController stateViewController) {
    }

    /**
     * Called after setupPtrFrameLayout with the same refresh layout, for pages that add their own
     * refresh handler or header.
     */
    protected void setupPtrHeader(PtrFrameSetup headerConfig) {
    }

    /**
     * Called once the page is built, with the header's tool bar, on pages that have one.
     */
    protected void setupToolBar(ToolBarView toolBarView) {
        // Both overloads run when the tool bar also implements ViewStateConfig, the ToolBarView
        // one first; a page overrides whichever it uses.
        setViewState2(toolBarView);
        if (toolBarView instanceof ViewStateConfig) {
            setViewState2((ViewStateConfig) toolBarView);
        }
    }

    /**
     * The name some pages give setupToolBar; a page overrides one of the two.
     */
    protected void setViewState2(ToolBarView toolBarView) {
    }

    protected void setViewState2(ViewStateConfig config) {
    }

    @Nullable
    public NGStateView getStateView() {
        // Null until a state view is found, and again after destroyView.
        return mStateView != null ? mStateView.getStateView() : null;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    private InputMethodRelativeLayout getInputMethodLayout() {
        return mInputLayout;
    }

    @Nullable
    public HeaderBar getHeaderBar() {
        return mHeaderBar;
    }

    public StateSwitcher getStateSwitcher() {
        return mStateView;
    }

    @Nullable
    public PtrFrameSetup getPtrFrameLayout() {
        return mPtrFrameLayout;
    }

    protected <T> T getViewById(int viewId) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned; rootView must already exist.
        return (T) rootView.findViewById(viewId);
    }

    /**
     * Drops only these references; rootView is left alone, so onCreateView will not rebuild or
     * set up again.
     */
    protected void destroyView() {
        // After this, the getters for the header, state switcher and refresh layout return null.
        mStateView = null;
        mPtrFrameLayout = null;
        mHeaderBar = null;
        mInputLayout = null;
        stateView = null;
    }

    /**
     * 首次创建View的时候调用. A page implements one of onFirstTimeInitialize and inflateContent
     * (two names for the same step); the other forwards to it.
     */
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a page overrides neither, this and inflateContent call each other until the stack
        // overflows.
        inflateContent(inflater, container, savedInstanceState);
    }

    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onFirstTimeInitialize(inflater, container, savedInstanceState);
    }

    /**
     * The content layout of the page; see setContentView(int).
     */
    protected void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }


    /**
     * Sets up the header once the page is built; by default it shows the title passed in the
     * arguments (ParamKeys.TITLE), if any.
     */
    protected void setupHeaderBar(HeaderBar headerBar) {
        Bundle args = getArguments();
        // Missing arguments, a missing key or an empty title leave the header's title unchanged.
        String title = args != null ? args.getString(ParamKeys.TITLE) : null;
        if (!TextUtils.isEmpty(title)) {
            headerBar.setTitle(title);
        }
    }

    /**
     * Brings the page's content back to its start: the first list, grid or scroll view found in
     * the content container is scrolled to the top.
     */
    public void scrollToTop() {
        // findViewById may return null; scrollToTop then matches nothing and does nothing.
        scrollToTop(findViewById(AppResources.id.fragment_content_container));
    }

    /**
     * Depth-first: a container's children are searched in order, and the search stops at the first
     * list, grid or scroll view and returns true; RecyclerView and AbsListView are tested before
     * the ViewGroup case, so their children are not searched.
     */
    private static boolean scrollToTop(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
        } else if (view instanceof ScrollView || view instanceof NestedScrollView) {
            view.scrollTo(0, 0);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrollToTop(group.getChildAt(i))) {
                    return true;
                }
            }
            // false when no descendant could be scrolled, so the parent's loop moves on to its
            // next child.
            return false;
        } else {
            return false;
        }
        return true;
    }

    /**
     * A page returns true to get the light tool bar as its default header.
     */
    protected boolean needLightToolBar() {
        return false;
    }

    /**
     * 默认的标题栏事件处理
     */
    public abstract class ActionListener extends ToolBarActionListener {

        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onCloseClick() {
            popCurrentFragment();
        }

        @Override
        public void onTitleClick() {
            scrollToTop();
        }

        /**
         * Anchors the popup on the header view, so a header bar must exist; the menu info and list
         * come from the fragment.
         */
        @Override
        public void onMoreClick() {

            // 存在弹出菜单
            TitlePopupManager.getInstance().show(getActivity(), getHeaderBar().getHeaderView(),
                    getMenuInfo(), getMenuList());
        }

    }

}

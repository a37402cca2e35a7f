/*
 * Builds a fragment whose content is a vertical stack of toolbar, search bar, tab strip and pager,
 * with the pages supplied by subclasses through createFragment. onCreateView builds the view once:
 * it takes the pager from the superclass, assembles the container with createContentView, picks
 * the starting tab from the arguments, then inserts the tab layout and binds it to the pager. The
 * lifecycle callbacks report the fragment to ModuleStartupObserver in the order register, enter,
 * exit, destroy. Toolbar clicks arrive through ViewPagerToolbarListener, which calls onBackClick,
 * getAnnotatedNames and refreshTitleBar.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.BaseViewPagerFragment;
import cn.brivovia.genericframework.util.IdUtil;
import cn.brivovia.library.uilib.adapter.title.MenuItemData;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.OnTabSelectedAdapter;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ShareManager;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONObject;

public abstract class BaseViewPagerFragmentWrapper extends BaseViewPagerFragment implements ModuleStartupObserver.ModuleDescriptor, TabLayout.OnTabSelectedListener {

    /**
     * 宿主Activity为getPageClass返回的页面类
     */
    @Override
    public Class getHostActivity() {
        // Subclasses change the host by overriding getPageClass, which defaults to
        // BrivoviaBizActivity.
        return getPageClass();
    }

    public Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    public SubToolBar toolBar;
    public TabLayout tabLayout;
    protected View searchBar;
    public String[] titles;
    /**
     * Index of the current tab, starting at 0; it is set from the arguments, by selectTab and by
     * onTabSelected.
     */
    public int selectedIndex = 0;
    public View rootView;
    public AfuBaseApplication app;
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = BrivoViaClientApplication.getUpgradedApplication();

        // Registering here comes before the enterModule, exitModule and destroyModule calls made
        // in onStart, onStop and onDestroy.
        ModuleStartupObserver.getInstance().registerModule(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call. Later calls reuse rootView and first detach it
        // from its old parent, since Android refuses to add a view that already has a parent.
        if (rootView == null) {
            // viewPager must be assigned before createContentView runs, because addViewPager adds
            // this field to the layout.
            viewPager = (ViewPager) super.onCreateView(inflater, container, savedInstanceState);
            rootView = createContentView(inflater);

            // Only one source picks the starting tab, checked in the order tab_select_index, then
            // url, then h5Params. With tab_select_index 2 and a url both present, the pager opens
            // on tab 2 and the url is ignored.
            Bundle args = getExtras();
            if (args.containsKey("tab_select_index")) {
                selectedIndex = args.getInt("tab_select_index");
                viewPager.setCurrentItem(selectedIndex);
            } else if (args.containsKey("url")) {
                String url = args.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    // AppUtil.getTabIndex maps the url to a tab index; an empty url leaves
                    // selectedIndex unchanged.
                    selectedIndex = AppUtil.getTabIndex(url);
                    viewPager.setCurrentItem(selectedIndex);
                }
            }else if(args.containsKey("h5Params")) {
                String h5Params = args.getString("h5Params");
                // An empty or "{}" payload is skipped before parsing; the tabIndex read here
                // sets selectedIndex and moves the pager.
                if(!TextUtils.isEmpty(h5Params) && !"{}".equals(h5Params)){
                    JSONObject jsonObject = DensityUtil.parseJson(h5Params);
                    if (null != jsonObject && jsonObject.has("tabIndex")) {
                        selectedIndex = jsonObject.optInt("tabIndex");
                        viewPager.setCurrentItem(selectedIndex);
                    }
                }
            }

            // addTabLayout runs after createContentView, so the pager is already the last child
            // that the tab strip is inserted in front of.
            final ViewGroup content = (ViewGroup) rootView;
            addTabLayout(content, inflater);
            // A subclass that overrides addTabLayout may leave tabLayout null; in that case no tab
            // strip is bound to the pager.
            if (tabLayout != null) {
                tabLayout.addOnTabSelectedListener(new OnTabSelectedAdapter(this));
                tabLayout.setupWithViewPager(viewPager);
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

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
        ModuleStartupObserver.getInstance().destroyModule(this);
    }

    protected abstract BaseFragment createFragment(int index);

    /**
     * 子类应该在这里向searchBar内加入自定义搜索框控件
     * @param searchBar 搜索框控件
     */
    protected abstract void onSearchBarCreated(View searchBar);

    @Override
    public final BaseFragment createPage(int index) {
        return createFragment(index);
    }

    @Override
    public final BaseFragment getPage(int position) {
        // Nothing is cached here: each call goes through createPage to the subclass's
        // createFragment.
        return createPage(position);
    }

    @Override
    public final int getPageCount() {
        // A null titles array means the pager has no pages; the count follows titles, not how many
        // pages createFragment can build.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Returns "" when titles is missing or the position is past the end, for example position
        // 3 with three titles.
        return titles == null || position > titles.length - 1 ? "" : titles[position];
    }

    public final void selectTab(int index) {
        // Reads titles.length, so titles must be set before this is called; indexes outside the
        // range are ignored.
        if (index >= 0 && index < titles.length) {
            selectedIndex = index;
            viewPager.setCurrentItem(index);
        }
    }

    protected View createContentView(LayoutInflater inflater) {
        // create root layout
        final LinearLayout contentView = new LinearLayout(getActivity());
        contentView.setOrientation(LinearLayout.VERTICAL);

        // This call order fixes the vertical order: toolbar on top, then search bar, then pager.
        // addTabLayout later places the tab strip just above the pager.
        addToolBar(contentView);
        addSearchBar(contentView);
        addViewPager(contentView);

        return contentView;
    }

    protected final void addSearchBar(LinearLayout contentView) {
        // Inflated against contentView with attachToRoot false so its layout attributes resolve,
        // then added with an explicit height taken from bottom_bar_height.
        searchBar = getActivity().getLayoutInflater().inflate(R.layout.common_search_bar, contentView, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentView.getContext().getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));
        contentView.addView(searchBar, lp);

        // Runs only after the bar is already attached to contentView.
        onSearchBarCreated(searchBar);
    }

    protected void addToolBar(LinearLayout contentView) {
        toolBar = new SubToolBar(this.getActivity());
        toolBar.setId(IdUtil.generateId());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // add to view tree
        contentView.addView(toolBar, lp);
        toolBar.setActionListener(new ViewPagerToolbarListener(this));
        toolBar.setTitle(getTitle());
    }

    protected CharSequence getTitle() {
        return "";
    }

    public final SubToolBar getToolBar() {
        return toolBar;
    }

    protected void addTabLayout(ViewGroup parent, LayoutInflater inflater) {
        // Inflated with no parent, so the layout params with the top_nav_bg_height height are
        // supplied here.
        tabLayout = (TabLayout) inflater.inflate(R.layout.tab_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, parent.getContext().getResources().getDimensionPixelSize(R.dimen.top_nav_bg_height));
        // add tabLayout above viewPager
        int index = parent.getChildCount() - 1;
        parent.addView(tabLayout, index, lp);
    }

    @Override
    public final ViewPager createViewPager(LayoutInflater inflater) {
        // Inflated with no parent; addViewPager gives it match-parent params when it is attached.
        return (ViewPager) LayoutInflater.from(getActivity()).inflate(R.layout.custom_view_pager_layout, null);
    }

    protected void addViewPager(LinearLayout contentView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // add to view tree
        contentView.addView(viewPager, lp);

        updatePageLimit(true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps selectedIndex in step whenever a tab becomes selected.
        selectedIndex = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void onBackClick() {
        // Back clicks from the toolbar listener end here and go on to handleBackPress.
        handleBackPress();
    }

    public void getAnnotatedNames() {
        // Nothing to do here
    }

    /** The title click, under the name the pages' toolbar listeners call. */
    public void handleTitleClick() {
        getAnnotatedNames();
    }

    private ArrayList<MenuItemData> titleItems;

    public void refreshTitleBar() {
        ShareManager manager = ShareManager.getInstance();
        FragmentActivity activity = getActivity();
        SubToolBar toolBar = this.toolBar;
        // menuOptions is created on first use and kept, so later refreshes reuse the same options
        // object.
        if (menuOptions == null) {
            menuOptions = new MenuOptions();
        }
        manager.refreshTitleMenu(activity, toolBar, menuOptions, titleItems);
    }

    private MenuOptions menuOptions;

    @Override
    public String getAlias() {
        return "";
    }

    @Override
    public final String getFrom() {
        // A missing arguments bundle and a missing "from" value both yield "", never null.
        Bundle bundle = getExtras();
        String s = null;
        if (bundle != null) {
            s = bundle.getString("from");
        }
        if (s == null) {
            s = "";
        }
        return s;
    }
}

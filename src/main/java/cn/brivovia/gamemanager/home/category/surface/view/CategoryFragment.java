/*
 * Hosts two swipeable pages under a toolbar tab strip: the category tab and the rank page.
 * onCreateView builds the toolbar, pager and tabs once, then on every call chooses the starting
 * page from the fragment extras. The pager adapter creates each child fragment on first request
 * and caches it in the fragments array. The fragment registers with SkinManager on resume and
 * unregisters on destroy.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.home.index.view.HomeLayout;
import cn.brivovia.gamemanager.home.rank.view.RankFragment;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.skin.listener.SkinListener;
import cn.brivovia.library.skin.manager.SkinManager;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.uilib.adapter.title.menu.TitleBackHandler;
import cn.brivovia.library.uilib.adapter.toolbar.MainDiscoveryToolBar;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * 分类tab
 * */
public class CategoryFragment extends BaseFragmentWrapper implements View.OnClickListener, HomeLayout.AdWordListener, CommonDataListener, SkinListener, TitleBackHandler {
    MainDiscoveryToolBar toolBar;
    private CustomViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    /**
     * One slot per page; its length also sets the pager's page count, and a filled slot is
     * returned again instead of loading a new fragment.
     */
    private BaseFragmentWrapper[] fragments = new BaseFragmentWrapper[2];
    /**
     * Starts at -1, outside the valid page positions 0 and 1.
     */
    int selectedIndex = -1;


    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onAdWordChanged(CharSequence title) {
        // do nothing
    }

    @Override
    public final boolean canHandleBack() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 页面布局的构造
        if (rootView == null) {
            // Reached only while rootView is null, so the toolbar, pager and listeners are set up
            // once and reused when the view is created again.
            rootView = inflater.inflate(R.layout.index_game_hub_page, null);
            toolBar = (MainDiscoveryToolBar) findRootViewById(R.id.header_bar);
            toolBar.setIvUserAvatarVisible(false);
            toolBar.setDownloadBtnVisible(true);
            toolBar.hideMessageBox(false);
            toolBar.setActionListener(new CategoryToolbarCallback(CategoryFragment.this));
            viewPager = (CustomViewPager) findRootViewById(R.id.view_pager);

            // Uses the child fragment manager, so the two pages belong to this fragment rather
            // than its activity.
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            viewPager.setOnPageChangeListener(new CategoryPageChangeListener(CategoryFragment.this));

            TabLayout tlTitles = toolBar.tabLayout;
            tlTitles.setOnTabClickedListener(new CategoryTabSelectedListener(CategoryFragment.this));
            tlTitles.setupWithViewPager(viewPager);

            final KeyValueStore storage = AppVersionStep.getInstance().getStorage();
            // The guide runnable is posted after layout only while the stored flag is missing or
            // true; it is given the store itself.
            if (storage.getBoolean("prefs_key_show_rank_guide", true)) {
                rootView.post(new RankGuideRunnable(CategoryFragment.this, storage));

            }
        }

        // Page choice checks tab_select_index first, then url, then h5Params; only the first key
        // present is used.
        Bundle bundle = getExtras();
        int tabIndex = -1;
        if (bundle.containsKey("tab_select_index")) {
            tabIndex = bundle.getInt("tab_select_index");
            viewPager.setCurrentItem(tabIndex);
        }else if (bundle.containsKey("url")){
            String url = bundle.getString("url");
            if (!TextUtils.isEmpty(url)) {
                tabIndex = AppUtil.getTabIndex(url);
                viewPager.setCurrentItem(tabIndex);
            }
        }else if (bundle.containsKey("h5Params")){
            String h5Params = bundle.getString("h5Params");
            // Empty strings and a bare {} are skipped; for example {"tabIndex":1} selects page 1,
            // the rank page.
            if (!TextUtils.isEmpty(h5Params) && !"{}".equals(h5Params)){
                JSONObject jsonObject = DensityUtil.toJSONObject(h5Params);
                if (jsonObject != null && jsonObject.has("tabIndex")) {
                    tabIndex = jsonObject.optInt("tabIndex");
                }
            }
        }

        // A negative tabIndex, the value left when no key supplied one, leaves the pager on its
        // current page.
        if (tabIndex >= 0) {
            viewPager.setCurrentItem(tabIndex);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final boolean needsVisibilityCheck() {
        return true;
    }

    @Override
    protected final boolean isDispatchToChildren() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SkinManager.getInstance().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onResume; the fragment stays registered between pause
        // and destroy.
        SkinManager.getInstance().unregister(this);
    }

    @Override
    public final boolean onCommonData(CommonDataInfo message) {
        return false;
    }

    /**
     *
     * 分类tab分页构造器
     */
    private final class CategoryPagerAdapter extends FragmentPagerAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            if (fragments[position] == null) {
                switch (position) {
                    case 0:
                        // Position 0 is the category tab and position 1 the rank page; any other
                        // position leaves the slot null.
                        fragments[position] = (BaseFragmentWrapper) loadFragment(CategoryTabFragment.class.getName());
                        break;
                    case 1:
                        fragments[position] = (BaseFragmentWrapper) loadFragment(RankFragment.class.getName());

                        // 设置Rank页面参数

                        Bundle args = new Bundle();
                        args.putBoolean("bundle_show_or_hide_header", true);
                        args.putString("from", "flybd");
                        // The rank page is marked lazyLoad and is told to show its header, with
                        // "flybd" as its from value.
                        fragments[position].lazyLoad = true;
                        fragments[position].setBundleArguments(args);
                        break;
                    default:
                        break;
                }
            }
            return fragments[position];
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            return (Fragment) super.instantiateItem(container, position);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public final long getItemId(int position) {
            // Ids equal positions, so FragmentPagerAdapter can find an existing child fragment by
            // the same tag after the pager is rebuilt.
            return position;
        }

        @Override
        public final int getCount() {
            return fragments.length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Position 0 is titled with tab_category; every other position uses index_rank.
            return getContext().getString(position == 0 ? R.string.tab_category : R.string.index_rank);
        }
    }

    @Override
    public final void onPageHidden() {
        // The toolbar exists only after onCreateView, hence the null check before reapplying its
        // skin.
        if (toolBar != null) {
            toolBar.applySkin();
        }
    }
}

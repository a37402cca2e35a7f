/*
 * Shows search results as tabs in a view pager, with the tab pages built from the forum params and
 * the keyword. The first keyword, tab, params and force flag come from the arguments; the
 * controller sends later searches through updateResults. Later updates reuse the adapter and
 * rewrite the keyword in each tab's params. Unless forced, an update also jumps to the requested
 * tab. A new keyword is then broadcast as "key_word_change" with its params, and the keyboard is
 * hidden.
 */
package cn.brivovia.gamemanager.modules.search.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.SearchStats;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.searchviews.SearchUrlBuilder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uikit.generic.NGViewPager;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * 结果父fragment，包含tab的viewpager，显示搜索结果
 *
 */
public class SearchMultiResultFragment extends BaseBizRootViewFragment {

    /**
     * Last keyword applied; an equal keyword makes updateResults return before doing anything.
     */
    public KeywordInfo keywordInfo;
    protected NGViewPager viewPager;
    protected TabLayout tabLayout;
    private LazyLoadFragmentPagerAdapter pagerAdapter;
    private String queryParams;

    @Override
    public String getPageName() {
        return "ssjg";
    }

    @Override
    public View createRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.layout_search_result_view, null);
    }

    private void findViews() {
        viewPager = (NGViewPager) findView(R.id.view_pager);
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = (TabLayout) findView(R.id.tab_layout);
    }

    @Override
    public void initViews() {
        findViews();
        Bundle bundle = getBundleArguments();
        KeywordInfo keywordInfo = SearchStats.fromBundle(bundle);
        int initTab = bundle.getInt("tab_index", 0);
        String param = bundle.getString("params", "");
        boolean isResultChanged = bundle.getBoolean("is_force_update", false);
        updateResults(keywordInfo, initTab, param, isResultChanged);
    }

    /**
     * The first call creates the adapter from the params and keyword and links the tabs to the
     * pager. Later calls write the new keyword into each tab's "keyword_parcelable" param and keep
     * the params set at creation, while queryParams takes the new value.
     */
    public void updateResults(KeywordInfo keywordInfo, int initTabPosition, String forumParams,
                              boolean isTabResultChange) {
        //搜索词都没变的话，不刷新
        if (this.keywordInfo != null && this.keywordInfo.equals(keywordInfo)) {
            // Same keyword: no refresh, no tab jump and no notification.
            return;
        }
        this.keywordInfo = keywordInfo;
        queryParams = forumParams;
        if (pagerAdapter == null) {
            pagerAdapter = new LazyLoadFragmentPagerAdapter(this, SearchUrlBuilder.buildTabs(queryParams, this.keywordInfo));
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            for (int i = 0; i < pagerAdapter.getTabCount(); i++) {
                pagerAdapter.getFragmentInfo(i).params.putParcelable("keyword_parcelable", this.keywordInfo);
            }
        }
        // Moves the pager to initTabPosition by restoring a ViewPager.SavedState read from a
        // parcel written in the order the class reads it: empty super state, position, null
        // adapter state. Any failure is logged as a warning and the pager stays where it was.
        if (!isTabResultChange) {
            try {
                Parcel parcel = Parcel.obtain();
                parcel.writeParcelable(View.BaseSavedState.EMPTY_STATE, 0);
                parcel.writeInt(initTabPosition);
                parcel.writeParcelable(null, 0);
                parcel.setDataPosition(0);
                viewPager.onRestoreInstanceState(ViewPager.SavedState.CREATOR.createFromParcel(parcel));
            } catch (Exception e) {
                StatLogger.NgLog.warn(e);
            }
        }

        // 发送通知，带上最新的搜索关键词
        Framework.getInstance().getEnvironment().sendNotification(Notification.make("key_word_change",
                new BundleBuilder()
                        .put("keyword_parcelable", this.keywordInfo)
                        .put("params", forumParams)
                        .create()));

        //隐藏软键盘
        BackgroundHelper.hideKeyboard(getActivity());
    }

    @Override
    public String getModuleName() {
        return "ss";
    }
}

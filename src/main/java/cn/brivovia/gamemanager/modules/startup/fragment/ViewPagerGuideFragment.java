/*
 * Shows a swipeable guide made of pages. It ends through the adapter's finish callback or the
 * tv_fling view; both call finishGuide, which stores the current app version name, pops the
 * fragment and sends the close-launcher message. Page impressions are logged with a 1-based
 * column_position: the first page in initViews and the others as they are selected.
 */
package cn.brivovia.gamemanager.modules.startup.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.navigation2.HostActivityProvider;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.startup.StartupResources;
import cn.brivovia.gamemanager.modules.startup.fragment.adapter.GuidePagerAdapter;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.IconPageIndicator.IconPageIndicator;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;

public class ViewPagerGuideFragment extends BaseBizRootViewFragment implements HostActivityProvider {


    private ViewPager viewPager;

    /**
     * Stores the installed version name under prefs_key_guide_ver_name in the global storage.
     * finishGuide calls it before popping, so both the skip and the adapter's finish record it.
     */
    private static void saveGuideVersion() {
        String currentVersion = AppUtil.getVersionName(GlobalContext.getInstance().getApplication());
        GlobalContext.getInstance().getStorage().put("prefs_key_guide_ver_name", currentVersion);
    }

    @Override
    public View createRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(StartupResources.layout.layout_viewpager_guide, viewGroup, false);
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findRootView(StartupResources.id.viewpager);
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        adapter.setListener(new GuidePagerAdapter.OnFinishListener() {
            @Override
            public void onFinish() {
                finishGuide();
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The ViewPager index is 0-based, so i + 1 logs 1 for the first page, matching the
                // initial stat at the end of initViews.
                BizLogBuilder.ofStat("block_show")
                        .put("column_name", "xsyd")
                        .put("column_position", i + 1)
                        .commit();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        IconPageIndicator indicator = (IconPageIndicator) findRootView(StartupResources.id.page_indicator);
        indicator.setViewPager(viewPager);
        View flingView = findRootView(StartupResources.id.tv_fling);
        ((ViewGroup.MarginLayoutParams) flingView.getLayoutParams()).topMargin = KeyboardUtil.getStatusBarHeight() + DensityUtils.dipToPx(getContext(), 10.0F);
        // The fragment itself handles this click in onClick below.
        flingView.setOnClickListener(this);

        // Logs page 1 directly, since ViewPager does not call onPageSelected for the page shown
        // when the adapter is first set.
        BizLogBuilder.ofStat("block_show")
                .put("column_name", "xsyd")
                .put("column_position", 1)
                .commit();
    }

    /**
     * The version is saved before popping, so it is recorded even though the fragment is leaving.
     */
    private void finishGuide() {
        saveGuideVersion();
        popFragment();
        sendMessage("cn.brivovia.gamemanager.startup.msg_on_close_launcher_page");
    }


    @Override
    public Class getHostActivity() {
        return MainActivity.class;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only tv_fling is handled; clicks on any other view are ignored.
        if (id == StartupResources.id.tv_fling) {
            // Reports the page the user skipped from. For example, skipping on the third page
            // gives getCurrentItem() 2 and logs 3.
            BizLogBuilder.ofStat("btn_pass")
                    .put("column_name", "xsyd")
                    .put("column_position", viewPager.getCurrentItem() + 1)
                    .commit();
            finishGuide();
        }
    }

    @Override
    public String getPageName() {
        return "xsyd";
    }

    @Override
    public String getModuleName() {
        return "xsyd";
    }

    @Override
    public boolean goBack() {
        return true;
    }
}

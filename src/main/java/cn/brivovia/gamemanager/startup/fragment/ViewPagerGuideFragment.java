/*
 * Swipeable guide pages with an icon page indicator. The pager adapter and the "tv_fling" button
 * share a HomeJumpCallback, which moves on from the guide. The view is built only once and reused
 * when the fragment's view is created again.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.startup.fragment.adapter.GuidePagerAdapter;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uikit.generic.IconPageIndicator.IconPageIndicator;

import elritia.wk.R;

public class ViewPagerGuideFragment extends BaseFragmentWrapper {
    private ViewPager viewPager;
    /**
     * Created in onCreate, before onCreateView hands it to the pager adapter.
     */
    private StartupHelper.ResultCallback guideAdCallback;

    @Override
    public final Class getPageClass() {
        // This fragment reports no page class.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideAdCallback = new StartupHelper.HomeJumpCallback(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the views only on the first call; later calls reuse rootView, and
        // with it the same pager and adapter.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.layout_viewpager_guide, container, false);
            this.viewPager = (ViewPager) this.findRootViewById(R.id.viewpager);
            GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
            // The adapter gets the same callback as the button, so both routes lead to the same
            // jump.
            pagerAdapter.callback = this.guideAdCallback;
            this.viewPager.setAdapter(pagerAdapter);
            ((IconPageIndicator) this.findRootViewById(R.id.page_indicator)).setViewPager(this.viewPager);
            // The fragment itself handles the click through onClick.
            this.findRootViewById(R.id.tv_fling).setOnClickListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fling:
                // Records which page index the user was on when pressing the button.
                StatManager.getInstance().recordArgs("kpyd_tg", String.valueOf(viewPager.getCurrentItem()));
                // Passes false to the callback, the same value the button always sends.
                if (guideAdCallback != null) guideAdCallback.onResult(false);
                break;
        }
    }
}

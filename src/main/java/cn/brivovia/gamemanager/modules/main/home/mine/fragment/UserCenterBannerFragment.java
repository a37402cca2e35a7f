/*
 * Fetches the user-center banner list each time the page resumes and shows it in a horizontal,
 * auto-switching recycler with a circle indicator. The card stays hidden until a non-empty list
 * arrives. With two or more banners, the adapter reports Integer.MAX_VALUE items and maps each
 * position back with a modulo. The recycler then starts far into that range, so it can scroll in
 * both directions. With a single banner, the adapter reports the real count and the indicator is
 * hidden.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.view.banner.SwitchableRecyclerView;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.Banner;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.BannerItemVH;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.indicator.CircleIndicator3;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面 banner
 */
public class UserCenterBannerFragment extends BaseBizRootViewFragment {


    // 自动循环播放间隔
    public static final int AUTO_SWITCH_PERIOD_MS = 5000;

    private View contentView;
    private SwitchableRecyclerView bannerRecycler;
    private HeaderFooterAdapter<Banner> bannerAdapter;
    private CircleIndicator3 indicator;


    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.layout_usercenter_banner, null);
    }

    @Override
    public void initViews() {
        contentView = findView(MainResources.IdRes.content_view);
        // Hidden until a request returns a non-empty list; failed or empty responses leave it
        // hidden.
        contentView.setVisibility(View.GONE);
        setupView();
    }

    private void setupView() {
        // 初始化banner视图
        initBannerViews();
    }


    @Override
    public void onResume() {
        // Runs before super.onResume on every resume, so banners are refetched on each visit; a
        // failure is only logged and the earlier state stays.
        requestBanners();
        super.onResume();
    }

    private void requestBanners() {
        NGRequest request = new NGRequest("mtop.brivovia.cscore.userHome.listBanner");
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<Banner>>() {
            @Override
            public void onSuccess(PageResult<Banner> result) {
                if (result != null) {
                    if (result.getList() != null && result.getList().size() > 0) {
                        showBanners(result.getList());
                        contentView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                NgLog.info("onFailure " + errorMsg + errorCode);
            }
        });
    }

    private void showBanners(List<Banner> banners) {
        bannerAdapter.setData(banners);
        // Banners switch automatically every 5000 ms.
        bannerRecycler.setAutoSwitchPeriod(AUTO_SWITCH_PERIOD_MS);
        bannerRecycler.setAutoSwitch(true);
        bannerRecycler.setDispatchTouchEvent(false);
        if (banners != null && banners.size() > 1) {
            // A multiple of the count lands on banner 0 and leaves plenty of room to scroll back:
            // 3 banners start at position 300, and 300 % 3 = 0.
            bannerRecycler.setInitialPosition(banners.size() * 100);
        } else {
            // The caller only passes non-empty lists, so this branch means exactly one banner,
            // with nothing to indicate.
            indicator.setVisibility(View.GONE);
        }

        if (bannerRecycler.getLayoutManager() instanceof LinearLayoutManager) {
            // Attaching is posted to the recycler's queue, so it happens later on the main thread,
            // after the data and start position set above.
            bannerRecycler.post(new Runnable() {
                @Override
                public void run() {
                    indicator.attachToRecyclerView(bannerRecycler, bannerRecycler.getSnapHelper());
                }
            });
        }

    }

    private void initBannerViews() {
        bannerRecycler = (SwitchableRecyclerView) findRootView(MainResources.IdRes.recycler_view_banner);
        bannerRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        MultiTypeAdapter<Banner> viewMultiTypeAdapter = new MultiTypeAdapter<>();
        viewMultiTypeAdapter.registerViewHolder(0, MainResources.LayoutRes.layout_usercenter_banner_item,
                BannerItemVH.class, null);
        bannerAdapter = new HeaderFooterAdapter<Banner>(getContext(), new ArrayList<Banner>(), viewMultiTypeAdapter) {
            @Override
            public int getDataItemCount() {
                // Fewer than two banners report the real size, 0 or 1; two or more report
                // Integer.MAX_VALUE so scrolling never reaches an end.
                return getDataList().size() < 2 ? getDataList().size() : Integer.MAX_VALUE;
            }

            @Override
            public void bindHolder(BaseViewHolder holder, int position) {
                // Maps the virtual position back to a real banner. With 3 banners, position 301
                // binds banner 1. An empty list reports 0 items, so no holder is bound and the
                // modulo is never by zero.
                super.bindHolder(holder, position % getDataList().size());
            }
        };
        bannerRecycler.setAdapter(bannerAdapter);

        indicator = (CircleIndicator3) findRootView(MainResources.IdRes.indicator);
    }
}

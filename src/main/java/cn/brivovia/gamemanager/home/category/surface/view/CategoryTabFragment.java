/*
 * Shows a vertical list of category navigations fetched from the server and swaps the content area
 * to match the one chosen. The list and its loading state are built on first view creation, which
 * also starts the request. A msg_category_switch_page notification then marks the chosen entry as
 * selected and replaces the child fragment with either the recommended page or a category detail
 * page.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.home.category.detail.view.CategoryDetailFragment;
import cn.brivovia.gamemanager.home.category.surface.model.CategoryNavigation;
import cn.brivovia.gamemanager.home.category.surface.request.CategoryNavigationLoader;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.divider.Divider;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import elritia.wk.R;

/**
 * 分类tab
 */

@RegisteredEvents(value = {"msg_category_switch_page"})
public class CategoryTabFragment extends BaseFragmentWrapper {
    private RecyclerView recyclerView;
    RecyclerAdapter<CategoryNavigation> navigationAdapter;

    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            // 只有第一次的时候，需要创建视图，其后的不需要重新创建。
            rootView = inflater.inflate(R.layout.layout_fragment_category, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.category_title_recycler_view);

            this.bindStateView((NGStateView) rootView.findViewById(R.id.ng_state_view));

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Removing the item animator keeps the full-list refresh in selectTab from playing
            // change animations.
            recyclerView.setItemAnimator(null);
            // Each row is followed by a white divider as wide as the screen and 1 dp high.
            Divider divider = new Divider(getContext().getResources().getColor(R.color.white), DensityUtil.getScreenWidth(getContext()), DensityUtil.dpToPx(getContext(), 1.0f));
            divider.setBounds(0, 0, DensityUtil.getScreenWidth(getContext()), DensityUtil.dpToPx(getContext(), 1.0f));
            recyclerView.addItemDecoration(new DividerItemDecoration(divider, true, false));
            ViewTypeRegistry<CategoryNavigation> viewTypeRegistry = new ViewTypeRegistry<>();
            viewTypeRegistry.registerFactory(0, new CategoryTitleViewHolderFactory(CategoryTabFragment.this));

            navigationAdapter = new RecyclerAdapter<>(getContext(), viewTypeRegistry);
            recyclerView.setAdapter(navigationAdapter);

            // 只在第一次加载数据
            stateView.setViewState(NGStateView.ViewState.LOADING);
            // The state view starts in LOADING; its retry listener is given this fragment.
            stateView.setOnErrorToRetryClickListener(new RetryClickListener(CategoryTabFragment.this));

            loadNavigations();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, not only the first, so the notification goes out each time the
        // fragment resumes.
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_category_show"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public final void selectTab(int idx) {
        // Indexes not below the list size are ignored; with three navigations, selectTab(1) clears
        // all three flags and then sets only the second.
        if (navigationAdapter.dataList.size() > idx) {
            CategoryNavigation category;
            for (Object aL : navigationAdapter.dataList) {
                category = (CategoryNavigation) aL;
                category.isSelected = false;
            }

            navigationAdapter.dataList.get(idx).isSelected = true;
            navigationAdapter.notifyDataSetChanged();
        }
    }

    final void loadNavigations() {
        CategoryNavigationLoader request = new CategoryNavigationLoader();
        // The response goes to a listener built with this fragment; this method only sends the
        // request.
        NetworkRequestManager.getInstance().sendRequest(request, new CategoryTabRequestListener(CategoryTabFragment.this));
    }

    @Override
    public void onNotify(BizMessage message) {
        // Only this message name with a bundle is handled; bundle_index picks the highlighted row
        // and bundle_data carries the navigation to show.
        if (message.name.equals("msg_category_switch_page") && message.bundle != null) {
            Bundle bd = message.bundle;
            selectTab(bd.getInt("bundle_index"));

            showNavigation((CategoryNavigation) bd.getParcelable("bundle_data"));
        }
    }

    private void showNavigation(CategoryNavigation nav) {
        // Nothing happens for a null navigation or when the fragment has no activity.
        if (nav != null && getActivity() != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            BaseFragment fragment = null;
            // Type 1 opens the recommended page with no arguments. Type 2 opens the detail page
            // with the tag, name, adpId and fixed from and hide_title_bar values. Any other type
            // leaves the current content in place.
            if (nav.type == 1) {
                fragment = new RecommendCategoryFragment();
            } else if (nav.type == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("cateTag", nav.cateTag);
                bundle.putString("cateTitle", nav.name);

                bundle.putString("from", "fltab_cll");
                bundle.putBoolean("hide_title_bar", true);

                bundle.putString("cateName", nav.name);
                bundle.putInt("adpId", nav.adpId);

                fragment = new CategoryDetailFragment();
                fragment.setBundleArguments(bundle);
            }

            if (fragment != null) {
                transaction.replace(R.id.category_content_ly, fragment);
                // commitAllowingStateLoss lets the replacement go through even after the activity
                // has saved its state, at the cost of that change being lost if the state is
                // restored.
                transaction.commitAllowingStateLoss();
            }
        }
    }

}

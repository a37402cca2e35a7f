/*
 * Builds the same toolbar, search bar and pager stack as the base class, but inside a vertical
 * FlyAnimationLinearLayout kept in flyAnimLayout. onCreateView still inserts the tab strip above
 * the pager, and the toolbar is the light one from the parent class.
 */
package cn.brivovia.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;

public abstract class FlyAnimViewPagerFragment extends BaseLightViewPagerFragmentWrapper {

    public FlyAnimationLinearLayout flyAnimLayout;

    @Override
    public final View createContentView(LayoutInflater inflater) {
        flyAnimLayout = new FlyAnimationLinearLayout(this.getActivity());
        flyAnimLayout.setOrientation(LinearLayout.VERTICAL);

        addToolBar(flyAnimLayout);
        addSearchBar(flyAnimLayout);
        addViewPager(flyAnimLayout);

        return flyAnimLayout;
    }
}

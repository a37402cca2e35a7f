/*
 * Swaps the base toolbar for a LightSubToolBar that is built and added the same way, wired to
 * LightToolbarListener and titled from getTitle. Because addToolBar is overridden, the inherited
 * toolBar field stays null, so getToolBar returns null and refreshTitleBar passes a null toolbar
 * on.
 */
package cn.brivovia.framework.adapter;

import android.widget.LinearLayout;

import cn.brivovia.genericframework.util.IdUtil;
import cn.brivovia.library.uilib.adapter.toolbar.LightSubToolBar;

public abstract class BaseLightViewPagerFragmentWrapper extends BaseViewPagerFragmentWrapper {

    public LightSubToolBar lightToolBar;

    @Override
    public final void addToolBar(LinearLayout contentView) {
        lightToolBar = new LightSubToolBar(this.getActivity());
        lightToolBar.setId(IdUtil.generateId());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // add to view tree
        contentView.addView(lightToolBar, lp);
        lightToolBar.setListener(new LightToolbarListener(this));
        lightToolBar.setTitle(getTitle());
    }
}

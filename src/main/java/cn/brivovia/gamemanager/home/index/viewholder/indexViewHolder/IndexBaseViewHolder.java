/*
 * Base for home index view holders. It keeps the bound panel, routes the adapter's generic bind
 * and detach hooks to typed ones, and stores positions for the download fly animation.
 * setFlyLayout records the fly layout's screen location, which setAnchorView then uses to compute
 * the anchor's offset, so setFlyLayout must be called first.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Point;
import android.view.View;

import cn.brivovia.gamemanager.home.category.FlyAnimationRelativeLayout;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.library.util.UiUtils;

import com.norrirel.adapter.viewholder.ItemViewHolder;

public abstract class IndexBaseViewHolder<M extends AbsPanelData> extends ItemViewHolder {
    public M panelData;
    protected View anchorView;
    public Point anchorPoint;

    public int locationY = 0;
    public int locationX = 0;
    public Point endPoint;
    public FlyAnimationRelativeLayout flyLayout;

    @Override
    public void bindData(Object data) {
        bindPanelData((M) data);
    }

    public IndexBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindPanelData(M panel) {
        // Calls ItemViewHolder.bindData rather than this class's override, so binding does not
        // loop back into bindPanelData.
        super.bindData(panel);
        this.panelData = panel;
    }

    @Override
    public void onRecycle() {
    }

    /**
     * The adapter's detach hook; holders handle it in onDetach.
     */
    @Override
    public void onDetach2() {
        onDetach();
    }

    public void onDetach() {
    }

    public final void setFlyLayout(FlyAnimationRelativeLayout Layout) {
        int[] location = new int[2];
        this.flyLayout = Layout;
        // Fills location with the layout's on-screen x and y, which are copied into locationX and
        // locationY below.
        this.flyLayout.getLocationOnScreen(location);
        this.flyLayout.setAnimationEndListener(new DownloadFlyAnimationListener(this));
        this.locationX = location[0];
        this.locationY = location[1];
    }

    public final void setAnchorView(View anchor) {
        this.anchorView = anchor;
        // Until setFlyLayout has run, locationX and locationY are still 0.
        this.anchorPoint = UiUtils.getOffsetFromCenter(this.anchorView, this.locationX, this.locationY);
    }
}

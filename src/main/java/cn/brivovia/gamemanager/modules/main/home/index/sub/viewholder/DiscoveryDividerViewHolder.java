/*
 * Renders a divider row that carries no content of its own. A bind only hands the item to the
 * superclass, and on each attach the row takes the full width of a staggered grid.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class DiscoveryDividerViewHolder extends BizLogItemViewHolder{

    public static final int layoutRes = MainResources.LayoutRes.layout_discovery_divider;

    public DiscoveryDividerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData2(Object item) {
        // The item must be a DiscoverySectionItemVO, or this cast throws.
        bindItem((DiscoverySectionItemVO) item);
    }

    public void bindItem(DiscoverySectionItemVO data) {
        super.setData2(data);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Sets the full span again on every attach, which is the only work this holder does beyond
        // storing its item.
        resolveFragment();
    }

    // 在瀑布流中占满整行
    private void resolveFragment() {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

}

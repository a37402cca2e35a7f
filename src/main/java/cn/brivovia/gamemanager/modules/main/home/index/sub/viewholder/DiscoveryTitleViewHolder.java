/*
 * Draws the header of a discovery section: its display name and an optional "more" link built from
 * the section's corner text and URL. bindData sets the title, then shows or hides the link. The
 * link's click handler navigates to cornerUrl, and for sectionType 2 only it also logs a
 * block_click event and passes extra arguments. notifyAttached makes the header span every column
 * of a staggered grid.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.StatLogger;

public class DiscoveryTitleViewHolder extends BizLogItemViewHolder<DiscoverySectionItemVO> {

    private TextView titleView, moreTextView;
    private View moreButton;

    public static final int LAYOUT_ID = MainResources.LayoutRes.layout_discovery_title;

    public DiscoveryTitleViewHolder(View itemView) {
        super(itemView);
        resolveFragment();
    }

    private void resolveFragment() {
        titleView = (TextView) findView(MainResources.IdRes.tv_title);
        moreTextView = (TextView) findView(MainResources.IdRes.tv_more_text);
        moreButton = findView(MainResources.IdRes.btn_more);
    }

    @Override
    public void bindData(final DiscoverySectionItemVO item) {
        super.bindData(item);

        // With no section, the method returns before touching the views, so they keep their
        // previous text and visibility.
        if (item == null || item.discoverySection == null) {
            return;
        }

        try {

            titleView.setText(item.discoverySection.displayName);

            // Only a non-empty corner text shows the button. This branch sets the views back to
            // VISIBLE, so a holder recycled from a section that hid them shows them again.
            if(!TextUtils.isEmpty(item.discoverySection.cornerText)){
                moreTextView.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                moreTextView.setText(item.discoverySection.cornerText);
                // The listener captures this item, so each rebind replaces it with one that
                // navigates to the current section's URL.
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sections other than type 2 navigate with an empty Bundle and send no
                        // stat event.
                        Bundle bundle=new Bundle();
                        if (2 == item.discoverySection.sectionType) {
                            BizLogBuilder.ofStat("block_click")
                                    .put("column_name", "ykdbl")
                                    .put("column_element_name", "gdkd")
                                    .put("position", getPosition() + 1)
                                    .commit();
                            bundle.putString("from_column", "gdkd");
                            bundle.putString("title", "看点广场");
                        }
                        Navigation.navigate(item.discoverySection.cornerUrl,bundle);
                    }
                });
            }else{
                // Both views go to GONE, so the header row takes no space for them.
                moreTextView.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }


    }


    /**
     * Only delegates to the base class; this header sends no exposure event of its own.
     */
    @Override
    protected void onStayVisible() {
        super.onStayVisible();
    }


    @Override
    public void notifyAttached() {
        super.notifyAttached();
        isFragmentForeground();
    }

    private void isFragmentForeground() {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Only staggered grid params are touched; in other layouts the call does nothing.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            staggeredGridLayoutParams.setFullSpan(true);
        }
    }


}

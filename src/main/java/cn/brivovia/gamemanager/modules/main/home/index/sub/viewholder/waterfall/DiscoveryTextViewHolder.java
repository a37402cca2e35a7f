/*
 * Text-only card built on the parent's binding, adding a summary line and a board name view. After
 * the parent fills the shared views, bindItem gives the summary two lines when a title is shown
 * and four lines when it is hidden, and always hides the board name. Clicks run the parent's
 * handling first, then title and summary clicks open the post detail page for the item's
 * contentId.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.util.DensityUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

public class DiscoveryTextViewHolder extends ContentLiteItemViewHolder {

    /**
     * Uses the no-picture layout, which must still contain every id the parent constructor looks
     * up.
     */
    public static final int LAYOUT_RES_ID5 = MainResources.LayoutRes.layout_index_content_lite_no_pic_item;
    private TextView summaryView;
    private TextView boardNameView;

    private SvgDrawable groupIcon;

    public DiscoveryTextViewHolder(View itemView) {
        super(itemView);
        this.summaryView = findView(MainResources.IdRes.tv_summary);
        this.boardNameView = findView(MainResources.IdRes.board_name);
        // The parent's bindWithPayload sets the title listener again, which leaves the same
        // listener in place.
        titleView.setOnClickListener(this);
        summaryView.setOnClickListener(this);

        groupIcon = SvgDrawables.loadVector(MainResources.Drawable2.ng_topic_homepage_group_icon);
        groupIcon.setBounds(0, 0, DensityUtils.dipToPx(getContext(), 11.0F), DensityUtils.dipToPx(getContext(), 11.0F));
    }

    @Override
    public void bindItem(DiscoverySectionItemVO bean) {
        // Runs after the parent so the title visibility set here is the final one.
        super.bindItem(bean);

        // An empty or missing title hides the title view and lets the summary take up to four
        // lines instead of two.
        if (!TextUtils.isEmpty(item.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            summaryView.setMaxLines(2);
        } else {
            titleView.setVisibility(View.GONE);
            summaryView.setMaxLines(4);
        }

        summaryView.setText(item.getSummary());
        boardNameView.setVisibility(View.GONE);
    }

    @Override
    public void onRecycle(Object data) {
        this.bindItem((DiscoverySectionItemVO) data);
    }

    @Override
    public void onClick(View v) {
        // Parent handling comes first, so a title click also reaches the ItemClickListener before
        // the post detail page opens.
        super.onClick(v);
        if (v.getId() == MainResources.IdRes.board_name) {
            // Opens the board page using the item's board id.
            Navigation.navigate(PageType.BOARD_HOME, new BundleBuilder().putInt("board_id", item.simpleContent.board.boardId).create());
        } else if (v.getId() == MainResources.IdRes.tv_summary || v.getId() == MainResources.IdRes.tv_title) {
            // Title and summary both open the post detail page for this item's contentId.
            Navigation.navigate(PageType.POST_DETAIL, new BundleBuilder().putString("content_id", item.simpleContent.contentId).create());
        }
    }
}

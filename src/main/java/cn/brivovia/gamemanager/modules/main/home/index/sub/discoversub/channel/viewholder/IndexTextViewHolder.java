/*
 * Binds a feed item that has no picture: after the base class binds the shared fields, it decides
 * whether the title is shown and how many lines the summary may take. When a title is present, the
 * summary gets 2 lines. Without a title, the title is removed and the summary gets 4 lines. The
 * board name is hidden on every bind. Clicks on the title or summary open the post detail page for
 * the bound item's content id.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.util.DensityUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

/**
 * 无图的文本内容项。
 */
public class IndexTextViewHolder extends IndexContentLiteItemViewHolder {

    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_index_content_lite_no_pic_item;

    private TextView summaryView;
    private TextView boardNameView;

    private SvgDrawable groupIcon;

    public IndexTextViewHolder(View itemView) {
        super(itemView);

        // The summary and board name views are looked up here; titleView comes from the base
        // class.
        summaryView = (TextView) findView(MainResources.IdRes.tv_summary);
        boardNameView = (TextView) findView(MainResources.IdRes.board_name);

        // Only the title and summary register this holder as their click listener, so onClick
        // receives taps from these two views.
        titleView.setOnClickListener(this);
        summaryView.setOnClickListener(this);

        groupIcon = SvgDrawables.loadVector(MainResources.Drawable2.ng_topic_homepage_group_icon);
        // Both bounds come from the same dipToPx(11.0f) result, so the icon is square.
        groupIcon.setBounds(0, 0, DensityUtils.dipToPx(getContext(), 11.0f), DensityUtils.dipToPx(getContext(), 11.0f));
    }

    @Override
    public void bindContent(IndexContentLite data) {
        // The base binding runs first, so the visibility and line limits set below take effect
        // after whatever it sets.
        super.bindContent(data);
        // Example: a title "A" with a long summary gives a visible title and a 2-line summary; an
        // empty or null title gives GONE and a 4-line summary.
        if (!TextUtils.isEmpty(data.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            summaryView.setMaxLines(2);
        } else {
            titleView.setVisibility(View.GONE);
            summaryView.setMaxLines(4);
        }
        summaryView.setText(data.getSummary());
        // The board name is forced to GONE on every bind, whatever the data holds.
        boardNameView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs before the id checks below.
        super.onClick(v);
        if (v.getId() == MainResources.IdRes.board_name) {
            Navigation.navigate(PageType.BOARD_HOME, new BundleBuilder().put("board_id", ((IndexContentLite) getData()).simpleContent.board.boardId).build());
        } else if (v.getId() == MainResources.IdRes.tv_summary || v.getId() == MainResources.IdRes.tv_title) {
            // The tapped view's id picks the page; both title and summary lead to POST_DETAIL with
            // "content_id" taken from the bound data's simpleContent.
            Navigation.navigate(PageType.POST_DETAIL, new BundleBuilder().put("content_id", ((IndexContentLite) getData()).simpleContent.contentId).build());
        }
    }
}

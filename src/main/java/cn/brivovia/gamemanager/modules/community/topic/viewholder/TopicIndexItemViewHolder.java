/*
 * Binds one regular entry in a topic index list: rank, logo, name, description, participation and
 * view counts, and a flag image. A TopicIndex without a topic leaves the row invisible and without
 * a click listener while it still occupies its slot. Clicks open the topic detail page and log
 * topic_click, and a row that stays visible logs topic_show. Both read the item back through
 * getData() rather than through a captured reference.
 */
package cn.brivovia.gamemanager.modules.community.topic.viewholder;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.topic.TopicTypeKeys;
import cn.brivovia.gamemanager.modules.community.topic.model.pojo.TopicIndex;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.factory.SvgDrawableFactory;

public class TopicIndexItemViewHolder extends BizLogItemViewHolder {
    public static final int VIEW_TYPE = 1;
    public static final int LAYOUT_RES = CommunityResources.LayoutIds.layout_topic_index_item;
    private TextView rankView;
    private ImageLoadView topicIconView;
    private TextView topicNameView;
    private TextView topicDescView;
    private TextView topicCountView;
    private ImageLoadView flagIconView;

    @Override
    public void onRecycle(Object data) {
        // Forwards to bindTopic; an item that is not a TopicIndex fails this cast.
        bindTopic((TopicIndex) data);
    }


    public TopicIndexItemViewHolder(View itemView) {
        super(itemView);
        rankView = (TextView) findView(CommunityResources.ViewIds.tv_topic_rank);
        topicIconView = (ImageLoadView) findView(CommunityResources.ViewIds.iv_topic_icon);
        topicNameView = (TextView) findView(CommunityResources.ViewIds.tv_topic_name);
        topicDescView = (TextView) findView(CommunityResources.ViewIds.tv_topic_desc);
        topicCountView = (TextView) findView(CommunityResources.ViewIds.tv_topic_count);
        flagIconView = (ImageLoadView) findView(CommunityResources.ViewIds.iv_topic_flag_icon);

    }

    public void bindTopic(final TopicIndex index) {
        // Calls the base onRecycle directly, since this class's override would call back into
        // bindTopic endlessly.
        super.onRecycle(index);
        // INVISIBLE keeps the row's space in the list, and the cleared listener stops taps on it,
        // so an empty slot neither collapses nor opens a detail page.
        if (index.topic == null) {
            itemView.setOnClickListener(null);
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // A recycled row that a null-topic bind hid must be made visible again here.
        itemView.setVisibility(View.VISIBLE);

        // Same rule as the hot entry: ranks appear only for type 0, with 1 to 3 in italic orange
        // using FontManager's typeface and higher ranks in bold grey. For example, index 4 becomes
        // "4 " in grey.
        rankView.setVisibility(index.type == 0 ? View.VISIBLE : View.GONE);
        if (rankView.getVisibility() == View.VISIBLE) {
            if (index.index <= 3) {
                rankView.setTypeface(FontManager.getInstance().getTypeface(), Typeface.ITALIC);
                rankView.setTextColor(getContext().getResources().getColor(CommunityResources.ColorIds.color_main_orange));
            } else {
                rankView.setTypeface(Typeface.DEFAULT_BOLD);
                rankView.setTextColor(getContext().getResources().getColor(CommunityResources.ColorIds.color_main_grey_4));
            }

            rankView.setText(String.valueOf(index.index) + " ");
        }

        ImageLoader.display(topicIconView, index.topic.logoUrl, ImageLoader.getDefaultOptions().setCornerRadius(KeyboardUtil.dpToPx(getContext(), 4f)));
        topicNameView.setText(index.topic.topicName);

        Drawable drawable = SvgDrawableFactory.loadDrawable(getContext(), CommunityResources.DrawableIds.ng_topic_gray_icon);
        // Bounds are needed because setCompoundDrawables uses them as they are; the 12dp icon
        // appears on both sides of the name.
        drawable.setBounds(0, 0, KeyboardUtil.dpToPx(getContext(), 12f), KeyboardUtil.dpToPx(getContext(), 12f));
        topicNameView.setCompoundDrawables(drawable, null, drawable, null);

        topicDescView.setText(index.topic.topicDesc);

        String topicCountText = buildCountText(index);
        if (TextUtils.isEmpty(topicCountText)) {
            topicCountView.setVisibility(View.GONE);
        } else {
            topicCountView.setText(topicCountText);
            topicCountView.setVisibility(View.VISIBLE);
        }

        ImageLoader.display(flagIconView, index.topic.topicTipsWordUrl);
        // INVISIBLE keeps the flag's space in the row when there is no tips-word URL.
        flagIconView.setVisibility(TextUtils.isEmpty(index.topic.topicTipsWordUrl) ? View.INVISIBLE : View.VISIBLE);

        // Values are read from getData() at click time, so the click follows whatever item the
        // holder is bound to at that moment.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(PageType.TOPIC_DETAIL, new BundleBuilder()
                        .put("from_column", TopicTypeKeys.getKeyByIndex(((TopicIndex) getData()).type))
                        .put("from_column_position", ((TopicIndex) getData()).index)
                        .put("rec_id", "recid")
                        .put("topic_id", ((TopicIndex) getData()).topic.topicId)
                        .build());

                BizLogBuilder.ofStat("topic_click").put("column_name", TopicTypeKeys.getKeyByIndex(((TopicIndex) getData()).type))
                        .put("topic_id", ((TopicIndex) getData()).topic.topicId)
                        .put("recid", "recid")
                        .put("column_position", ((TopicIndex) getData()).index)
                        .commit();
            }
        });

    }

    /**
     * Builds participation and view text from topicContentCount and topicViewCount, skipping any
     * count that is zero or less. Example: with both counts positive, the result is the formatted
     * content count with "人参与", a space, then the formatted view count with "人浏览". With both at
     * zero, the result is an empty string, which hides the count view.
     */
    private String buildCountText(TopicIndex index) {
        StringBuilder stringBuilder = new StringBuilder();
        if(index.topic.topicContentCount > 0){
            stringBuilder.append(CountFormatter.formatCount(index.topic.topicContentCount)).append("人参与");
        }
        if (index.topic.topicViewCount > 0) {
            stringBuilder.append(" ").append(CountFormatter.formatCount(index.topic.topicViewCount)).append("人浏览");
        }
        return stringBuilder.toString();
    }


    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        // Skips logging when the bound item has no topic, which matches the rows that bindTopic
        // hid.
        if(((TopicIndex) getData()).topic != null) {
            BizLogBuilder.ofStat("topic_show").put("column_name", TopicTypeKeys.getKeyByIndex(((TopicIndex) getData()).type))
                    .put("topic_id", ((TopicIndex) getData()).topic.topicId)
                    .put("recid", "recid")
                    .put("column_position", ((TopicIndex) getData()).index)
                    .put("k1", "sy_ht")
                    .commit();
        }
    }
}

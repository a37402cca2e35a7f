/*
 * Displays one hot-topic row together with its featured post: rank, topic name, view count, flag
 * icon, the post's author, title and summary, and up to three images. setData binds a TopicIndex
 * and stores it in a field, which the image-grid listener set up once in initViews reads when an
 * image is clicked. Both a row click and an image click open the topic detail page and log the
 * same click stat. Items whose content is not a post leave the view as it was previously bound.
 */
package cn.brivovia.gamemanager.modules.community.topic.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.business.common.ui.view.ImageGridView;
import cn.brivovia.gamemanager.model.common.Image;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.topic.TopicTypeKeys;
import cn.brivovia.gamemanager.modules.community.topic.model.pojo.TopicIndex;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.factory.SvgDrawableFactory;

public class TopicIndexHotItemWithMultiPicView extends LinearLayout {

    private TextView rankView;
    private ImageLoadView topicIcon;
    private TextView topicNameView;
    private TextView topicCountView;
    private ImageLoadView flagIconView;

    private TextView contentTitleView;
    private TextView contentSummaryView;
    private TextView contentAuthorView;
    private View spaceView;
    private ImageGridView imageGridView;

    private TopicIndex topicIndex;

    public TopicIndexHotItemWithMultiPicView(Context context) {
        super(context);
        initViews();
    }

    public TopicIndexHotItemWithMultiPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopicIndexHotItemWithMultiPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this. It inflates the layout into this view and looks up the
     * children once, so setData only has to update them.
     */
    private void initViews() {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(CommunityResources.layout.layout_topic_hot_index_item_multi_pic, this, true);

        rankView = (TextView) findViewById(CommunityResources.id.tv_topic_rank);
        topicIcon = (ImageLoadView) findViewById(CommunityResources.id.iv_topic_icon);
        topicNameView = (TextView) findViewById(CommunityResources.id.tv_topic_name);
        topicCountView = (TextView) findViewById(CommunityResources.id.tv_topic_count);
        flagIconView = (ImageLoadView) findViewById(CommunityResources.id.iv_topic_flag_icon);

        contentTitleView = (TextView) findViewById(CommunityResources.id.tv_topic_content_title);
        contentSummaryView = (TextView) findViewById(CommunityResources.id.tv_topic_content_summary);
        contentAuthorView = (TextView) findViewById(CommunityResources.id.tv_topic_content_author);

        imageGridView = (ImageGridView) findViewById(CommunityResources.id.image_grid);
        imageGridView.setItemSpace(BackgroundHelper.dpToPx(getContext(), 5));
        imageGridView.setOnImageClickListener(new ImageGridView.OnImageClickListener() {

            @Override
            public boolean onImageClick(Image image, int index) {
                // The field is null until the first successful setData, so image clicks before
                // that do nothing.
                if (topicIndex != null) {
                    Navigation.navigate(PageType.TOPIC_DETAIL, new BundleBuilder().putString("from_column", TopicTypeKeys.getKeyByIndex(topicIndex.type)).putInt("from_column_position", topicIndex.index).putString("rec_id", "recid").putLong("topic_id", topicIndex.topic.topicId).create());

                    BizLogBuilder.ofStat("topic_click")
                            .put("column_name", TopicTypeKeys.getKeyByIndex(topicIndex.type))
                            .put("topic_id", topicIndex.topic.topicId)
                            .put("recid", "recid")
                            .put("column_position", topicIndex.index)
                            .commit();
                }
                return true;
            }
        });

        spaceView = findViewById(CommunityResources.id.space);
    }

    /**
     * Returns without changing anything unless the item has a topic and hot content that is a
     * post. In that case a reused view keeps its previous item and click targets.
     */
    public void setData(final TopicIndex topicIndex) {
        if (topicIndex.topic == null || topicIndex.topicHotContent == null || !topicIndex.topicHotContent.isPostContent()) {
            return;
        }
        this.topicIndex = topicIndex;

        // The rank shows only for the hot section. Ranks 1 to 3 use the custom font in italic and
        // orange; from rank 4 on they use the bold default font in grey. For example, index 4
        // shows "4 " in grey bold.
        rankView.setVisibility(topicIndex.type == TopicIndex.TOPIC_TYPE_HOT ? VISIBLE : GONE);
        if (rankView.getVisibility() == VISIBLE) {
            if (topicIndex.index <= 3) {
                rankView.setTypeface(FontManager.getInstance().getTypeface(), Typeface.ITALIC);
                rankView.setTextColor(getContext().getResources().getColor(CommunityResources.color.color_main_orange));
            } else {
                rankView.setTypeface(Typeface.DEFAULT_BOLD);
                rankView.setTextColor(getContext().getResources().getColor(CommunityResources.color.color_main_grey_4));
            }
            rankView.setText(String.valueOf(topicIndex.index) + " ");
        }

        topicNameView.setText(topicIndex.topic.topicName);

        Drawable topicDrawable = SvgDrawableFactory.loadDrawable(getContext(), CommunityResources.drawable.ng_topic_gray_icon);
        // setCompoundDrawables draws with the bounds set here, so the 12dp square is required. The
        // same drawable is placed both before and after the name.
        topicDrawable.setBounds(0, 0, KeyboardUtil.dpToPx(getContext(), 12),
            KeyboardUtil.dpToPx(getContext(), 12));
        topicNameView.setCompoundDrawables(topicDrawable, null, topicDrawable, null);

        String countText = buildViewCountText(topicIndex);
        // An empty string means a view count of 0 or less, and the count view is then hidden.
        if (TextUtils.isEmpty(countText)) {
            topicCountView.setVisibility(GONE);
        } else {
            topicCountView.setText(countText);
            topicCountView.setVisibility(VISIBLE);
        }

        ImageLoader.display(flagIconView, topicIndex.topic.topicTipsWordUrl);
        // INVISIBLE is used instead of GONE so the icon keeps its space when there is no flag URL.
        flagIconView.setVisibility(TextUtils.isEmpty(topicIndex.topic.topicTipsWordUrl) ? View.INVISIBLE : View.VISIBLE);

        Content hotContent = topicIndex.topicHotContent;
        if (hotContent != null) {
            // Without a user, the author text is left as it was from the previous bind.
            if (hotContent.user != null) {
                contentAuthorView.setText("@" + hotContent.user.nickName);
            }

            spaceView.setVisibility(GONE);
            // With a title, the summary gets one line below it and the spacer is shown. Without a
            // title, the summary gets two lines and the spacer stays hidden.
            if (!TextUtils.isEmpty(hotContent.title)) {
                contentTitleView.setVisibility(VISIBLE);
                contentTitleView.setText(hotContent.title);
                contentSummaryView.setMaxLines(1);
                contentSummaryView.setText(hotContent.post.summary);

                spaceView.setVisibility(VISIBLE);
            } else {
                contentTitleView.setVisibility(GONE);
                contentSummaryView.setMaxLines(2);
                contentSummaryView.setText(hotContent.post.summary);
            }

            // 至少3张图时只展示前3张
            if (hotContent.post != null && hotContent.post.imageList != null && hotContent.post.imageList.size() >= 3) {
                imageGridView.setVisibility(VISIBLE);
                imageGridView.setImages(hotContent.post.imageList.subList(0, 3));
            } else {
                // With fewer than three images the grid is hidden entirely rather than partly
                // filled.
                imageGridView.setVisibility(GONE);
            }
        }

        // A new listener is set on each successful bind, so clicks follow the item bound most
        // recently.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation extras and stat fields are the same as for the image click in
                // initViews, and both send "recid" as a fixed value.
                Navigation.navigate(PageType.TOPIC_DETAIL, new BundleBuilder().
                    putString("from_column", TopicTypeKeys.getKeyByIndex(topicIndex.type))
                    .putInt("from_column_position", topicIndex.index)
                    .putString("rec_id", "recid")
                    .putLong("topic_id", topicIndex.topic.topicId).create());

                BizLogBuilder.ofStat("topic_click")
                    .put("column_name", TopicTypeKeys.getKeyByIndex(topicIndex.type))
                    .put("topic_id", topicIndex.topic.topicId)
                    .put("recid", "recid")
                    .put("column_position", topicIndex.index)
                    .commit();
            }
        });
    }

    /**
     * Returns the formatted view count followed by a fixed suffix, or an empty string when the
     * count is 0 or less.
     */
    private String buildViewCountText(TopicIndex topicIndex) {
        StringBuilder sb = new StringBuilder();
        if (topicIndex.topic.topicViewCount > 0) {
            sb.append(CountFormatter.formatCount(topicIndex.topic.topicViewCount));
            sb.append("浏览");
        }
        return sb.toString();
    }
}

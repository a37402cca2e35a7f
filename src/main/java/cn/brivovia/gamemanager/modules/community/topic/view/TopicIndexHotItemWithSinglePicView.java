/*
 * Renders one hot-topic entry that pairs a topic header with a single cover image and a preview of
 * the topic's hot content. The constructors all inflate the same layout into this view and cache
 * its children in initView. setData then fills those children from a TopicIndex each time the
 * entry is bound, so it has to reset the visibilities and line limits that an earlier bind may
 * have changed. When a post's title fits on one line, a posted Runnable widens the summary after
 * layout. Clicks open the topic detail page and log a topic_click event.
 */
package cn.brivovia.gamemanager.modules.community.topic.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.topic.TopicTypeKeys;
import cn.brivovia.gamemanager.modules.community.topic.model.pojo.TopicIndex;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.factory.SvgDrawableFactory;
import cn.elravo.svg.view.SVGImageView;

public class TopicIndexHotItemWithSinglePicView extends RelativeLayout {
    private TextView rankView;
    private ImageLoadView topicIcon;
    private TextView topicNameView;
    private TextView topicCountView;
    private ImageLoadView flagIconView;
    private TextView contentTitleView;
    private TextView contentSummaryView;
    private TextView contentAuthorView;
    private SVGImageView videoMaskView;
    private View dividerLine;
    /**
     * Shown only when a post title fits on one line and the summary gets two lines; hidden again
     * at the start of each bind that has content.
     */
    private View spaceView;

    public TopicIndexHotItemWithSinglePicView(Context context) {
        super(context);
        initView();
    }

    public TopicIndexHotItemWithSinglePicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopicIndexHotItemWithSinglePicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated views as children of this RelativeLayout, which is
        // why findViewById on this view finds them right after.
        LayoutInflater.from(getContext()).inflate(CommunityResources.LayoutIds.layout_topic_hot_index_item_single_pic, this, true);

        rankView = (TextView)findViewById(CommunityResources.ViewIds.tv_topic_rank);
        topicIcon = (ImageLoadView) findViewById(CommunityResources.ViewIds.iv_topic_icon);
        topicNameView = (TextView) findViewById(CommunityResources.ViewIds.tv_topic_name);
        topicCountView = (TextView) findViewById(CommunityResources.ViewIds.tv_topic_count);
        flagIconView = (ImageLoadView) findViewById(CommunityResources.ViewIds.iv_topic_flag_icon);
        contentTitleView = (TextView) findViewById(CommunityResources.ViewIds.tv_topic_content_title);
        contentSummaryView = (TextView) findViewById(CommunityResources.ViewIds.tv_topic_content_summary);
        contentAuthorView = (TextView) findViewById(CommunityResources.ViewIds.tv_topic_content_author);
        videoMaskView = (SVGImageView) findViewById(CommunityResources.ViewIds.iv_video_mask);
        dividerLine = findViewById(CommunityResources.ViewIds.divider_line);
        spaceView = findViewById(CommunityResources.ViewIds.space);

    }

    public void setData(final TopicIndex index) {
        // With no index or no topic, nothing below runs and the views keep whatever the previous
        // call set.
        if (index == null || index.topic == null) return;

        // The rank number is shown only for type 0 entries; the check below reads the visibility
        // just set.
        rankView.setVisibility(index.type == 0 ? View.VISIBLE : View.GONE);
        if (rankView.getVisibility() == View.VISIBLE) {
            // Ranks 1 to 3 use FontManager's typeface in italic orange, and later ranks use bold
            // grey. For example, index 2 shows "2 " in orange and index 7 shows "7 " in grey, each
            // with the trailing space appended below.
            if (index.index <= 3) {
                rankView.setTypeface(FontManager.getInstance().getTypeface(), Typeface.ITALIC);
                rankView.setTextColor(getContext().getResources().getColor(CommunityResources.ColorIds.color_main_orange));
            } else {
                rankView.setTypeface(Typeface.DEFAULT_BOLD);
                rankView.setTextColor(getContext().getResources().getColor(CommunityResources.ColorIds.color_main_grey_4));
            }
            rankView.setText(String.valueOf(index.index) + " ");
        }

        topicNameView.setText(index.topic.topicName);

        Drawable drawable = SvgDrawableFactory.loadDrawable(getContext(), CommunityResources.DrawableIds.ng_topic_gray_icon);
        // setCompoundDrawables draws with the drawable's current bounds, so without this 12dp
        // square the icon would have no size. The same instance is placed on both the left and the
        // right of the name.
        drawable.setBounds(0, 0, KeyboardUtil.dpToPx(getContext(), 12f), KeyboardUtil.dpToPx(getContext(), 12f));
        topicNameView.setCompoundDrawables(drawable, null, drawable, null);

        String topicCountText = buildViewCountText(index);
        // An empty count text sets the count view to GONE, so it takes no space.
        if (TextUtils.isEmpty(topicCountText)) {
            topicCountView.setVisibility(View.GONE);
        } else {
            topicCountView.setText(topicCountText);
            topicCountView.setVisibility(View.VISIBLE);
        }

        ImageLoader.display(flagIconView, index.topic.topicTipsWordUrl);
        // INVISIBLE rather than GONE keeps the flag's slot in the layout when no tips-word URL is
        // set, so the views around it don't shift.
        flagIconView.setVisibility(TextUtils.isEmpty(index.topic.topicTipsWordUrl) ? INVISIBLE : VISIBLE);
        final Content content = index.topicHotContent;
        // When topicHotContent is null, none of the content views or the topic image are touched;
        // only the header fields above are set.
        if (content != null) {
            if (content.user != null) {
                contentAuthorView.setText("@" + content.user.nickName);
            }
            // Stays null unless a video cover or post image is found below, and a null or empty
            // value sends the image slot to the topic logo.
            String coverUrl = null;

            // Reset first because the post branch may turn it on after layout, and a reused view
            // would otherwise keep that state from an earlier bind.
            spaceView.setVisibility(GONE);
            // Moment content shows the play mask, hides the title view and puts content.title into
            // the summary view with up to three lines.
            if (content.isMomentContent()) {
                videoMaskView.setVisibility(VISIBLE);
                if (content.video != null) {
                    coverUrl = content.video.getCoverUrl();
                }
                contentTitleView.setVisibility(GONE);
                contentSummaryView.setMaxLines(3);
                contentSummaryView.setText(content.title);

            } else if (content.isPostContent()) {
                videoMaskView.setVisibility(GONE);
                if (content.post != null) {
                    coverUrl = content.post.getImageUrl();
                }

                // 帖子
                if (!TextUtils.isEmpty(content.title)) {
                    // With a title, the summary starts at one line so that title and summary fit
                    // together; the posted check below may raise it to two.
                    contentTitleView.setVisibility(VISIBLE);
                    contentTitleView.setText(content.title);
                    contentSummaryView.setMaxLines(1);
                    contentSummaryView.setText(content.post != null ? content.post.summary : null);

                    // Posted so it runs after the title has been laid out; before that,
                    // getLayout() can return null and the line count is unknown. The summary text
                    // is set again after the limit is raised.
                    contentTitleView.post(new Runnable() {
                        @Override
                        public void run() {

                            Layout l = contentTitleView.getLayout();
                            // 标题只占一行时，摘要可以显示2行
                            if (l != null && l.getLineCount() == 1) {
                                contentSummaryView.setMaxLines(2);
                                contentSummaryView.setText(content.post != null ? content.post.summary : null);
                                spaceView.setVisibility(VISIBLE);
                            }

                        }
                    });

                } else {
                    // Without a title, the summary alone gets up to three lines.
                    contentTitleView.setVisibility(GONE);
                    contentSummaryView.setMaxLines(3);
                    contentSummaryView.setText(content.post != null ? content.post.summary : null);
                }
            }

            // Falls back to topic.logoUrl when no cover was found, for example a post whose image
            // URL is empty. Either image is drawn with 4dp rounded corners.
            String imageUrl = TextUtils.isEmpty(coverUrl) ? index.topic.logoUrl : coverUrl;
            ImageLoader.display(topicIcon, imageUrl, ImageLoader.getDefaultOptions().setCornerRadius(KeyboardUtil.dpToPx(getContext(), 4f)));
        }
        // The listener captures this call's index, and each bind replaces it. It opens the topic
        // detail page with the column key, position and topic id, then logs the click with the
        // same values.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(PageType.TOPIC_DETAIL, new BundleBuilder()
                        .put("from_column", TopicTypeKeys.getKeyByIndex(index.type))
                        .put("from_column_position", index.index)
                        .put("rec_id", "recid")
                        .put("topic_id", index.topic.topicId)
                        .build());

                BizLogBuilder.ofStat("topic_click").put("column_name", TopicTypeKeys.getKeyByIndex(index.type))
                        .put("topic_id", index.topic.topicId)
                        .put("recid", "recid")
                        .put("column_position", index.index)
                        .commit();

            }
        });
    }

    /**
     * Returns an empty string when topicViewCount is zero or negative, which setData treats as
     * hide the count. Otherwise it returns the formatted count followed by the literal suffix
     * "浏览".
     */
    private String buildViewCountText(TopicIndex index) {
        StringBuilder stringBuilder = new StringBuilder();
        if (index.topic.topicViewCount > 0) {
            stringBuilder.append(CountFormatter.formatCount(index.topic.topicViewCount)).append("浏览");
        }
        return stringBuilder.toString();
    }
}

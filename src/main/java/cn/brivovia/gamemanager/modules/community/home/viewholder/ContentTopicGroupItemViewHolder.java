/*
 * Renders one recommended-topic card: a tinted card with an optional label image, the topic image,
 * an icon-prefixed title, a description and a view count. bindTopic stores the topic in the base
 * holder, and both the card click and the visibility-start event read it back through getData.
 * Each of these sends a topic analytics event with the topic's index plus one as the position, and
 * the click also opens the topic detail page. The description and count views are hidden when they
 * have nothing to show.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.StringUtils2;

/**
 * 社区主页主题内容组项
 */
public class ContentTopicGroupItemViewHolder extends BizLogItemViewHolder implements View.OnClickListener {

    public interface OnTopicClickListener {
        public void onTopicClick(Topic topic, int position);
    }

    public static final int layoutRes = CommunityResources.LayoutIds.forum_content_recommend_topics_item;

    private CardView cardContainer;
    private TextView titleView;
    private TextView subTitleView;
    private TextView countView;
    private ImageLoadView topicLabelImage;
    private ImageLoadView topicImage;

    public ContentTopicGroupItemViewHolder(View itemView) {
        super(itemView);
        // All child views are looked up once here. Only the card container listens for clicks.
        cardContainer = (CardView) findView(CommunityResources.ViewIds.cv_container);
        titleView = (TextView) findView(CommunityResources.ViewIds.tv_title);
        subTitleView = (TextView) findView(CommunityResources.ViewIds.tv_sub_title);
        countView = (TextView) findView(CommunityResources.ViewIds.tv_count);
        topicLabelImage = (ImageLoadView) findView(CommunityResources.ViewIds.iv_topic_label);
        topicImage = (ImageLoadView) findView(CommunityResources.ViewIds.iv_image);
        cardContainer.setOnClickListener(this);
    }

    @Override
    public void onRecycle(Object data) {
        bindTopic((Topic) data);
    }

    public void bindTopic(Topic topic) {
        // The topic is stored in the base holder first, because onClick and onVisibilityStarted
        // read it back through getData.
        super.onRecycle(topic);
        // The tint alternates by index parity: indexes 0, 2 and 4 get the first colour, and 1, 3
        // and 5 get the second.
        cardContainer.setCardBackgroundColor(topic.index % 2 == 0 ? 0x1AF96432 : 0x1A0D6CF2);
        // The label image is shown only when a label URL exists. Otherwise it is hidden so a
        // recycled card does not keep an old label.
        if (!StringUtils2.isEmpty(topic.topicTipsWordUrl)) {
            topicLabelImage.setVisibility(View.VISIBLE);
            ImageLoader.display(topicLabelImage, topic.topicTipsWordUrl, null);
        } else {
            topicLabelImage.setVisibility(View.GONE);
        }

        ImageLoader.display(topicImage, topic.logoUrl);
        bindTitle(topic, titleView);
        bindSubTitle(topic, subTitleView);
        bindCount(topic, countView);
    }


    public void onClick(View view) {
        // Only clicks on the card container open the topic.
        if (view == cardContainer) {
            openTopic((Topic) getData());
        }
    }

    private void openTopic(Topic topic) {
        if (topic != null) {
            // The logged position is 1-based, so index 0 is reported as 1.
            BizLogBuilder.make("topic_click")
                    .put("topic_id", topic.topicId)
                    .put("forum_id", topic.boardId)
                    .put("position", topic.index + 1)
                    .put("column_name", "")
                    .commit();

            PageType.TOPIC_DETAIL.open(new BundleBuilder().put("topic_id", topic.topicId).build());

        }
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
        final Topic topic = (Topic) getData();
        BizLogBuilder.make("topic_show")
                .put("topic_id", topic.topicId)
                .put("forum_id", topic.boardId)
                .put("position", topic.index + 1)
                .put("column_name", "")
                .commit();


    }

    private String formatViewCount(Topic info) {
        // A count of zero or less becomes an empty string, which makes bindCount hide the view.
        if (info != null && info.topicViewCount > 0) {
            return CountFormatter.formatCount((long) info.topicViewCount) + "";
        } else {
            return "";
        }
    }

    private void bindSubTitle(Topic info, TextView tv) {
        if (info != null && tv != null) {
            String subTitle = info.topicDesc;
            if (!TextUtils.isEmpty(subTitle)) {
                tv.setText(subTitle);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    private void bindCount(Topic info, TextView tv) {
        if (info != null && tv != null) {
            String viewCount = formatViewCount(info);
            if (!TextUtils.isEmpty(viewCount)) {
                tv.setText(viewCount);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    private String bindTitle(Topic info, TextView view) {
        // The topic icon is scaled to a 13dp square. If that converts to zero pixels, the icon is
        // left out and only the name is shown.
        int d = BackgroundHelper.dpToPx(getContext(), 13);
        if (info != null) {
            TouchSpanBuilder builder = new TouchSpanBuilder(getContext());

            Drawable drawable = getContext().getResources().getDrawable(CommunityResources.BackgroundIds.ng_topic_icon_black);
            if (d > 0) {
                drawable.setBounds(0, 0, d, d);
                builder.appendDrawable(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            }
            // The leading space keeps the name from touching the icon that precedes it.
            String title = " " + info.topicName;
            builder.appendText((CharSequence) title);
            view.setText(builder.build());
        }
        return "";
    }
}

/*
 * Draws one news card in the discovery news strip and handles its taps and exposure stats.
 * bindData fills the title through bindTitle, loads the cover, then sets a click listener that
 * opens the post detail page for type 2 or the topic detail page for type 1. onStayVisible sends
 * the matching show event for the same two types. Every event goes through reportEvent, which adds
 * the shared column name and a 1-based position. An item of any other type is drawn but neither
 * navigates nor reports.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoveryNews;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.StatLogger;

public class DiscoveryNewsSubItemViewHolder extends BizLogItemViewHolder<DiscoveryNews> {

    private TextView titleView;
    private ImageLoadView coverView;

    /**
     * Layout id that DiscoveryNewsViewHolder registers, together with this class, in its
     * MultiTypeAdapter.
     */
    public static final int layoutResId = MainResources.LayoutRes.layout_discovery_news_sub_item;

    public DiscoveryNewsSubItemViewHolder(View itemView) {
        super(itemView);
        resolveFragment();
    }

    private void resolveFragment() {
        titleView = (TextView) findView(MainResources.IdRes.tv_title);
        coverView =(ImageLoadView) findView(MainResources.IdRes.img_preview);

    }

    @Override
    public void bindData(final DiscoveryNews news) {

        super.bindData(news);

        // A null item returns after the base call, so the title, cover and click listener stay as
        // the previous bind left them.
        if (null == news) {
            return;
        }

        bindTitle(news);

        if(!TextUtils.isEmpty(news.coverUrl)){
            ImageLoader.display(coverView, news.coverUrl);
        }


        // A new listener is set on every bind and captures this news item, so a recycled holder
        // acts on the item it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新闻文章点击
                if (isPostNews(news)) {
                    Bundle bundle = new BundleBuilder()
                            .putString("content_id", news.id)
                            .putString("from_column", "ykdbl")
                            .create();
                    // The click is logged with the id as content_id; the topic branch below logs
                    // the same id as topic_id instead.
                    reportEvent("content_click", "jtnr", news.id, null);
                    PageType.POST_DETAIL.jumpTo(bundle);
                } else if (isTopicNews(news)) {
                    // Long.parseLong throws on a non-numeric id. For example, id "abc" still logs
                    // topic_click, because reportEvent runs first; the catch then logs the error
                    // and no page opens.
                    try {
                        reportEvent("topic_click", "jtnr", null, news.id);
                        PageType.TOPIC_DETAIL.jumpTo(new BundleBuilder().putString("from", "xbfx")
                                .putString("from_column", "ykdbl")
                                .putLong("topic_id", Long.parseLong(news.id))
                                .create());
                    } catch (Exception e) {
                        StatLogger.NgLog.error(e);
                    }
                }

            }
        });
    }

    //绘制标题
    private void bindTitle(DiscoveryNews news) {
        // Title spans are built in order: an optional tag icon plus a space, an optional topic
        // icon, then the title text. A tagId of "1", "2" or "3" picks the hot, boom or new icon;
        // any other non-empty value adds neither an icon nor a space.
        TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext());
        if(!TextUtils.isEmpty(news.tagId)){
            Drawable drawable = null;
            if ("1".equals(news.tagId)) {
                drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.ng_topic_label_hot_icon);
            } else if ("2".equals(news.tagId)) {
                drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.ng_topic_label_boom_icon);
            } else if ("3".equals(news.tagId)) {
                drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.ng_topic_label_new_icon);
            }
            if (drawable != null) {
                // A Drawable has empty bounds until they are set, so sizing it to its intrinsic
                // size is what lets the span draw it.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spanBuilder.appendDrawable(drawable)
                        .append(" ");
            }
        }

        // The topic icon gets no trailing space, so the title text follows it directly.
        if (isTopicNews(news)) {
            Drawable drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.ng_topic_gray_icon);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spanBuilder.appendDrawable(drawable);
            }
        }

        spanBuilder.append(news.title);


        titleView.setText(spanBuilder.build());
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        DiscoveryNews news = getData();
        // Show events use the same type split as clicks but pass no element name, so
        // column_element_name is left out.
        if (isPostNews(news)) {
            reportEvent("content_show", null, news.id, null);
        } else if (isTopicNews(news)) {
            reportEvent("topic_show", null, null, news.id);
        }
    }

    /**
     * 内容/话题打点
     */
    private void reportEvent(String eventName, String elementName, String contentId, String topicId) {
        // position is getPosition() plus one, so the first card in the strip reports 1. A null
        // argument is left out of the event rather than sent as an empty value.
        BizLogBuilder builder = BizLogBuilder.ofStat(eventName)
                .put("column_name", "ykdbl")
                .put("position", getPosition() + 1);

        if (elementName != null) {
            builder.put("column_element_name", elementName);
        }

        if (contentId != null) {
            builder.put("content_id", contentId);
        }

        if (topicId != null) {
            builder.put("topic_id", topicId);
        }
        builder.commit();
    }

    /**
     * 是否属于文章
     */
    private boolean isPostNews(DiscoveryNews news) {
        return 2 == news.type;
    }

    /**
     * 是否属于话题
     */
    private boolean isTopicNews(DiscoveryNews news) {
        return 1 == news.type;
    }


}

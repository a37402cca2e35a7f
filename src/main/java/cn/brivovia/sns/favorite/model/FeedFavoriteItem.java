/*
 * Binds the header and text that every feed favorite row shares: author name and avatar, the
 * favorite time and the summary. Subclasses supply the layout and a holder, call this bindView
 * first, and then bind their own views. The one listener given to setClickListener goes on the
 * name, avatar and summary, so it has to tell them apart by the clicked view. The optional summary
 * formatter is read at bind time, so it should be set before rows are bound.
 */
package cn.brivovia.sns.favorite.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.list.ItemFactory;
import cn.brivovia.library.uilib.generic.ExpandableTextLayout;
import cn.brivovia.library.util.ClipboardUtil;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.link.LinkTextFormatter;
import cn.brivovia.sns.favorite.model.pojo.FeedFavoriteInfo;
import cn.elravo.svg.view.SVGImageView;

import java.util.Calendar;
import java.util.Date;

import elritia.wk.R;

public abstract class FeedFavoriteItem extends ItemFactory<FeedFavoriteInfo> {

    /**
     * 点击事件侦听器
     */
    protected View.OnClickListener clickListener;

    /**
     * 内容内容格式化器
     */
    protected LinkTextFormatter summaryFormatter;

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setSummaryFormatter(LinkTextFormatter summaryFormatter) {
        this.summaryFormatter = summaryFormatter;
    }

    /**
     * The holder must come from a subclass's createHolder, since it is cast to FeedViewHolder here
     * and to the subclass holder afterwards.
     */
    public void bindView(final ItemFactory.ItemHolder viewHolder, FeedFavoriteInfo data) {
        FeedViewHolder holder = (FeedViewHolder) viewHolder;
        TextView authorName = holder.authorName;
        authorName.setText(data.authorInfo.name);
        authorName.setOnClickListener(clickListener);
        ClipboardUtil.copyText(authorName);

        NGImageView avatar = holder.avatar;
        avatar.setImageURL(ImageUrlUtil.format(data.authorInfo.logoUrl), ImageOptions.getDefaultAvatarOptions());
        avatar.setOnClickListener(clickListener);

        TextView typeLabel = holder.typeLabel;
        long createTime = data.createTime;
        String timeText = null;
        try {
            // The Date and Calendar round trip gives back the same milliseconds, so formatTime
            // receives createTime in whole seconds. For example, 1500000000123 becomes 1500000000.
            // If formatting throws, the error is logged and timeText stays null.
            Date date = new Date(createTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // 收藏时间按秒传入
            timeText = DateTimeUtil.formatTime(calendar.getTimeInMillis() / 1000L, -1L);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        // With no time text the label is not written, so it keeps whatever text it held before.
        if (!TextUtils.isEmpty(timeText)) {
            typeLabel.setText(BrivoViaClientApplication.getInstance().getString(R.string.favorite_time, timeText));
        }

        ExpandableTextLayout contentLayout = holder.contentLayout;
        // A null or empty summary hides the whole content layout. Otherwise the raw summary is
        // shown, or the formatter's output when a formatter is set, after the formatter is
        // attached to the inner text view.
        if (TextUtils.isEmpty(data.summary)) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            CharSequence content = data.summary;
            ClipboardUtil.copyText(contentLayout.textView);
            if (null != summaryFormatter) {
                content = summaryFormatter.format(contentLayout.getContext(), content);
                summaryFormatter.attach(contentLayout.textView);
            }
            contentLayout.setOnClickListener(clickListener);
            contentLayout.setText(content);
        }
    }

    abstract static class FeedViewHolder extends ItemFactory.ItemHolder {

        protected NGImageView avatar;
        protected SVGImageView vipIcon;
        protected TextView authorName;
        protected ImageView genderIcon;
        protected TextView typeLabel;
        protected ExpandableTextLayout contentLayout;

        /**
         * Finds the shared header views and then calls initViews, so a subclass's initViews runs
         * before the subclass constructor body. The subclass fields it assigns keep their values
         * only because they are declared without initializers; adding an initializer would reset
         * them after this constructor returns.
         */
        public FeedViewHolder(View itemView, FeedFavoriteInfo data) {
            avatar = (NGImageView) itemView.findViewById(R.id.iv_topic_base_info_avatar);
            vipIcon = (SVGImageView) itemView.findViewById(R.id.iv_topic_base_info_vip_icon);
            authorName = (TextView) itemView.findViewById(R.id.tv_topic_base_info_author_name);
            genderIcon = (ImageView) itemView.findViewById(R.id.iv_topic_base_info_gender);
            typeLabel = (TextView) itemView.findViewById(R.id.tv_topic_base_info_type_label);
            contentLayout = (ExpandableTextLayout) itemView.findViewById(R.id.tv_topic_item_content);

            initViews(itemView);
        }

        abstract FeedViewHolder initViews(View itemView);
    }
}

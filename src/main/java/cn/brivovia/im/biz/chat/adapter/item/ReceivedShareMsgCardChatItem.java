/*
 * Renders a received share card as a full row: one default-theme row layout and no content
 * layouts, with every card view looked up in the holder constructor. Binding parses the message
 * with ShareContentParser and falls back to an empty CardContent. It then fills title, summary,
 * HTML footer, thumbnail and background, and stores the card URL under a keyed tag and the message
 * as the plain tag on the container. Clicks and long clicks on the container go to the listener;
 * recycle and onSendStateChanged do nothing.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.render.theme.ThemeLayoutInfo;
import cn.brivovia.im.base.chat.serializer.CardSerializer;
import cn.brivovia.im.biz.chat.adapter.item.parser.ShareContentParser;
import cn.brivovia.library.imageloader.NGImageView;

public class ReceivedShareMsgCardChatItem extends ChatItemRenderer implements View.OnClickListener, View.OnLongClickListener {
    @Override
    public ThemeLayoutInfo[] getThemeLayouts() {
        return new ThemeLayoutInfo[]{
                new ThemeLayoutInfo(ImResourceIds.layout.im_chat_list_item_received_share_content_card_view,
                        "cn.brivovia.im.THEME_DEFAULT")
        };
    }

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        // The empty array means no separate content section: the whole row comes from the theme
        // layout.
        return new ContentLayoutInfo[0];
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new CardShareViewHolder(root);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        CardShareViewHolder holder = (CardShareViewHolder) viewHolder;

        CardSerializer.CardContent contentInfo = new ShareContentParser(message).getContentInfo();

        // A missing card is replaced by an empty CardContent. A card without extend data keeps its
        // other fields, and the extend reads below check for a null extend.
        if (contentInfo == null) {
            contentInfo = new CardSerializer.CardContent();
        }

        holder.titleView.setText(contentInfo.title);
        // A null or empty title hides the title view rather than leaving a blank line.
        holder.titleView.setVisibility(TextUtils.isEmpty(contentInfo.title) ? View.GONE : View.VISIBLE);
        holder.summaryView.setText(contentInfo.summary);

        Resources resources = holder.footerView.getResources();

        // Without extend data or without footerContent, the footer falls back to the open_detail
        // string. Either text is then parsed as HTML, so markup in it renders as formatting.
        String footer = contentInfo.extend == null || contentInfo.extend.footerContent == null ? resources.getString(ImResourceIds.string.open_detail) : contentInfo.extend.footerContent;

        holder.footerView.setText(Html.fromHtml(footer));
        // The thumbnail URL may be null; default_pic_9patch is passed as the fallback image.
        holder.thumbView.setImageURL(contentInfo.thumb, ImResourceIds.drawable.default_pic_9patch);
        // The URL sits under its own key, so it is kept apart from the plain tag that receives the
        // message below.
        holder.container.setTag(ImResourceIds.id.im_chat_share_item_url_span, contentInfo.url);

        // Background order: a non-empty cardBgUrl loads with a 200 ms fade. Otherwise the
        // thumbnail is reused as the background, with the colour drawable as placeholder. With a
        // null thumbnail, the colour drawable is set directly. An empty-string thumb still takes
        // the image-loading path.
        if (contentInfo.extend != null && !TextUtils.isEmpty(contentInfo.extend.cardBgUrl)) {
            String backgroundUrl = contentInfo.extend.cardBgUrl;
            if (backgroundUrl != null) {
                holder.backgroundView.setImageURL(backgroundUrl, ImageLoader.getDefaultOptions()
                        .setFadeInDuration(200));
            } else {
                holder.backgroundView.setBackgroundResource(ImResourceIds.drawable.color_ff00c6_drawable);
            }
        } else {
            String thumb = contentInfo.thumb;
            if (thumb != null) {
                holder.backgroundView.setImageURL(thumb, ImageLoader.getDefaultOptions()
                        .setPlaceholder(ImResourceIds.drawable.color_ff00c6_drawable)
                        .setFadeInDuration(200));
            } else {
                holder.backgroundView.setBackgroundResource(ImResourceIds.drawable.color_ff00c6_drawable);
            }

        }

        holder.container.setTag(message);
        holder.container.setOnClickListener(this);
        holder.container.setOnLongClickListener(this);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.onItemClick(v);
        }
    }

    /**
     * All six views are looked up once, from the row root, when the holder is built.
     */
    class CardShareViewHolder extends ChatViewHolder {
        View container;
        TextView titleView;
        TextView summaryView;
        NGImageView thumbView;
        NGImageView backgroundView;
        TextView footerView;

        CardShareViewHolder(View itemView) {
            container = itemView.findViewById(ImResourceIds.id.card_container);
            titleView = itemView.findViewById(ImResourceIds.id.card_title);
            summaryView = itemView.findViewById(ImResourceIds.id.card_summary);
            thumbView = itemView.findViewById(ImResourceIds.id.card_thumb);
            footerView = itemView.findViewById(ImResourceIds.id.footer_content);
            backgroundView = itemView.findViewById(ImResourceIds.id.iv_card_background);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The long click is consumed only when a listener exists; returning false lets the view go
        // on with its normal click handling.
        if (listener != null) {
            listener.onItemLongClick(v);
            return true;
        }
        return false;
    }

    @Override
    public void onSendStateChanged(ChatViewHolder viewHolder, boolean showIcon, ChatMessage message) {
    }
}

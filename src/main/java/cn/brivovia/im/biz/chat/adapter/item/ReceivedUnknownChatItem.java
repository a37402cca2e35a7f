/*
 * Shows a received message whose type the client cannot render, as a text line with tappable
 * links. bindViewHolder fills the shared received-message parts through bindMessage, then sets the
 * text from UnknownTypeTextResolver or, if that is empty, a fixed string resource. Links are
 * tinted and wired to onContentClickListener. A link tap stores its url on the content TextView
 * and passes that view to the item listener.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.biz.chat.adapter.item.parser.UnknownTypeTextResolver;
import cn.brivovia.modules.im.common.helper.HtmlSpanUtils;
import cn.brivovia.modules.im.common.span.ColorClickSpan;

/**
 * 无法识别的消息
 */
public class ReceivedUnknownChatItem extends ReceivedMsgChatItem {

    /**
     * Each entry binds a content layout into ImResourceIds.id.layout_content for one theme name; the theme
     * string must match the one checked elsewhere, or that theme gets no layout.
     */
    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content, ImResourceIds.layout.im_chat_list_item_unknown_layout, "cn.brivovia.im.THEME_DEFAULT"),
                new ContentLayoutInfo(ImResourceIds.id.layout_content, ImResourceIds.layout.im_chat_list_item_unknown_layout_float, "cn.brivovia.im.THEME_FLOAT_WINDOW")
        };
    }

    @Override
    public ChatViewHolder createHolder(View convertView, ChatMessage msgItem) {
        return new UnknownViewHolder(convertView, msgItem);
    }

    @Override
    public void bindViewHolder(ChatViewHolder holder, ChatMessage msgItem) {
        // The cast holds because createHolder always builds an UnknownViewHolder for this item.
        UnknownViewHolder viewHolder = (UnknownViewHolder) holder;
        bindMessage(viewHolder, msgItem);

        UnknownTypeTextResolver textResolver = new UnknownTypeTextResolver(msgItem);
        TextView contentView = viewHolder.contentView;
        Resources resource = contentView.getContext().getResources();
        int linkColor = resource.getColor(ImResourceIds.color.color_308);
        String unknownTypeText = textResolver.getDefaultText();
        String ssb;
        // Both branches end with the same text in ssb; only an empty or null resolver result
        // changes it, to the clickable fallback resource.
        if (TextUtils.isEmpty(unknownTypeText)) {
            unknownTypeText = resource.getString(ImResourceIds.string.im_chat_item_unknown_type_clickable);
            ssb = unknownTypeText;
        } else {
            ssb = unknownTypeText;
        }
        // colorizeLinks gets the color_308 tint and onContentClickListener, so each link it builds
        // calls back into this item.
        contentView.setText(HtmlSpanUtils.colorizeLinks(ssb, linkColor, onContentClickListener));
        // LinkMovementMethod passes touches on the text to its clickable spans; without it the
        // links would be tinted but would not react to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    static class UnknownViewHolder extends ReceivedMsgHolder {

        TextView contentView;

        UnknownViewHolder(View convertView, ChatMessage msgItem) {
            super(convertView, msgItem);
        }

        @Override
        void bindContent(View convertView, ChatMessage msgItem) {
            // The lookup runs inside the content container passed in by the base holder, where the
            // unknown-message layout holds tv_unknown_message_content.
            contentView = (TextView) convertView.findViewById(ImResourceIds.id.tv_unknown_message_content);
        }
    }

    /**
     * The tapped url rides on the content view as its plain tag, so whatever handles onItemClick
     * reads it from the view. The holder comes from getHolder() at tap time, not from the bind
     * call.
     */
    ColorClickSpan.OnClickListener onContentClickListener = new ColorClickSpan.OnClickListener() {
        @Override
        public void onClick(String url) {
            UnknownViewHolder viewHolder = (UnknownViewHolder) getHolder();
            viewHolder.contentView.setTag(url);
            if (listener != null) {
                listener.onItemClick(viewHolder.contentView);
            }
        }
    };

}

/*
 * Renders a received plain-text message in the shared received-message frame, with one content
 * layout per theme. Binding draws the text with URL and number spans in a link color resolved once
 * and cached. Each span listener puts its value under its own keyed tag, clears the other tag, and
 * routes the view through the inherited onClick. In the default theme the bubble is coloured by
 * the sender's status for both direct and group messages. A long click on the text sets
 * ignoreNextClick so the following span click is skipped.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.biz.chat.adapter.item.util.LinkTextRenderer;
import cn.brivovia.modules.im.biz.prefs.BubbleViewHelper;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.common.span.ColorClickSpan;

public class ReceivedTextMsgChatItem extends ReceivedMsgChatItem implements View.OnLongClickListener {
    /**
     * Set by onLongClick and cleared by whichever span listener fires next, so exactly one span
     * click is dropped.
     */
    boolean ignoreNextClick;

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_text_content,
                        "cn.brivovia.im.THEME_DEFAULT"),
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_text_content_float,
                        "cn.brivovia.im.THEME_FLOAT_WINDOW")
        };
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new TextViewHolder(root, message);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        TextViewHolder holder = (TextViewHolder) viewHolder;
        bindMessage(holder, message);

        String content = message.getContent();
        TextView textView = holder.contentView;

        // -1 means not yet resolved, so the lookup runs only on the first bind. A resource
        // resolving to 0xFFFFFFFF equals the sentinel and would be looked up again each time.
        if (textColor == -1) {
            textColor = textView.getContext().getResources().getColor(ImResourceIds.color.color_308);
        }

        // The URL listener is passed first and the number listener second, matching the span kinds
        // renderPlainLinks creates.
        LinkTextRenderer.renderPlainLinks(textView, content, textColor,
                onUrlSpanClickListener, onNumberSpanClickListener);
        // The message becomes the plain tag; span clicks change only the two keyed tags.
        textView.setTag(message);
        textView.setOnLongClickListener(this);
    }

    static class TextViewHolder extends ReceivedMsgHolder {
        TextView contentView;

        TextViewHolder(View itemView, ChatMessage message) {
            super(itemView, message);
        }

        @Override
        void bindContent(View itemView, ChatMessage message) {
            // This id is the one onLongClick checks before it takes the long click.
            contentView = itemView.findViewById(ImResourceIds.id.tv_message_content);
        }
    }

    private int textColor = -1;

    @Override
    protected void bindDefault(ReceivedMsgHolder holder, ChatMessage message) {
        super.bindDefault(holder, message);

        // Status colouring applies only in the default theme, and only when the message tag is a
        // BaseUserInfo.
        if ("cn.brivovia.im.THEME_DEFAULT".equals(theme)) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;

            BaseUserInfo info = null;

            if (message.getTag() instanceof BaseUserInfo) {
                info = (BaseUserInfo) message.getTag();
                BubbleViewHelper.setBubbleBackground(textViewHolder.contentView, info.mbStatus, false);
            }
        }
    }

    @Override
    protected void bindGroupMember(ReceivedMsgHolder holder, ChatMessage message) {
        super.bindGroupMember(holder, message);

        // Group messages get the member's status bubble without the @-message animation that the
        // rich-text item plays.
        if ("cn.brivovia.im.THEME_DEFAULT".equals(theme)) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;

            if (message.getTag() instanceof GroupMemberInfo) {
                GroupMemberInfo info = (GroupMemberInfo) message.getTag();
                BubbleViewHelper.setBubbleBackground(textViewHolder.contentView, info.mbStatus, false);
            }
        }

    }

    ColorClickSpan.OnClickListener onNumberSpanClickListener = new ColorClickSpan.OnClickListener() {
        @Override
        public void onClick(String number) {
            if (ignoreNextClick) {
                ignoreNextClick = false;
                return;
            }

            // Only one keyed tag is non-null after a span click: the number tag here, the URL tag
            // in the other listener. This lets the shared onClick tell the two apart.
            TextViewHolder holder = (TextViewHolder) getHolder();
            holder.contentView.setTag(ImResourceIds.id.im_chat_text_item_number_span, number);
            holder.contentView.setTag(ImResourceIds.id.im_chat_text_item_url_span, null);

            ReceivedTextMsgChatItem.super.onClick(holder.contentView);
        }
    };

    ColorClickSpan.OnClickListener onUrlSpanClickListener = new ColorClickSpan.OnClickListener() {
        @Override
        public void onClick(String url) {
            if (ignoreNextClick) {
                ignoreNextClick = false;
                return;
            }

            // Mirror of the number listener: the URL goes under its key and the number key is
            // cleared.
            TextViewHolder holder = (TextViewHolder) getHolder();
            holder.contentView.setTag(ImResourceIds.id.im_chat_text_item_url_span, url);
            holder.contentView.setTag(ImResourceIds.id.im_chat_text_item_number_span, null);

            ReceivedTextMsgChatItem.super.onClick(holder.contentView);
        }
    };

    @Override
    public boolean onLongClick(View v) {
        // Only the text view with a listener present is handled here; other views fall back to the
        // base handler.
        if (listener != null && v.getId() == ImResourceIds.id.tv_message_content) {
            // Set before notifying so the span click that can follow the same long press is
            // skipped once.
            ignoreNextClick = true;
            listener.onItemLongClick(v);
            return true;
        }
        return super.onLongClick(v);
    }
}

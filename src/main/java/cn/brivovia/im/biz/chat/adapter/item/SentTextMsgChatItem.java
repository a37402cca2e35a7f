/*
 * Renders a sent text message. The base class binds the row, then the content view gets its text
 * from getText, the message as its tag and this renderer as its long-press handler. Subclasses
 * such as the rich-text item change only getText.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;

/**
 * Renders a plain-text message the user sent; a long press on the text opens the message menu.
 */
public class SentTextMsgChatItem extends SentMsgChatItem implements View.OnLongClickListener {

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_sent_text_content, "cn.brivovia.im.THEME_DEFAULT")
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
        // Set on every bind so a reused holder never keeps the previous message's text.
        holder.contentView.setText(getText(message));
        holder.contentView.setTag(message);
        holder.contentView.setOnLongClickListener(this);
    }

    /**
     * Returns the plain content as it is; the rich-text subclass returns parsed HTML instead.
     */
    protected CharSequence getText(ChatMessage message) {
        return message.getContent();
    }

    static class TextViewHolder extends SentViewHolder {
        TextView contentView;

        TextViewHolder(View convertView, ChatMessage message) {
            super(convertView, message);
        }

        @Override
        void findViews(View convertView, ChatMessage message) {
            contentView = (TextView) convertView.findViewById(ImResourceIds.id.tv_message_content);
        }
    }

    /**
     * A long press reaches the item listener with the text view, whose tag is the message. True is
     * returned only when a listener is set.
     */
    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(v);
            return true;
        }
        return false;
    }
}

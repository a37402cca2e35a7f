/*
 * Renders a centred line that no user sent. One layout, for the default theme only, holds a single
 * text view, and each subclass supplies that view's text through getText.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.render.theme.ThemeLayoutInfo;

/**
 * A centred line of the chat that no one sent (time, tip, announcement, divider); subclasses give
 * its text.
 */
public abstract class SystemTextChatItem extends ChatItemRenderer<SystemTextChatItem.TextHolder> {

    @Override
    public ThemeLayoutInfo[] getThemeLayouts() {
        return new ThemeLayoutInfo[]{
                new ThemeLayoutInfo(ImResourceIds.layout.im_chat_list_item_system_text, "cn.brivovia.im.THEME_DEFAULT")
        };
    }

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        // There are no content layouts, because the theme layout itself holds the text view.
        return null;
    }

    @Override
    public TextHolder createHolder(View root, ChatMessage data) {
        TextHolder holder = new TextHolder();
        holder.textView = (TextView) root.findViewById(ImResourceIds.id.tv_message_content);
        return holder;
    }

    @Override
    public void bindViewHolder(TextHolder holder, ChatMessage data) {
        // The text is rewritten on each bind. The view is passed in so a subclass can use it while
        // building the text.
        holder.textView.setText(getText(holder.textView, data));
    }

    protected abstract CharSequence getText(TextView view, ChatMessage message);

    @Override
    public void recycle() {
    }

    /**
     * The class is public and static because it is the renderer's type argument.
     */
    public static class TextHolder extends ChatItemRenderer.ChatViewHolder {
        TextView textView;
    }
}

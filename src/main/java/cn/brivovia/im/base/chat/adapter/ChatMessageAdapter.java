/*
 * A BaseAdapter that shows a list of ChatMessage rows and leaves view types, creation and binding
 * to a ChatItemViewRegistry built from the given providers. It holds the message list and a theme.
 * The set, add, prepend, insert and clear methods call notifyDataSetChanged. With the default
 * theme, each row is also updated with the current sending flag after binding.
 */
package cn.brivovia.im.base.chat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    private boolean showSendingState;

    /**
     * CharMessage列表的缓存
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    @Nullable
    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    private final Context context;

    /**
     * Same default string as the registry; getView compares against it to decide whether to apply
     * the sending update.
     */
    private String theme = "cn.brivovia.im.THEME_DEFAULT";

    private ChatItemViewRegistry viewRegistry;

    public ChatMessageAdapter(Context context, ChatItemProvider[] providers) {
        this.context = context;
        this.viewRegistry = new ChatItemViewRegistry(providers);
    }

    /**
     * 设置发送的状态
     * @param isSending
     */
    public void setSendingState(boolean isSending) {
        this.showSendingState = isSending;
    }

    /**
     * 设置对话框的主题
     * @param theme
     */
    public void setTheme(String theme) {
        // A null theme resets to the default, and the registry gets the same value.
        if (theme == null) {
            this.theme = "cn.brivovia.im.THEME_DEFAULT";
        } else {
            this.theme = theme;
        }
        viewRegistry.setTheme(this.theme);
    }

    /**
     * 设置ChatMessage List条目的事件点击监听
     * @param listener
     */
    public void setListener(ChatItemRenderer.ItemListener listener) {
        viewRegistry.setListener(listener);
    }

    /**
     * 获取消息列表
     * @return
     */
    public List<ChatMessage> getMessages() {
        // Returns the live list, so outside changes show only after notifyDataSetChanged;
        // prependMessages swaps in a new list, so a reference kept from here goes stale.
        return messages;
    }

    /**
     * 获取viewType的个数
     * @return
     */
    @Override
    public int getViewTypeCount() {
        return viewRegistry.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the registry, whose ids run from 0 to getViewTypeCount minus 1 as
        // BaseAdapter requires.
        ChatMessage chatMessage = messages.get(position);
        return viewRegistry.getViewType(chatMessage);
    }

    @Override
    public int getCount() {
        return messages.size();
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 获取对应的条目对象
     * @param position
     * @return
     */
    @Nullable
    public ChatMessage getMessage(int position) {
        // Out-of-range positions give null instead of an exception, unlike getView and
        // getItemViewType.
        if (position >= 0 && position < messages.size()) {
            return messages.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatMessage chatMessage = messages.get(position);
        View view = viewRegistry.getView(context, chatMessage, convertView);

        // The sending state is applied only in the default theme; other themes keep what
        // bindHolder drew.
        if (view != null && "cn.brivovia.im.THEME_DEFAULT".equals(theme)) {
            viewRegistry.updateView(chatMessage, view, showSendingState);
        }
        return view;
    }

    /**
     * 重置view缓存池
     */
    public void recycleViews() {
        // After this the registry's provider and view type tables are empty.
        viewRegistry.reset();
    }

    /**
     * 删除所有消息
     */
    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }


    /**
     * 设置消息列表
     * @param messages
     */
    public void setMessages(List<ChatMessage> messages) {
        // Null or empty input leaves the current list unchanged; clearMessages is the way to empty
        // it.
        if (messages == null || messages.isEmpty()) {
            return;
        }

        if (!this.messages.isEmpty()) {
            this.messages.clear();
        }

        this.messages.addAll(messages);

        notifyDataSetChanged();

    }

    /**
     * 添加单条消息到列表的尾部
     * @param message
     */
    public void addMessage(ChatMessage message) {
        if (message == null) {
            return;
        }

        messages.add(message);
        notifyDataSetChanged();

    }

    /**
     * 插入多条消息到列表的头部
     * @param messageList
     */
    public void prependMessages(List<ChatMessage> messageList) {
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        // The caller's list gets the current messages appended and becomes the adapter's list, so
        // it must be mutable and belongs to the adapter afterwards.
        messageList.addAll(this.messages);
        this.messages = messageList;

        notifyDataSetChanged();

    }

    /**
     * 插入单条消息, 并指定插入的位置
     * @param message
     * @param position
     */
    public void insertMessage(ChatMessage message, int position) {
        if (message == null) {
            return;
        }
        // position may equal the size to append at the end; anything outside 0 to size is ignored.
        if (position < 0 || position > messages.size()) {
            return;
        }
        messages.add(position, message);

        notifyDataSetChanged();
    }


    /**
     * 删除指定的消息
     * @param chatMessage
     * @return
     */
    public int removeMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return -1;
        }
        // Removes the first equal message and returns its former index, or -1 if absent; no notify
        // is sent, so the caller refreshes the list.
        int index = messages.indexOf(chatMessage);
        if (index > -1) {
            messages.remove(index);
        }
        return index;
    }

    /**
     * 根据位置删除消息
     * @param position
     */
    public void removeMessageAt(int position) {
        // Invalid positions are ignored; as with removeMessage, no refresh is triggered.
        if (position > -1 && position < messages.size()) {
            messages.remove(position);
        }
    }

}

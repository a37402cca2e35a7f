/*
 * Feeds an AdapterView with conversation rows from a ConversationList. The constructor registers
 * the adapter as the list's listener, and each list callback redraws the rows. Callbacks that may
 * change the size (refresh, add, remove) also tell the OnDataChangedListener. getView reuses rows
 * through a holder and falls back from title to nickname to target id for the name.
 */
package cn.brivovia.im.biz.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.core.callback.ObservableList;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.modules.im.common.helper.MessageSummary;

import java.util.Collection;
import java.util.Date;

/**
 * Adapter over a conversation list (the contact picker's rows): logo, name, last message and
 * time of each conversation. It follows the list's changes and tells its listener when the count
 * may have changed.
 */
public class ConversationListAdapter2 extends BaseAdapter implements ObservableList.ObservableListListener<ConversationInfo> {

    public interface OnDataChangedListener {
        void onCountChanged();
    }

    private final Context context;

    private final ConversationList conversations;

    private OnDataChangedListener onDataChangedListener;

    public ConversationListAdapter2(ImManager imManager, ConversationList conversations) {
        this.context = imManager.getContext();
        this.conversations = conversations;
        // Registering here means change callbacks can arrive as soon as the adapter is built,
        // before setOnDataChangedListener is called; onChanged checks for null to cover this.
        conversations.setListener(this);
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public ConversationInfo getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the list's key for the conversation, not from its position.
        return ConversationList.keyOf(getItem(position));
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder kept in the tag; a recycled row reuses the holder.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(ImResourceIds.layout.im_conversation_list_item, parent, false);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        ConversationInfo info = getItem(position);
        // The name falls back from an empty title to the nickname, then to the target id. For
        // example, a title of "" and a null nickname give a target id of 1024 as "1024".
        String name = info.getMessageTitle();
        if (TextUtils.isEmpty(name)) {
            name = info.getMessageNickname();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(info.getTargetId());
        }
        holder.nameView.setText(name);
        holder.summaryView.setText(MessageSummary.getSummary(context, info.getMessageContentType(), info.getMessageContent()));
        // A timestamp of 0 or less shows an empty time, which also clears any text left by a
        // recycled row.
        holder.timeView.setText(info.getTimestamp() > 0 ? DateUtil.formatRelativeTimeOfDay(new Date(info.getTimestamp())) : "");
        holder.logoView.setImageURL(info.getIconUrl());
        return itemView;
    }

    /**
     * The rows are redrawn first and the listener told second, so the listener sees the new count
     * from getCount.
     */
    private void onChanged() {
        notifyDataSetChanged();
        if (onDataChangedListener != null) {
            onDataChangedListener.onCountChanged();
        }
    }

    @Override
    public void onRefresh(ObservableList<ConversationInfo> obsList) {
        onChanged();
    }

    /**
     * A changed or moved item keeps the size, so only a redraw is needed and the listener is not
     * told.
     */
    @Override
    public void onItemChanged(ObservableList<ConversationInfo> obsList, ConversationInfo item) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(ObservableList<ConversationInfo> obsList, ConversationInfo item, int index) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemsAdded(ObservableList<ConversationInfo> obsList, Collection<? extends ConversationInfo> items) {
        onChanged();
    }

    @Override
    public void onItemsRemoved(ObservableList<ConversationInfo> obsList, Collection<? extends ConversationInfo> items) {
        onChanged();
    }

    /**
     * Views are looked up once per inflated row, so getView need not search the view tree on every
     * bind.
     */
    static class ViewHolder {
        final NGImageView logoView;
        final TextView nameView;
        final TextView summaryView;
        final TextView timeView;

        ViewHolder(View root) {
            logoView = (NGImageView) root.findViewById(ImResourceIds.id.logo);
            nameView = (TextView) root.findViewById(ImResourceIds.id.name);
            summaryView = (TextView) root.findViewById(ImResourceIds.id.summary);
            timeView = (TextView) root.findViewById(ImResourceIds.id.time);
        }
    }
}

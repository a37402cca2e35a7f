package cn.brivovia.im.biz.conversation;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.group.model.GroupAnnouncementStore;
import cn.brivovia.im.core.callback.ObservableList;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.ConversationListPresenter;
import cn.brivovia.modules.im.biz.prefs.MentionUtils;
import cn.brivovia.modules.im.common.helper.MessageSummary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Binds a conversation list to the list screen: it answers count, item and id, fills one row
 * through the AdapterListener callbacks (name, summary, time, badges, logo, pinned and blocked
 * state), and tells the screen when the list changes.
 */
public class ConversationListBinder {

    /** Conversation flag: messages of the conversation are blocked (do not disturb). */
    private static final int FLAG_BLOCKED = 2;
    /** Conversation flag: the conversation is pinned to the top. */
    private static final int FLAG_PINNED = 4;

    public interface OnListCountChangedListener {
        void onListCountChanged();
    }

    private final ImManager imManager;
    private final Context context;
    private final long currentUid;
    private ConversationList conversations;
    private ConversationListPresenter.AdapterListener listener;
    private OnListCountChangedListener countListener;
    private boolean atMessageEnabled;
    private boolean announcementEnabled;
    private GroupAnnouncementStore announcementStore;

    private final ObservableList.ObservableListListener<ConversationInfo> listObserver =
            new ObservableList.ObservableListListener<ConversationInfo>() {
                @Override
                public void onRefresh(ObservableList<ConversationInfo> obsList) {
                    notifyChanged();
                    notifyCount();
                }

                @Override
                public void onItemChanged(ObservableList<ConversationInfo> obsList, ConversationInfo item) {
                    notifyChanged();
                }

                @Override
                public void onItemMoved(ObservableList<ConversationInfo> obsList, ConversationInfo item, int index) {
                    notifyChanged();
                }

                @Override
                public void onItemsAdded(ObservableList<ConversationInfo> obsList, Collection<? extends ConversationInfo> items) {
                    notifyChanged();
                    notifyCount();
                }

                @Override
                public void onItemsRemoved(ObservableList<ConversationInfo> obsList, Collection<? extends ConversationInfo> items) {
                    notifyChanged();
                    notifyCount();
                }
            };

    public ConversationListBinder(ImManager imManager, long currentUid, ConversationList conversations,
                                  ConversationListPresenter.AdapterListener listener) {
        this.imManager = imManager;
        this.context = imManager.getContext();
        this.currentUid = currentUid;
        setData(conversations, listener);
    }

    /**
     * Moves the binder onto another list; an observer on the old list moves along.
     */
    public void setData(ConversationList conversations, ConversationListPresenter.AdapterListener listener) {
        boolean observing = this.conversations != null && this.conversations.getListener() == listObserver;
        if (observing) {
            this.conversations.setListener(null);
        }
        this.conversations = conversations;
        this.listener = listener;
        if (observing && conversations != null) {
            conversations.setListener(listObserver);
        }
        notifyChanged();
    }

    public void setListCountListener(OnListCountChangedListener countListener) {
        this.countListener = countListener;
    }

    public void setAtMessageEnabled(boolean enabled) {
        this.atMessageEnabled = enabled;
    }

    public void setAnnouncementEnabled(boolean enabled) {
        this.announcementEnabled = enabled;
    }

    public void registerObserver() {
        if (conversations != null) {
            conversations.setListener(listObserver);
        }
    }

    public void unregisterObserver() {
        if (conversations != null && conversations.getListener() == listObserver) {
            conversations.setListener(null);
        }
    }

    public void notifyChanged() {
        if (listener != null) {
            listener.onDataSetChanged();
        }
    }

    private void notifyCount() {
        if (countListener != null) {
            countListener.onListCountChanged();
        }
    }

    public int getCount() {
        return conversations != null ? conversations.size() : 0;
    }

    public ConversationInfo getItem(int position) {
        if (conversations == null || position < 0 || position >= conversations.size()) {
            return null;
        }
        return conversations.get(position);
    }

    /**
     * The conversation's key (target id and biz type), stable while the list is reordered.
     */
    public long getItemId(int position) {
        ConversationInfo info = getItem(position);
        return info != null ? ConversationList.keyOf(info) : 0L;
    }

    /**
     * A copy of the conversations shown, safe to iterate while they are removed.
     */
    public List<ConversationInfo> getConversations() {
        return conversations != null ? new ArrayList<ConversationInfo>(conversations) : new ArrayList<ConversationInfo>();
    }

    public void bindItem(ConversationListPresenter.AdapterListener.ItemHolder holder, int position) {
        ConversationInfo info = getItem(position);
        if (info == null || listener == null) {
            return;
        }
        holder.setValue(info);
        int bizType = info.getBizType();
        String title = info.getMessageTitle();
        if (TextUtils.isEmpty(title)) {
            title = info.getMessageNickname();
        }
        listener.onItemText(holder, bizType, title);
        listener.onItemLabel(holder, buildSummary(info), info.getMessageContentType());
        listener.onItemIdChanged(holder, info.getTimestamp());
        listener.onItemAction(holder, bizType, info.getTargetId(), info.getIconUrl());
        listener.onItemSelected(holder, info.hasFlag(FLAG_PINNED));
        boolean blocked = info.hasFlag(FLAG_BLOCKED);
        listener.onItemChecked(holder, blocked);
        // A blocked conversation shows only a dot for unread messages, others show the number.
        listener.onItemClick(holder, blocked ? info.getUnreadCount() : 0);
        listener.onItemLongClick(holder, blocked ? 0 : info.getUnreadCount());
    }

    /**
     * The last message as one line: in group chats prefixed by its sender (unless it is mine), and
     * marked when it mentions me or when the group has an announcement.
     */
    private CharSequence buildSummary(ConversationInfo info) {
        CharSequence summary = info.getMessageContent() == null ? null
                : MessageSummary.buildSummary(context, info.getMessageContentType(), info.getMessageContent());
        if (TextUtils.isEmpty(summary)) {
            return summary;
        }
        boolean group = info.getBizType() == MessageBizConst.MessageType.GroupChat.value;
        StringBuilder prefix = new StringBuilder();
        if (atMessageEnabled && info.getUnreadCount() > 0 && MentionUtils.isMentionedMe(info.getMessageContent())) {
            prefix.append("[有人@我]");
        }
        if (announcementEnabled && group && hasAnnouncement(info.getTargetId())) {
            prefix.append("[群公告]");
        }
        if (group && info.getMessageUid() != currentUid && !TextUtils.isEmpty(info.getMessageNickname())) {
            prefix.append(info.getMessageNickname()).append(": ");
        }
        return prefix.length() > 0 ? prefix.append(summary).toString() : summary;
    }

    private boolean hasAnnouncement(long groupId) {
        if (announcementStore == null) {
            announcementStore = new GroupAnnouncementStore(context);
        }
        return announcementStore.getJson(groupId) != null;
    }
}

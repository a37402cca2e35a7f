package cn.brivovia.im.base.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.decor.LinkMessageFilter;
import cn.brivovia.im.base.chat.render.decor.TimeMessageFactory;
import cn.brivovia.im.biz.chat.adapter.item.util.NonReadDividerFactory;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.callback.MessageLoadListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.task.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages chat history into ChatMessage rows, keeps a buffer of newer unread messages for later
 * display, and tracks the next index to page back from.
 */
public class ChatMessageLoader implements MessageLoadListener {

    /** 每页加载的消息数量 */
    public static final int DEFAULT_PAGE_SIZE = 18;

    /** 未读消息数量的上限 */
    public static final int MAX_LOAD_COUNT = 999;

    /**
     * NO_INDEX means no paging position yet; INVALID_INDEX means there is nothing older left to
     * load.
     */
    public static final int NO_INDEX = -1;

    public static final int INVALID_INDEX = -2;

    private final Context context;

    private final ChatViewsHandler viewsHandler;

    @Nullable
    private List<MessageInfo> pendingMessages;

    @Nullable
    private List<ChatMessage> pendingChatMessages;

    private int oldestIndex;

    private int unreadCount;

    private int atMsgIndex;

    private boolean loading = false;

    private boolean appending = false;

    private boolean initialLoad = true;

    private int loadIndex = NO_INDEX;

    private final IMManager chatController;

    private final TimeMessageFactory prefixBuilder;

    private final LinkMessageFilter suffixBuilder;

    public ChatMessageLoader(Context context, ChatViewsHandler viewsHandler, TimeMessageFactory prefixBuilder, LinkMessageFilter suffixBuilder) {
        this.context = context;
        this.viewsHandler = viewsHandler;
        this.prefixBuilder = prefixBuilder;
        this.suffixBuilder = suffixBuilder;
        this.chatController = viewsHandler.getChatController().getIMManager();
    }

    public void setUnreadCount(int unreadCount) {
        if (unreadCount > MAX_LOAD_COUNT) {
            this.unreadCount = MAX_LOAD_COUNT;
        } else {
            this.unreadCount = unreadCount;
        }
    }

    public void setAtMsgIndex(int atMsgIndex) {
        this.atMsgIndex = atMsgIndex;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Pages back from the stored loadIndex, or from NO_INDEX after resetLoadIndex().
     */
    protected void reloadLatest() {
        loadBefore(loadIndex);
    }

    protected void loadBefore(int startIndex) {
        requestMessages(startIndex, DEFAULT_PAGE_SIZE);
    }

    protected void requestMessages(int startIndex, int pageSize) {
        loading = true;
        chatController.loadMessages(viewsHandler.getTargetType().value, viewsHandler.getTargetId(), startIndex, pageSize, this);
    }

    public void resetLoadIndex() {
        this.loadIndex = NO_INDEX;
    }

    @Override
    public void onMessagesLoaded(int targetType, long targetId, int minIndex, int requestCount, @NonNull List<MessageInfo> messages) {
        loading = false;
        boolean initial = initialLoad;
        // Results for a different target are dropped, but loading is still cleared.
        if (targetType == viewsHandler.getTargetType().value && targetId == viewsHandler.getTargetId()) {
            // 初次打开聊天界面
            if (initial && minIndex < 0 && messages.isEmpty()) {
                viewsHandler.onMessageListEmpty();
            }
            handleLoaded(requestCount, messages);
        }
    }

    private void handleLoaded(int requestCount, List<MessageInfo> messages) {
        if (messages.isEmpty()) {
            viewsHandler.disableMessageLoadMore();
            finishLoad(messages, Collections.<ChatMessage>emptyList());
        } else {
            appending = true;
            int count = messages.size();
            // A full page suggests more history exists; a short page stops load-more.
            if (count == requestCount) {
                viewsHandler.enableMessageLoadMore();
            } else {
                viewsHandler.disableMessageLoadMore();
            }
            // Messages are oldest first, so the next page starts just before the first index; e.g.
            // a first index of 40 gives 39, while 0 gives INVALID_INDEX.
            loadIndex = messages.get(0).getIndex() - 1;
            if (loadIndex < 0) {
                loadIndex = INVALID_INDEX;
                viewsHandler.disableMessageLoadMore();
            }
            finishLoad(messages, buildChatMessages(messages, count));
            appending = false;
            // clean pending messages
            if (pendingMessages != null && pendingMessages.size() > 0 && pendingMessages.removeAll(messages)) {
                if (pendingChatMessages != null && pendingChatMessages.size() > 0) {
                    pendingChatMessages.removeAll(messages);
                }
            }
        }
    }

    private void finishLoad(List<MessageInfo> messages, List<ChatMessage> chatMessages) {
        if (!chatMessages.isEmpty()) {
            viewsHandler.checkIfExitDraftMsgOnInitialLoading(chatMessages);
        }
        // initialLoad is cleared after the first result of any size, so later loads go through
        // onChatMessageLoadFinish.
        if (initialLoad) {
            if (!messages.isEmpty()) {
                notifyInitialLoad(messages, chatMessages);
            } else {
                viewsHandler.onChatMessageInitialLoadFinish(messages, chatMessages, 0);
            }
        } else {
            viewsHandler.onChatMessageLoadFinish(chatMessages);
        }
        initialLoad = false;
    }

    public List<ChatMessage> buildChatMessages(List<MessageInfo> messageInfos, int size) {
        return appendMessages(new ArrayList<ChatMessage>(size), messageInfos, size);
    }

    /**
     * Each message may be wrapped by a time row before it and a link row after it; state 1792
     * messages get neither. The output can therefore be up to three times size.
     */
    public List<ChatMessage> appendMessages(List<ChatMessage> destList, List<MessageInfo> messageInfos, int size) {
        for (int i = 0; i < size; i++) {
            MessageInfo info = messageInfos.get(i);
            ChatMessage message = new ChatMessage(info);
            if (info.getMessageState() != 1792) {
                ChatMessage prefix = prefixBuilder.createTimeMessage(info);
                if (prefix != null) {
                    destList.add(prefix);
                }
            }
            destList.add(message);
            if (info.getMessageState() != 1792) {
                ChatMessage suffix = suffixBuilder.filter(info);
                if (suffix != null) {
                    destList.add(suffix);
                }
            }
        }
        return destList;
    }

    /**
     * The buffer fetch runs only when the unread count is over one page; the unread button needs
     * more than 9 unread, and a pending mention takes priority over it.
     */
    private void notifyInitialLoad(List<MessageInfo> messages, List<ChatMessage> chatMessages) {
        Pair<Integer, Integer> oldestUnreadMessage = countUnread(messages);
        int oldestUnreadIndex = oldestUnreadMessage.first;
        int realUnreadCount = oldestUnreadMessage.second;
        viewsHandler.onChatMessageInitialLoadFinish(messages, chatMessages, realUnreadCount);

        boolean hasAtMessage = hasAtMessage(messages);
        if (unreadCount > DEFAULT_PAGE_SIZE) {
            loadNewerUnread(messages);
        }
        // Uses the larger of the count found on this page and the count passed in.
        if (realUnreadCount <= unreadCount) {
            realUnreadCount = unreadCount;
        }
        if (hasAtMessage) {
            viewsHandler.enableAtMsgAlertViews(atMsgIndex);
        } else if (realUnreadCount > 9) {
            oldestIndex = oldestUnreadIndex;
            viewsHandler.enableUnReadFastScrollButton(oldestUnreadIndex, realUnreadCount);
        }
    }

    /**
     * Looks at the newest message, skipping one trailing state 1792 message. The mention must be
     * more than 9 indexes older than it and fewer than 999 away; e.g. newest 100 accepts an
     * atMsgIndex from 0 to 90.
     */
    private boolean hasAtMessage(List<MessageInfo> messages) {
        int largestIndex = messages.size();
        if (largestIndex > 0) {
            MessageInfo atMessageInfo = messages.get(largestIndex - 1);
            if (atMessageInfo.getMessageState() == 1792) {
                if (largestIndex > 1) {
                    atMessageInfo = messages.get(largestIndex - 2);
                } else {
                    atMessageInfo = null;
                }
            }
            if (atMessageInfo != null) { // 最新消息下标
                int largestAtMessageIndex = atMessageInfo.getIndex() - 9;
                return atMsgIndex > NO_INDEX && atMsgIndex < largestAtMessageIndex
                        && atMessageInfo.getIndex() - atMsgIndex < MAX_LOAD_COUNT;
            }
        }
        return false;
    }

    // 加载比指定位置更早的消息
    private void loadOlderMessages(int startIndex, int pageSize, final List<MessageInfo> messages) {
        loading = true;
        chatController.loadMessages(viewsHandler.getTargetType().value, viewsHandler.getTargetId(), startIndex, pageSize, new MessageLoadListener() {
            @Override
            public void onMessagesLoaded(int targetType, long targetId, int minIndex, int requestCount, @NonNull List<MessageInfo> message) {
                loading = false;
                loadPending(messages, message);
            }
        });
    }

    /**
     * Removes overlap with the rows already shown, then builds the rows off the main thread and
     * hands the result back on the main thread.
     */
    private void loadPending(final List<MessageInfo> messages, final List<MessageInfo> more) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                more.removeAll(messages);
                final ArrayList<ChatMessage> chatMessages = new ArrayList<>(more.size());
                appendMessages(chatMessages, more, more.size());
                postPendingResult(messages, more, chatMessages);
            }
        });
    }

    private void loadNewerUnread(final List<MessageInfo> messages) {
        // Fetches up to 999 messages in state 5 to fill the buffer below the first page.
        chatController.loadMessagesByStates(viewsHandler.getTargetType().value, viewsHandler.getTargetId(), new int[]{5}, MAX_LOAD_COUNT, new MessageLoadListener() {
            @Override
            public void onMessagesLoaded(int targetType, long targetId, int minIndex, int requestCount, @NonNull List<MessageInfo> message) {
                loadBottom(messages, message);
            }
        });
    }

    private void loadBottom(final List<MessageInfo> messages, final List<MessageInfo> more) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                more.removeAll(messages);
                List<ChatMessage> chatMessages = new ArrayList<>(more.size());
                // The buffered rows always start with an unread divider, even when nothing remains
                // after removing overlap.
                ChatMessage next = NonReadDividerFactory.createUnreadDivider(context);
                chatMessages.add(next);
                appendMessages(chatMessages, more, more.size());
                applyPending(more, chatMessages);
            }
        });
    }

    private void applyPending(final List<MessageInfo> messages, final List<ChatMessage> chatMessages) {
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Buffer fields are written only here, on the main thread; an empty result leaves
                // the previous buffer in place.
                if (messages.size() > 0) {
                    oldestIndex = messages.get(0).getIndex();
                    pendingMessages = messages;
                    pendingChatMessages = chatMessages;
                    if (atMsgIndex > NO_INDEX && atMsgIndex < oldestIndex) { // at消息早于已加载的消息时，继续向前加载
                        // count is atMsgIndex - oldestIndex and is negative whenever the branch
                        // runs; e.g. at 10 and oldest 50 gives -40.
                        int count = atMsgIndex - oldestIndex;
                        int startIndex = oldestIndex - 1;
                        loadOlderMessages(startIndex, count, messages);
                    }
                }
            }
        });
    }

    private void postPendingResult(final List<MessageInfo> messages, final List<MessageInfo> more,
                                   final ArrayList<ChatMessage> chatMessages) {
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (more.size() > 0) {
                    pendingMessages = more;
                    pendingChatMessages = chatMessages;
                }
            }
        });
    }

    /**
     * 统计未读数
     */
    private Pair<Integer, Integer> countUnread(@NonNull List<MessageInfo> data) {
        // Counts messages from others in state 1024. Scanning newest to oldest leaves index on the
        // oldest match, or -1 when there is none.
        int count = 0, index = -1;
        for (int i = data.size() - 1; i >= 0; i--) {
            MessageInfo message = data.get(i);
            if (!message.isOwner() && message.getMessageState() == 1024) {
                index = message.getIndex();
                count++;
            }
        }
        return new Pair<>(index, count);
    }

    /**
     * 取出缓冲的消息
     */
    public List<ChatMessage> takePendingMessages() {
        if (pendingMessages != null) {
            pendingMessages = null;
            // 更新下一次可加载消息的下标
            loadIndex = oldestIndex - 1;
            return pendingChatMessages;
        }
        return null;
    }

    public void clearPending() {
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        pendingMessages = null;
        if (pendingChatMessages != null) {
            pendingChatMessages.clear();
        }
        pendingChatMessages = null;
    }

    public int getOldestIndex() {
        return oldestIndex;
    }
}

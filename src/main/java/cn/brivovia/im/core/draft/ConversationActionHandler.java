package cn.brivovia.im.core.draft;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.callback.ConversationFetchListener;
import cn.brivovia.im.core.callback.ConversationIdsListener;
import cn.brivovia.im.core.callback.ConversationStatusListener;
import cn.brivovia.im.core.callback.ConversationUpdateListener;
import cn.brivovia.im.core.callback.MessageClearCallback;
import cn.brivovia.im.core.db.DbHandler;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.im.core.model.conversation.RecentConversationModel;
import cn.brivovia.im.core.session.SessionParams;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation part of the IM business router: it keeps the recent conversations in memory
 * (keyed as ConversationList.makeKey), updates them from the messages the draft/message part
 * reports, hands the changes to the DB executor and tells the registered listeners and lists.
 */
public class ConversationActionHandler extends ActionHandler {

    private final IMConfig context;
    private final BizManager router;
    private final String logTag;

    private final ConcurrentHashMap<Long, ConversationInfo> conversations = new ConcurrentHashMap<>();
    private final HashSet<ConversationUpdateListener> updateListeners = new HashSet<>();
    private final ArrayList<ConversationList> lists = new ArrayList<>();
    private ConversationStatusListener unreadListener;

    public ConversationActionHandler(IMConfig context, BizManager router) {
        this.context = context;
        this.router = router;
        this.logTag = router.getName();
    }

    @Override
    public int[] getActions() {
        return new int[]{7, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18, 19};
    }

    @Override
    protected boolean dispatch(int action, SessionParams params) {
        switch (action) {
            case 7:
                queryConversation(params.getBizType(), params.getTargetId(), params.getFetchListener());
                return true;
            case 8:
            case 11:
                // 8: a message was added or sent; 11: the latest message after a deletion
                onMessage(params.getMessage(), action == 8);
                return true;
            case 9:
                onMessageStatus(params.getBizType(), params.getTargetId(), params.getIndex(), params.getStatus());
                return true;
            case 10:
                List<MessageInfo> messages = params.getMessageList();
                if (messages != null) {
                    for (MessageInfo message : messages) {
                        onMessage(message, true);
                    }
                }
                return true;
            case 12:
                onConversationCleared(params.getBizType(), params.getTargetId(), params.getClearCallback());
                return true;
            case 13:
                loadConversations(params.getIds(), params.getComparator(), params.getIdListener());
                return true;
            case 15:
                markRead(params.getBizType(), params.getTargetId());
                return true;
            case 16: {
                ConversationInfo info = find(params.getBizType(), params.getTargetId());
                if (info != null) {
                    info.addFlag(params.getFlag());
                    saveFlags(info);
                }
                return true;
            }
            case 17:
                updateSender(params.getBizType(), params.getTargetId(), params.getTitle(), params.getLogo());
                return true;
            case 18: {
                ConversationInfo info = find(params.getBizType(), params.getTargetId());
                if (info != null) {
                    info.setFlags(params.getFlags());
                    saveFlags(info);
                }
                return true;
            }
            case 19:
                removeConversation(params.getBizType(), params.getTargetId());
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onResult(int action, SessionParams params) {
        router.onResult(action, params);
    }

    @Override
    protected void onError(int action, SessionParams params) {
        router.onError(action, params);
    }

    @Override
    public void onAttach() {
        conversations.clear();
    }

    @Override
    protected void onDetach() {
        clearConversations();
    }

    private ConversationInfo find(int bizType, long targetId) {
        return conversations.get(ConversationList.makeKey(bizType, targetId));
    }

    /**
     * The cached conversation, or a new one (saved and added to the matching lists) with the given
     * group type and last update time.
     */
    public ConversationInfo getConversation(int bizType, long targetId, int ext, long extId) {
        ConversationInfo info = find(bizType, targetId);
        if (info == null) {
            info = new ConversationInfo();
            info.setBizType(bizType);
            info.setTargetId(targetId);
            info.setGroupType(ext);
            info.setTimestamp(extId);
            put(info);
            onResult(0x15, SessionParams.create().setConversation(info));
        }
        return info;
    }

    public void setUnreadListener(ConversationStatusListener listener) {
        this.unreadListener = listener;
    }

    public void registerConversation(ConversationUpdateListener listener) {
        if (listener != null) {
            updateListeners.add(listener);
        }
    }

    public void clearCallback(ConversationUpdateListener listener) {
        updateListeners.remove(listener);
    }

    public void registerConversationList(ConversationList list) {
        if (list != null && !lists.contains(list)) {
            lists.add(list);
        }
    }

    public void unregisterConversationList(ConversationList list) {
        lists.remove(list);
    }

    public void clearConversations() {
        conversations.clear();
        lists.clear();
    }

    private static boolean matches(ConversationList list, int bizType) {
        int[] types = list.getIndexes();
        if (types == null) {
            return false;
        }
        for (int type : types) {
            if (type == bizType) {
                return true;
            }
        }
        return false;
    }

    private void put(ConversationInfo info) {
        conversations.put(ConversationList.keyOf(info), info);
        for (ConversationList list : lists) {
            if (matches(list, info.getBizType()) && list.findByKey(info.getBizType(), info.getTargetId()) == null) {
                list.addInfo(info);
            }
        }
    }

    private void notifyChanged(ConversationInfo info) {
        for (ConversationList list : lists) {
            if (list.findByKey(info.getBizType(), info.getTargetId()) != null) {
                list.updateItem(info);
            }
        }
        for (ConversationUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onConversationChanged(info);
        }
    }

    private void notifyCount(ConversationInfo info) {
        for (ConversationUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onConversationCountChanged(info, info.getUnreadCount());
        }
    }

    private void queryConversation(final int bizType, final long targetId, final ConversationFetchListener listener) {
        final long uid = context.getUid();
        onError(0x29, SessionParams.create().setQueryTask(new DbHandler.Task() {
            @Override
            public Object apply(Object arg) {
                return RecentConversationModel.getInstance(context).queryConversation(bizType, targetId, uid);
            }
        }).setResultTask(new DbHandler.Task() {
            @Override
            public Object apply(Object arg) {
                ConversationInfo info = (ConversationInfo) arg;
                if (info != null) {
                    ConversationInfo cached = find(bizType, targetId);
                    if (cached != null) {
                        cached.merge(info);
                        info = cached;
                    } else {
                        put(info);
                    }
                }
                if (listener != null) {
                    listener.onConversationLoaded(bizType, targetId, info);
                }
                return null;
            }
        }).setEnabled(false));
    }

    private void loadConversations(final int[] bizTypes, final java.util.Comparator<ConversationInfo> comparator,
                                   final ConversationIdsListener listener) {
        final long uid = context.getUid();
        onError(0x29, SessionParams.create().setQueryTask(new DbHandler.Task() {
            @Override
            public Object apply(Object arg) {
                return RecentConversationModel.getInstance(context).queryConversationList(bizTypes, uid);
            }
        }).setResultTask(new DbHandler.Task() {
            @Override
            @SuppressWarnings("unchecked")
            public Object apply(Object arg) {
                List<ConversationInfo> loaded = (List<ConversationInfo>) arg;
                ArrayList<ConversationInfo> result = new ArrayList<>();
                if (loaded != null) {
                    for (ConversationInfo info : loaded) {
                        // conversations already in memory keep their instance, so lists and
                        // listeners see one object per conversation
                        ConversationInfo cached = find(info.getBizType(), info.getTargetId());
                        if (cached != null) {
                            cached.merge(info);
                            info = cached;
                        } else {
                            conversations.put(ConversationList.keyOf(info), info);
                        }
                        result.add(info);
                    }
                }
                ConversationList list = new ConversationList(result, bizTypes,
                        comparator != null ? comparator : ConversationList.DEFAULT_COMPARATOR);
                LogProxy.info(logTag, "Finish load conversations: count=%d", result.size());
                if (listener != null) {
                    listener.onConversationsLoaded(bizTypes, list);
                }
                return null;
            }
        }).setEnabled(false));
    }

    private void onMessage(MessageInfo message, boolean isNew) {
        if (message == null) {
            return;
        }
        ConversationInfo info = find(message.getBizType(), message.getTargetId());
        boolean created = info == null;
        if (created) {
            info = new ConversationInfo();
            info.setBizType(message.getBizType());
            info.setTargetId(message.getTargetId());
        }
        info.setTimestamp(message.getTimestamp());
        info.setMessageIndex(message.getIndex());
        info.setMessageUid(message.getUid());
        info.setMessageNickname(message.getNickname());
        info.setMessageTitle(message.getTitle());
        info.setMessageContent(message.getContent());
        info.setMessageFlag(message.getFlags());
        info.setMessageState(message.getMessageState());
        if (message.getLogoUrl() != null) {
            info.setIconUrl(message.getLogoUrl());
        }
        // a new message from someone else is unread until the conversation is marked read
        if (isNew && !message.isOwner() && message.getIndex() != -1) {
            info.setUnreadCount(info.getUnreadCount() + 1);
        }
        if (created) {
            put(info);
        }
        onResult(0x14, SessionParams.create().setConversation(info));
        notifyChanged(info);
        if (isNew && !message.isOwner()) {
            notifyCount(info);
        }
    }

    private void onMessageStatus(int bizType, long targetId, int index, int status) {
        ConversationInfo info = find(bizType, targetId);
        if (info != null && info.getMessageIndex() == index) {
            info.setMessageState(status);
            notifyChanged(info);
        }
        if (unreadListener != null) {
            unreadListener.onStatusChanged(bizType, targetId, status);
        }
    }

    private void onConversationCleared(int bizType, long targetId, MessageClearCallback callback) {
        ConversationInfo info = find(bizType, targetId);
        if (info != null) {
            info.setMessageIndex(0);
            info.setMessageUid(0);
            info.setMessageContent(null);
            info.setMessageNickname(null);
            info.setMessageFlag(0L);
            info.setUnreadCount(0);
            notifyChanged(info);
        }
        onResult(0x20, SessionParams.create().setBizType(bizType).setTargetId(targetId));
        if (callback != null) {
            callback.onMessageCleared(bizType, targetId);
        }
    }

    private void markRead(int bizType, long targetId) {
        ConversationInfo info = find(bizType, targetId);
        if (info != null) {
            info.setUnreadCount(0);
            notifyCount(info);
        }
        onResult(0x21, SessionParams.create().setBizType(bizType).setTargetId(targetId).setUnreadCount(0));
        if (unreadListener != null) {
            unreadListener.onStatusChanged(bizType, targetId, 0);
        }
    }

    private void saveFlags(ConversationInfo info) {
        onResult(0x1A, SessionParams.create().setBizType(info.getBizType()).setTargetId(info.getTargetId())
                .setFlags(info.getFlags()));
        notifyChanged(info);
    }

    private void updateSender(int bizType, long targetId, String nickname, String icon) {
        ConversationInfo info = find(bizType, targetId);
        if (info != null) {
            info.setMessageNickname(nickname);
            info.setIconUrl(icon);
            notifyChanged(info);
        }
        onResult(0x19, SessionParams.create().setBizType(bizType).setTargetId(targetId).setNickname(nickname).setIcon(icon));
    }

    private void removeConversation(int bizType, long targetId) {
        ConversationInfo info = conversations.remove(ConversationList.makeKey(bizType, targetId));
        if (info != null) {
            for (ConversationList list : lists) {
                if (list.findByKey(bizType, targetId) != null) {
                    list.remove(list.findByKey(bizType, targetId));
                }
            }
        }
        onResult(0x1E, SessionParams.create().setBizType(bizType).setTargetId(targetId));
        LogProxy.info(logTag, "Remove conversation: type=%d, id=%d", bizType, targetId);
    }
}

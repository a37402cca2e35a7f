/*
 * Performs conversation, message and draft database work as numbered requests that carry their
 * arguments in SessionParams. Requests come in through send or handleRequest, which queue them on
 * the base MessageHandler. Each queued request is later run by handle, which dispatches on the id
 * in runRequest to one of three data access models. Most of those calls are scoped to the push
 * client's uid. Arbitrary Task objects can also be run on the handler, and their result is then
 * passed to a callback task through postToMain.
 */
package cn.brivovia.im.core.db;

import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.stat.MessageStatistics;
import cn.brivovia.im.core.callback.MessageLoadListener;
import cn.brivovia.im.core.model.conversation.RecentConversationModel;
import cn.brivovia.im.core.model.draft.DraftMessage;
import cn.brivovia.im.core.model.draft.DraftModel;
import cn.brivovia.im.core.model.sync.MessageModel;
import cn.brivovia.im.core.session.SessionParams;
import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.listener.MessageEventListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.handler.MessageHandler;
import cn.brivovia.im.push.util.handler.Params;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * desc: 数据库执行器
 */
public class DbHandler extends MessageHandler {

    /**
     * Supplies the uid that scopes most database calls and the postToMain hook used to deliver
     * results.
     */
    private MessageContext pushClient;

    private IMConfig coreClient;

    /**
     * The three data access models are singletons obtained for the given config, so they are
     * shared with any other user of that config.
     */
    private RecentConversationModel conversationDao;

    private MessageModel messageDao;

    private DraftModel bindingDao;

    /**
     * Both formats take two integers, for example String.format(DRAFT_CONTENT_FORMAT, 1, 42) gives
     * "draft_content_1_42".
     */
    public static final String DRAFT_CONTENT_FORMAT = "draft_content_%1$d_%2$d";

    public static final String DRAFT_CONTENT_TYPE_FORMAT = "draft_contentType_%1$d_%2$d";


    /**
     * Each request id must also be listed in getMessageIds, and each needs a case in runRequest to
     * have any effect.
     */
    final static int MSG_DB_UPDATE_RECENT_MESSAGE = 0x14;

    final static int MSG_DB_INSERT_OR_REPLACE_RECENT_MESSAGE = 0x15;

    final static int MSG_DB_INSERT_MESSAGE_INFO = 0x16;

    final static int MSG_DB_UPDATE_MESSAGE_FLAGS = 0x17;

    final static int MSG_DB_UPDATE_RECENT_MESSAGE_TITLE_AND_LOG_AND_FLAGS = 0x18;

    final static int MSG_DB_UPDATE_RECENT_MESSAGE_NAME_AND_LOG = 0x19;

    final static int MSG_DB_UPDATE_CONVERSATION_FLAGS = 0x1A;

    final static int MSG_DB_UPDATE_CONVERSATION_FLAGS_IF_EXIST = 0x1B;

    final static int MSG_DB_UPDATE_MESSAGE_CUSTOM_FLAGS = 0x1C;

    final static int MSG_DB_UPDATE_MESSAGE_LIST_FLAGS = 0x1D;

    final static int MSG_DB_DELETE_RECENT_MESSAGE = 0x1E;

    final static int MSG_DB_DELETE_MESSAGE_INFO_LIST = 0x1F;

    final static int MSG_DB_UPDATE_RECENT_MESSAGE_LATEST = 0x20;

    final static int MSG_DB_UPDATE_RECENT_MESSAGE_UNREAD = 0x21;

    final static int MSG_DB_BATCH_INSERT_MESSAGE_INFO = 0x22;

    final static int MSG_DB_DELETE_MESSAGE_INFO_WITHOUT_WITHDRAW = 0x23;

    final static int MSG_DB_SELECT_RECENT_MESSAGE = 0x24;

    final static int MSG_DB_UPDATE_PUBLIC_ACCOUNT_CONVERSATION_LOG = 0x25;

    final static int MSG_DB_UPDATE_DRAFT = 0x26;

    final static int MSG_DB_DELETE_DRAFT	= 0X27;

    final static int MSG_DB_LOAD_UNREAD_MESSAGES = 0x28;

    final static int MSG_DB_RUN_TASK = 0x29;

    private AtomicInteger counter = new AtomicInteger(0);

    private boolean running2 = false;

    /**
     * Every dependency comes from the config, so the config must already hold its push client when
     * this is built.
     */
    public DbHandler(IMConfig core) {
        super(core.getPushClient(), 10);
        core.getPushClient();
        pushClient = core.getPushClient();
        coreClient = core;
        conversationDao = RecentConversationModel.getInstance(core);
        messageDao = MessageModel.getInstance(core);
        bindingDao = DraftModel.getInstance(core);
    }

    /**
     * Runs a request that has come out of the queue; the params are cast to SessionParams, so any
     * other Params type fails with a ClassCastException.
     */
    @Override
    public void handle(int id, Params message) {
        runRequest(id, (SessionParams) message);
    }

    /**
     * Sending does not run the work; it only routes the request into the base class queue through
     * handleRequest.
     */
    @Override
    public void send(int id, Params message) {
        handleRequest(id, (SessionParams) message);
    }

    /**
     * Returns every id declared here, 0x14 through 0x29, in ascending order.
     */
    @Override
    public int[] getMessageIds() {
        return new int[] {
                MSG_DB_UPDATE_RECENT_MESSAGE,
                MSG_DB_INSERT_OR_REPLACE_RECENT_MESSAGE,
                MSG_DB_INSERT_MESSAGE_INFO,
                MSG_DB_UPDATE_MESSAGE_FLAGS,
                MSG_DB_UPDATE_RECENT_MESSAGE_TITLE_AND_LOG_AND_FLAGS,
                MSG_DB_UPDATE_RECENT_MESSAGE_NAME_AND_LOG,
                MSG_DB_UPDATE_CONVERSATION_FLAGS,
                MSG_DB_UPDATE_CONVERSATION_FLAGS_IF_EXIST,
                MSG_DB_UPDATE_MESSAGE_CUSTOM_FLAGS,
                MSG_DB_UPDATE_MESSAGE_LIST_FLAGS,
                MSG_DB_DELETE_RECENT_MESSAGE,
                MSG_DB_DELETE_MESSAGE_INFO_LIST,
                MSG_DB_UPDATE_RECENT_MESSAGE_LATEST,
                MSG_DB_UPDATE_RECENT_MESSAGE_UNREAD,
                MSG_DB_BATCH_INSERT_MESSAGE_INFO,
                MSG_DB_DELETE_MESSAGE_INFO_WITHOUT_WITHDRAW,
                MSG_DB_SELECT_RECENT_MESSAGE,
                MSG_DB_UPDATE_PUBLIC_ACCOUNT_CONVERSATION_LOG,
                MSG_DB_UPDATE_DRAFT,
                MSG_DB_DELETE_DRAFT,
                MSG_DB_LOAD_UNREAD_MESSAGES,
                MSG_DB_RUN_TASK
        };
    }

    /**
     * Typed entry point that callers can use directly in place of send.
     */
    public void handleRequest(int what, SessionParams message) {
        super.send(what, message);
    }

    @Override
    public void sendDelayed(int id, long delayMillis) {
        super.sendDelayed(id, delayMillis);
    }

    @Override
    public void removeMessages(int what) {
        super.removeMessages(what);
    }

    /**
     * Ids without a matching case, including any unknown id, are silently ignored.
     */
    public void runRequest(int what, SessionParams message) {
        switch (what) {
            // Both ids write the conversation carried by the params under the current uid; this
            // one uses the lite variant of the write.
            case MSG_DB_INSERT_OR_REPLACE_RECENT_MESSAGE:
                conversationDao.addOrReplaceRecentMessageLite(message.getConversation(), pushClient.getUid());
                break;
            case MSG_DB_UPDATE_RECENT_MESSAGE:
                conversationDao.addOrReplaceRecentMessage(message.getConversation(), pushClient.getUid());
                break;
            case MSG_DB_DELETE_RECENT_MESSAGE:
                int deleteBizType = message.getBizType();
                long deleteTargetId = message.getTargetId();
                conversationDao.deleteRecentMessage(deleteBizType, deleteTargetId, pushClient.getUid());
                break;
            // These title, logo and public account updates are keyed by business type and target
            // id only, with no uid.
            case MSG_DB_UPDATE_RECENT_MESSAGE_TITLE_AND_LOG_AND_FLAGS:
                int bizType1 = message.getBizType();
                long targetId1 = message.getTargetId();
                String title = message.getTitle();
                String logo = message.getLogo();
                long flags = message.getFlags();
                conversationDao.updateRecentMessageTitleLogoFlags(bizType1, targetId1, title, logo, flags);
                break;
            case MSG_DB_UPDATE_RECENT_MESSAGE_NAME_AND_LOG:
                int bizType2 = message.getBizType();
                long targetId2 = message.getTargetId();
                String title2 = message.getTitle();
                String logo2 = message.getLogo();
                conversationDao.updateRecentMessageSenderNameAndLogo(bizType2, targetId2, title2, logo2);
                break;
            case MSG_DB_UPDATE_PUBLIC_ACCOUNT_CONVERSATION_LOG:
                int bizType5 = message.getBizType();
                long targetId5 = message.getTargetId();
                String key5 = message.getConversationKey();
                String logo5 = message.getLogo();
                conversationDao.updateRecentMessagePublicAccountInfo(bizType5, targetId5, key5, logo5);
                break;
            case MSG_DB_UPDATE_CONVERSATION_FLAGS:
                int bizType3 = message.getBizType();
                long targetId3 = message.getTargetId();
                long flags3 = message.getFlags();
                conversationDao.updateConversationFlags(bizType3, targetId3, flags3, pushClient.getUid());
                break;
            // The params index field carries the message flags to remove, passed alongside the
            // conversation flags.
            case MSG_DB_UPDATE_CONVERSATION_FLAGS_IF_EXIST:
                int bizType4 = message.getBizType();
                long targetId4 = message.getTargetId();
                long flags4 = message.getFlags();
                int removeMsgFlags = message.getIndex();
                conversationDao.updateConversationMessageFlagsIfExist(bizType4, targetId4, removeMsgFlags, flags4,
                        pushClient.getUid());
                break;
            // The statistics record the message content when the insert succeeds and -1 when it
            // fails, together with the server id and source type.
            case MSG_DB_INSERT_MESSAGE_INFO:
                MessageInfo info2 = message.getMessage();
                MessageEventListener listener2 = message.getConfig();
                int from = message.getStatType();
                if (messageDao.insertMessageInfo(info2, pushClient.getUid())) {
                    MessageStatistics.recordMessageInsert(info2.getContent(), info2.getServerID(), from);
                } else {
                    MessageStatistics.recordMessageInsert(-1, info2.getServerID(), from);
                }
                // Remote listeners are told about messages that are not the user's own even when
                // the insert failed.
                if (!info2.isOwner() && listener2 != null) {
                    listener2.onRemoteMessage(info2);
                }
                break;
            case MSG_DB_UPDATE_MESSAGE_FLAGS:
                MessageInfo info3 = message.getMessage();
                messageDao.updateMessageFlags(info3.getBizType(), info3.getTargetId(), info3.getIndex(),
                        info3.getFlags(), pushClient.getUid());
                break;
            case MSG_DB_UPDATE_MESSAGE_CUSTOM_FLAGS:
                MessageInfo info = message.getMessage();
                int bizType = info.getBizType();
                long targetId = info.getTargetId();
                int index = info.getIndex();
                int customFlags = info.getCustomFlags();
                messageDao.updateMessageCustomFlags(bizType, targetId, index, customFlags, pushClient.getUid());
                LogProxy.info(getName(), "Start update message customFlags: type=%d, id=%d, idx=%d, customFlag=%d",
                        bizType, targetId, index, customFlags);
                break;
            case MSG_DB_UPDATE_MESSAGE_LIST_FLAGS:
                ArrayList<MessageInfo> list = message.getMessageList();
                messageDao.updateMessageListFlags(list, pushClient.getUid());
                break;
            case MSG_DB_DELETE_MESSAGE_INFO_LIST:
                int bizType7 = message.getBizType();
                long targetId7 = message.getTargetId();
                messageDao.deleteMessageInfoList(bizType7, targetId7, pushClient.getUid());
                break;
            // Clears the conversation's latest message fields by writing zeros and nulls.
            case MSG_DB_UPDATE_RECENT_MESSAGE_LATEST:
                int latestBizType = message.getBizType();
                long latestTargetId = message.getTargetId();
                conversationDao.updateRecentMessageLatestInfo(latestBizType, latestTargetId, 0, 0, null, null, 0, 0L, pushClient.getUid());
                break;
            case MSG_DB_UPDATE_RECENT_MESSAGE_UNREAD:
                int unreadBizType = message.getBizType();
                long unreadTargetId = message.getTargetId();
                int unread = message.getUnreadCount();
                conversationDao.updateRecentMessageUnreadCount(unreadBizType, unreadTargetId, unread, pushClient.getUid());
                break;
            // Only messages returned by the batch insert reach the listener, and none do when it
            // returns null.
            case MSG_DB_BATCH_INSERT_MESSAGE_INFO:
                ArrayList<MessageInfo> msgList = message.getMessageList();
                MessageEventListener listener = message.getConfig();
                ArrayList<MessageInfo> infoList = messageDao.batchInsertMessageInfo(msgList, pushClient.getUid());
                if (infoList != null) {
                    for (MessageInfo msg : infoList) {
                        if (!msg.isOwner() && listener != null) {
                            listener.onRemoteMessage(msg);
                        }
                    }
                }
                break;
            // Here the target id field holds a time value and the index field holds a message
            // index; both are passed to the delete.
            case MSG_DB_DELETE_MESSAGE_INFO_WITHOUT_WITHDRAW:
                int deleteType = message.getBizType();
                int idx = message.getIndex();
                long lastTime = message.getTargetId();
                messageDao.deleteMessageInfo(deleteType, idx, lastTime, pushClient.getUid());
                break;
            case MSG_DB_SELECT_RECENT_MESSAGE:
                int recentType = message.getBizType();
                long recentId = message.getTargetId();
                String mRecentKey = message.getConversationKey();
                conversationDao.queryConversation(recentType, recentId, pushClient.getUid());
                break;
            // A missing draft model ends the request without any write.
            case MSG_DB_UPDATE_DRAFT:
                DraftMessage draft = message.getModel();
                if (draft == null) {
                    break;
                }
                bindingDao.saveDraft(draft, pushClient.getUid());
                break;
            case MSG_DB_DELETE_DRAFT:
                int biz = message.getBizType();
                long id = message.getTargetId();
                bindingDao.deleteDraft(biz, id, pushClient.getUid());
                break;
            // Loads up to the limit of unread messages whose types are in the id array, then hands
            // them to the load listener.
            case MSG_DB_LOAD_UNREAD_MESSAGES:
                final int bizType9 = message.getBizType();
                final long targetId9 = message.getTargetId();
                final int total = message.getLimit();
                final MessageLoadListener state = message.getState();
                int[] types = message.getIds();
                // Without a type filter nothing is queried, and the listener is never called.
                if (types == null) {
                    break;
                }
                final List<MessageInfo> list2 = messageDao
                        .queryLatestUnreadMessageInfoList(bizType9, pushClient.getUid(), types, targetId9, total);
                // A null query result becomes an empty list, so the listener always receives a
                // non-null list.
                final List<MessageInfo> messages = (list2 == null) ? Collections.<MessageInfo>emptyList() : list2;
                LogProxy.info(getName(), "Finish load unread messages: type=%d, id=%d, count=%d",
                        bizType9, targetId9, messages.size());
                // The listener is called through postToMain with index -1 and the size of the list
                // as the count.
                pushClient.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (state != null) {
                            state.onMessagesLoaded(bizType9, targetId9, -1, messages.size(), messages);
                        }
                    }
                });
                break;
            // The enabled flag chooses whether the task jumps ahead of the requests already
            // queued.
            case MSG_DB_RUN_TASK:
                runTask(message.getTask(), message.getCallbackTask(), message.isEnabled());
                break;
            default:
                break;
        }
    }

    /**
     * Runs the task on the handler thread and hands its result to the callback task on the main thread.
     */
    private void runTask(final Task task, Task callbackTask, boolean atFront) {
        // The callback task is wrapped as an observer of a one-shot observable that executes the
        // work task.
        final DbHandler.TaskObservable observable = new DbHandler.TaskObservable();
        DbHandler.TaskObserver observer = new DbHandler.TaskObserver();
        observer.setTask(callbackTask);
        observable.addObserver(observer);
        observable.setTask(task);
        // When atFront is set, the task runs before pending requests; otherwise it waits its turn
        // in the queue.
        if (atFront) {
            postAtFront(observable);
        } else {
            post(observable);
        }
    }

    /**
     * Uses postAtFrontOfQueue on the inherited handler, so the task runs before anything already
     * queued there.
     */
    private void postAtFront(final TaskObservable observable) {
        this.handler.postAtFrontOfQueue(new Runnable() {
            public void run() {
                // The work task always receives null as its argument.
                final Object result = observable.execute(null);
                DbHandler.this.pushClient.postToMain(new Runnable() {
                    public void run() {
                        // Observers are removed after this one notification, so each observable
                        // delivers at most one result.
                        observable.notifyObservers(result);
                        observable.deleteObservers();
                    }
                });
            }
        });
    }

    /**
     * Same flow as postAtFront, but the task is appended to the end of the handler queue.
     */
    private void post(final DbHandler.TaskObservable observable) {
        this.handler.post(new Runnable() {
            public void run() {
                final Object result = observable.execute(null);
                DbHandler.this.pushClient.postToMain(new Runnable() {
                    public void run() {
                        observable.notifyObservers(result);
                        observable.deleteObservers();
                    }
                });
            }
        });
    }

    @Override
    public String getName() {
        return "DBHandler";
    }

    /**
     * Adapts a callback task to java.util.Observer by passing the notified argument to it.
     */
    private class TaskObserver implements Observer {
        private Task task;

        private TaskObserver() {
        }

        public Task getTask() {
            return this.task;
        }

        public void setTask(Task task) {
            this.task = task;
        }

        @Override
        public void update(Observable observable, Object arg) {
            // The argument is the result of the work task, or null when that task threw.
            this.task.apply(arg);
        }
    }

    /**
     * Holds the work task and marks itself changed after running it so that a later
     * notifyObservers delivers the result.
     */
    private class TaskObservable extends Observable {
        private Task task;

        private TaskObservable() {
        }

        public Task getTask() {
            return this.task;
        }

        public void setTask(Task task) {
            this.task = task;
        }

        /**
         * An exception from the task is caught and printed, and null is returned in its place.
         */
        public Object execute(Object arg) {
            Object result = null;

            try {
                result = this.task.apply(arg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // java.util.Observable skips notification unless setChanged was called, so without
            // this line the callback would never run, even after a failure.
            this.setChanged();
            return result;
        }
    }

    /**
     * A single function from an Object to an Object, used both for the work and for the callback
     * that receives its result.
     */
    public interface Task {
        Object apply(Object arg);
    }
}

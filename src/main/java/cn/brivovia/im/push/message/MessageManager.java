/*
 * Routes push traffic for messages. It registers a send handler, a receive handler, and itself for
 * codes 110 to 115 with the router, then turns receive callbacks into posted requests that
 * handle() processes. Single and batched incoming messages pass through MessageIdCache before they
 * reach the dispatcher; errors go to the ErrorListener, and common data goes to listeners keyed by
 * type. onStart loads the cache for the client's uid and onStop saves it. onStart hands the
 * current cacheListener to load, so a listener set later misses load events.
 */
package cn.brivovia.im.push.message;

import android.support.annotation.NonNull;

import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.cache.MessageIdCache;
import cn.brivovia.im.push.cache.MessageKey;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.listener.MessageDispatcher;
import cn.brivovia.im.push.listener.MessageEventListener;
import cn.brivovia.im.push.listener.PushEventListener;
import cn.brivovia.im.push.handler.ModuleLifecycle;
import cn.brivovia.im.push.handler.RecvCallback;
import cn.brivovia.im.push.handler.RecvHandler;
import cn.brivovia.im.push.handler.SendHandler;
import cn.brivovia.im.push.request.PushRequest;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.handler.RouterHandler;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class MessageManager extends RouterHandler<PushRequest> implements RecvCallback,
        ModuleLifecycle {
    private static final String TAG = "MessageManager";

    private SendHandler sender;
    private RecvHandler receiver;
    private PushEventListener cacheListener;
    /**
     * Maps a common-data type to its listeners. Each set is created on first registration and
     * stays in the map after it empties.
     */
    private ConcurrentHashMap<String, HashSet<CommonDataListener>> commonDataListeners = new ConcurrentHashMap<>(8);
    MessageDispatcher dispatcher;
    private ErrorListener errorListener;
    private MessageIdCache messageCache;

    public MessageManager(MessageContext context) {
        super(context);
        if (context == null) {
            return;
        }
        sender = new SendHandler(context);
        register(sender);

        receiver = new RecvHandler(context);
        register(receiver);

        // Subscribes this handler to the codes from getMessageIds, which handle() switches on.
        register(getMessageIds(), this);

        messageCache = new MessageIdCache(context.getAppContext());
    }

    @Override
    public void onStart() {
        sender.start();
        sender.setSendCallback(this);
        receiver.start();
        receiver.setRecvCallback(this);
        // The user id must be set before load, because the cache file name is built from it.
        messageCache.setUserId(getClient().getUid());
        messageCache.load(cacheListener);
    }

    @Override
    public int[] getMessageIds() {
        return new int[] {
                110, 111,
                112, 113,
                114, 115
        };
    }

    public void setDispatcher(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setCacheListener(PushEventListener cacheListener) {
        this.cacheListener = cacheListener;
        sender.setSendListener(cacheListener);
        receiver.setMessageListener(cacheListener);
    }

    /**
     * Passed to the dispatcher with each delivery. For a remote message it posts code 116 when
     * isOwner() is false; local messages need nothing.
     */
    class EventAdapter implements MessageEventListener {
        @Override
        public void onRemoteMessage(MessageInfo msg) {
            notifyNotOwner(msg);
        }

        @Override
        public void onLocalMessage(MessageInfo msg) {
        }
    }

    private void notifyNotOwner(MessageInfo msg) {
        if (!msg.isOwner()) {
            send(116, PushRequest.create().setMessage(msg));
        }
    }

    @Override
    public void handle(int msg, PushRequest t) {
        switch (msg) {
            // Receive callbacks post these codes instead of acting directly, so the duplicate
            // check and dispatch both run inside handle().
            case 110: // 收到消息通知
                MessageInfo notify = t.getMessage();
                if (notify == null) {
                    return;
                }
                // isDuplicate both checks and records the key, so the same key arriving again
                // later is dropped.
                if (isDuplicate(notify)) {
                    return;
                }
                if (dispatcher != null) {
                    dispatcher.sendMessage(notify, new EventAdapter());
                }
                break;

            case 111: // 收到消息列表
                ArrayList<MessageInfo> messages = t.getMessageList();
                if (messages == null || messages.size() <= 0) {
                    return;
                }
                ArrayList<MessageInfo> duplicates = new ArrayList<>();
                for (MessageInfo msg2 : messages) {
                    // 状态为1792的消息不做去重检查
                    if (msg2.getMessageState() != 1792) {
                        // Because isDuplicate records each new key, a second message with the same
                        // key in one batch is caught here as a duplicate of the first.
                        if (isDuplicate(msg2)) {
                            duplicates.add(msg2);
                        }
                    }
                }
                // Duplicates are removed by reference, so an equal non-duplicate in the same batch
                // is kept.
                for (MessageInfo dup : duplicates) {
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i) == dup) {
                            messages.remove(i);
                            break;
                        }
                    }
                }
                // A batch made up entirely of duplicates never reaches the dispatcher.
                if (messages.size() == 0) {
                    return;
                }
                if (dispatcher != null) {
                    dispatcher.sendMessages(messages,new EventAdapter());
                }
                break;

            case 112: // 返回错误
                String errMsg = t.getErrorMsg();
                if (errMsg != null) {
                    dispatchError(t.getErrorCode(), errMsg);
                }
                break;
            case 113: // 收到commonData
                notifyCommonData(t.getCommonData());
                break;
            case 114: // 消息发送失败
                onSendFailed(t.getMessage(), t.getErrorCode(), t.getErrorMsg());
                break;
            case 115: // 收到消息已删除通知
                // Revocations go to the dispatcher without a null check or duplicate check.
                MessageInfo msgRemove = t.getMessage();
                if(dispatcher != null){
                    dispatcher.onMessageRevoked(msgRemove);
                }
                break;
        }
    }

    private boolean isDuplicate(MessageInfo msg) {
        // The key is built as (bizType, targetId, serverId) to match the MessageKey constructor
        // order.
        MessageKey key = new MessageKey(msg.getBizType(), msg.getTargetId(), msg.getServerID());
        int index = messageCache.search(key, cacheListener);
        if (index >= 0) {
            LogProxy.warn(TAG, "收到消息 重复消息: %d", msg.getServerID());
            if (cacheListener != null) {
                cacheListener.onMessageDropped(msg);
            }
            return true;
        } else {
            // A negative index encodes the insertion point: -3 becomes -(-3 + 1) = 2. The -1
            // returned after search clears a stale list becomes 0.
            messageCache.insert(-(index + 1), key, cacheListener);
            return false;
        }
    }

    protected void onSendFailed(MessageInfo msg, int errorCode, String errorMsg) {
        dispatchError(errorCode, errorMsg);

        if (dispatcher != null) {
            dispatcher.onMessageFailed(msg, errorCode, errorMsg);
        }
    }

    @Override
    public void quit2() {
        super.quit2();
        sender.quit2();
        receiver.quit2();
    }

    @Override
    public void onStop() {
        // Saves with no time limit, under the current client's uid rather than the id set in
        // onStart.
        messageCache.saveIds(getClient().getUid(), -1, cacheListener);
    }

    public void sendMessage(MessageInfo msg) {
        send(101, PushRequest.create().setMessage(msg.clone()));
    }

    /*
     * 通知消息被删除
     */
    @Override
    public void notifyDeleted(MessageInfo msg) {
        if (msg == null) {
            return;
        }
        // Posted as 115, which handle() passes to the dispatcher as a revocation.
        send(115, PushRequest.create().setMessage(msg.clone()));
    }

    @Override
    public void sendFailed(MessageInfo msg, int errorCode, String errorMsg) {
        if (msg == null) {
            return;
        }
        send(114, PushRequest.create().setMessage(msg.clone())
                .setErrorCode(errorCode).setErrorMsg(errorMsg));
    }

    @Override
    public void notifyTimeout(MessageInfo msg) {
        if (msg == null) {
            return;
        }
        // A timeout goes down the same code 114 path as a send failure, with error 401 and the
        // message "time out".
        send(114, PushRequest.create().setMessage(msg.clone())
                .setErrorCode(401).setErrorMsg("time out"));
    }

    @Override
    public void onMessage(MessageInfo msg) {
        LogProxy.info(TAG, "接收到消息: %s", msg);
        // The message is posted under 110 so the duplicate check runs in handle() rather than in
        // the receive callback.
        send(110, PushRequest.create().setMessage(msg));
    }

    @Override
    public void onMessagesBatch(ArrayList<MessageInfo> messages) {
        LogProxy.info(TAG, "接收到消息列表, size: %d", messages.size());
        // The list object itself is posted, and handle() removes duplicates from it in place.
        send(111, PushRequest.create().setMessageList(messages));
    }

    @Override
    public void onCommonData(CommonDataInfo data) {
        LogProxy.info(TAG, "接收到commondata: %s", data);
        send(113, PushRequest.create().setCommonData(data));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        send(112, PushRequest.create().setErrorCode(errorCode)
                .setErrorMsg(errorMsg));
    }

    private void dispatchError(final int errorCode, final String errorMsg) {
        if (errorListener != null) {
            errorListener.onError(errorCode, errorMsg);
        }
    }

    /** 处理各种CommonData数据，监听器返回true时停止分发. */
    public void notifyCommonData(CommonDataInfo data) {
        // Listeners are held in a HashSet, so the order they are tried in, and so which one stops
        // dispatch by returning true, does not follow registration order.
        HashSet<CommonDataListener> listeners = commonDataListeners.get(data.getType());

        if (listeners != null) {
            for (CommonDataListener l : listeners) {
                if (l.onCommonData(data)) {
                    break;
                }
            }
        }
        LogProxy.info(TAG, "notifyReceivedCommonData: %s", data);
    }

    /** 清除commondata监听器列表 */
    public void clearCommonDataListeners() {
        commonDataListeners.clear();
    }

    public void saveCache() {
        // Bounded to 500 ms. On timeout, the previous file stays in place.
        messageCache.saveWithTimeout(cacheListener);
    }

    public void addCommonDataListeners(@NonNull String[] type, @NonNull CommonDataListener receiver) {
        // Null entries in the array are skipped with a warning, and the other types are still
        // registered.
        if (type.length > 0) {
            registerListeners(type, receiver);
        }
    }

    public void addCommonDataListener2(@NonNull String type, @NonNull CommonDataListener receiver) {
        if (type != null) {
            registerListener(type, receiver);
        }
    }

    public void removeCommonDataListeners(@NonNull String[] type, @NonNull CommonDataListener receiver) {
        if (receiver != null && type != null && type.length > 0) {
            unregisterListeners(type, receiver);
        }
    }

    public void removeCommonDataListener2(@NonNull String type, @NonNull CommonDataListener receiver) {
        if (receiver != null && type != null) {
            unregisterListener(type, receiver);
        }
    }

    private void registerListeners(String[] type, CommonDataListener receiver) {
        for (String t : type) {
            if (t == null) {
                LogProxy.warn(TAG, "Type should not be null on addCommonDataListener()");
                continue;
            }
            registerListener(t, receiver);
        }
    }

    private void registerListener(String type, CommonDataListener receiver) {
        HashSet<CommonDataListener> listeners = commonDataListeners.get(type);
        if (listeners == null) {
            // The set is created lazily with capacity 1. Adding a listener already registered for
            // the type has no effect.
            listeners = new HashSet<>(1);
            commonDataListeners.put(type, listeners);
        }

        listeners.add(receiver);
    }

    private void unregisterListeners(String[] type, CommonDataListener receiver) {
        for (String t : type) {
            if (t == null) {
                LogProxy.warn(TAG, "Type should not be null on removeCommonDataListener()");
                continue;
            }
            unregisterListener(t, receiver);
        }
    }

    private void unregisterListener(String type, CommonDataListener receiver) {
        HashSet<CommonDataListener> listeners = commonDataListeners.get(type);
        if (listeners != null) {
            // Removing an unknown listener or type does nothing.
            listeners.remove(receiver);
        }
    }

    public void setErrorListener(ErrorListener l) {
        this.errorListener = l;
    }

    public interface ErrorListener {
        void onError(int errorCode, String errorMsg);
    }

    @Override
    public String getName() {
        return TAG;
    }
}

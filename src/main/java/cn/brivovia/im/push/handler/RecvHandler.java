/*
 * Takes the core's receive callbacks, turns each into a command and processes it later in handle,
 * delivering messages, common data, action results and errors to a RecvCallback and a
 * PushEventListener. Each ReceiverListener method wraps its argument in a PushRequest and sends a
 * command id, and handle dispatches on that id. Incoming messages collect in pendingMessages and
 * are delivered either at 50 or when the follow-up 107 command runs, so a burst arrives as one
 * batch. Common data is de-duplicated by server id in receivedIds, which is trimmed to the newest
 * entries once it fills. onStart queues 109 to clear the ids before registering, and onStop
 * unregisters and clears both lists.
 */
package cn.brivovia.im.push.handler;

import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.coreapi.CoreApi;
import cn.brivovia.im.push.coreapi.ReceiverListener;
import cn.brivovia.im.push.request.BaseHandler;
import cn.brivovia.im.push.request.PushRequest;
import cn.brivovia.im.push.listener.PushEventListener;
import cn.brivovia.im.push.model.message.ActionResult;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.ArrayList;

/**
 * 处理消息的接收。
 * Core框架调用onMessage回调后，先把消息缓存到pendingMessages成员变量中，
 * 再通知上层处理消息
 */
public class RecvHandler extends BaseHandler<PushRequest> implements ReceiverListener {
    private static final String TAG = "RecvHandler";

    /**
     * When receivedIds reaches 1000 entries, addReceivedId trims it down to keepSize before
     * adding, so the size goes 1000 -> 200 -> 201.
     */
    private static int maxCacheSize = 1000;
    private static int keepSize = 200;

    private RecvCallback mRecvCallback;

    // 记录已经收到消息的服务器ID，以防重复处理
    private ArrayList<Long> receivedIds = new ArrayList<>();
    //累加消息
    private ArrayList<MessageInfo> pendingMessages = new ArrayList<>();

    private PushEventListener messageListener;

    public RecvHandler(MessageContext context) {
        // 10 is passed to the base class as maxRequestCount.
        super(context, 10);
    }

    public void setRecvCallback(RecvCallback callback) {
        mRecvCallback = callback;
    }

    public void setMessageListener(PushEventListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void onStart() {
        //开始的时候清空一下
        send(109);
        // From here on, core callbacks reach the ReceiverListener methods below, which only send
        // commands to this handler.
        CoreApi.setReceiverListener(this);
    }

    @Override
    public int[] getMessageIds() {
        // Each id must match one used by a send call in this class, since handle ignores any id it
        // has no case for.
        return new int[]{
                109, //清除已收到消息ID
                108, //通用数据
                106, //收到消息
                107, //回调待处理的消息
                118, //操作结果
                117, //错误
        };
    }

    /**
     * 根据不同命令id处理消息
     *
     * @param id
     * @param request
     */
    @Override
    public void handle(int id, PushRequest request) {
        switch (id) {
            case 109: {
                clearReceivedIds();
                break;
            }
            case 118: {
                // The payload is passed on as stored, even if it is null.
                ActionResult payload = request.getPayload();
                if (messageListener != null) {
                    messageListener.onActionResult(payload);
                }
                break;
            }
            case 106: {
                MessageInfo message = request.getMessage();
                if (message == null) {
                    // A null message is dropped without being added to the list or scheduling a
                    // flush.
                    return;
                }

                LogProxy.debug(TAG, "收到消息 ，serverMsgId = %d", message.getServerID());

                if (messageListener != null) {
                    messageListener.onMessageReceived(message);
                }

                // Messages are not checked against receivedIds; only common data is de-duplicated.
                pendingMessages.add(message);
                // For example, the 50th pending message flushes at once. Earlier ones each queue a
                // 107, but the first 107 to run delivers everything and removes the rest, so a run
                // of 106 commands collapses into one delivery.
                if (pendingMessages.size() >= 50) {
                    // 如果消息超过了最大批量则直接回调
                    flushPending();
                } else {
                    // 不足最大批量时，发送回调命令
                    send(107);
                }
                break;
            }
            case 107:
                // 回调待处理的消息
                flushPending();
                break;

            case 108: {
                CommonDataInfo commonData = request.getCommonData();
                if (commonData == null) {
                    return;
                }
                //通知上层消息
                long serverId = commonData.getServerId();
                // A duplicate skips the callback but still reaches respondForReceivedCommonData,
                // so the core gets a reply for every copy.
                if (!isReceived(serverId)) {
                    addReceivedId(serverId);
                    // 在回复之前通知上层
                    if (mRecvCallback != null) {
                        mRecvCallback.onCommonData(commonData);
                    }
                }

                CoreApi.respondForReceivedCommonData(commonData);
                break;
            }

            case 117: {
                int errorCode = request.getErrorCode();
                int subCode = request.getSubCode();
                String errorMsg = request.getErrorMsg();

                if (mRecvCallback != null) {
                    mRecvCallback.onError(errorCode, errorMsg);
                }
                if (messageListener != null) {
                    // Only the listener receives subCode; RecvCallback gets just errorCode and
                    // errorMsg.
                    messageListener.onError(subCode, errorCode, errorMsg);
                }
                break;
            }
        }

    }


    /**
     * 回调待处理的消息
     */
    private void flushPending() {
        // With no RecvCallback, messages stay in pendingMessages and queued 107 commands are left
        // alone until a callback is set and a later flush runs.
        if (mRecvCallback == null) {
            return;
        }

        //移除消息
        removeMessages(107);

        int pendingCount = pendingMessages.size();
        if (pendingCount > 0) {
            // One message goes through onMessage; two or more go through onMessagesBatch.
            if (pendingCount == 1) {
                //通知给应用层
                final MessageInfo message = pendingMessages.remove(0);
                // 直接回单个消息
                mRecvCallback.onMessage(message);
            } else {
                // 回批量消息
                mRecvCallback.onMessagesBatch(pendingMessages);
                // The list given to onMessagesBatch is replaced, not cleared, so the callback
                // keeps a list that later adds do not change.
                pendingMessages = new ArrayList<>();
            }
        }
    }

    /**
     * 通知通用数据
     *
     * @param commonData
     */
    @Override
    public void onCommonDataReceived(final CommonDataInfo commonData) {
        // Runs in the core's callback and only sends command 108; the handling happens in handle.
        send(108, PushRequest.create().setCommonData(commonData));

    }

    @Override
    public void onMessageReceived(final MessageInfo message) {
        send(106, PushRequest.create().setMessage(message));
    }


    // 加入已收到消息的ID
    private void addReceivedId(long serverMsgId) {
        if (receivedIds.size() >= maxCacheSize) {
            // 只保留最近的keepSize个ID
            receivedIds.subList(0, receivedIds.size() - keepSize).clear();
        }
        receivedIds.add(serverMsgId);
    }

    private boolean isReceived(long serverMsgId) {
        // This is a linear scan of up to 1000 ids. Null entries are skipped, and equals compares
        // against the autoboxed long.
        for (Long id : receivedIds) {
            if (id != null && id.equals(serverMsgId)) {
                return true;
            }
        }
        return false;
    }

    // 清空已收到消息的ID
    private void clearReceivedIds() {
        receivedIds.clear();
    }


    @Override
    public void onError(int subCode, int errorCode, final String errorMsg) {
        LogProxy.info(getName(), "接收到错误errorCode = " + errorCode + "errorMsg = " + errorMsg);
        // Carries subCode, errorCode and errorMsg so that case 117 can pass them to both
        // receivers.
        send(117, PushRequest.create().setSubCode(subCode).setErrorCode(errorCode).setErrorMsg(errorMsg));
    }

    @Override
    public void onActionResult(ActionResult payload) {
        send(118, PushRequest.create().setPayload(payload));
    }


    @Override
    public void onStop() {
        // Unregistering first stops the core from queuing new commands while the lists are
        // cleared.
        CoreApi.setReceiverListener(null);
        if (receivedIds != null) {
            receivedIds.clear();
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}

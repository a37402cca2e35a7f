/*
 * Sends outgoing messages through CoreApi and tracks each one in a SendingListManager until the
 * core reports success or failure, or a timeout sweep gives up on it. Command 101 enqueues a
 * message to get its seq, sends it and schedules sweep 102 after half of timeoutMs. The sweep
 * reports timed-out messages and reschedules itself while any remain pending. onSendSuccess and
 * onSendFailed turn core callbacks into commands 103 and 104, which take the message by seq and
 * notify the ModuleLifecycle callback and the PushEventListener. Command 116 acknowledges a
 * received message to the server and reports it as stored.
 */
package cn.brivovia.im.push.handler;

import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.coreapi.CoreApi;
import cn.brivovia.im.push.coreapi.SendMsgListener;
import cn.brivovia.im.push.request.BaseHandler;
import cn.brivovia.im.push.request.PushRequest;
import cn.brivovia.im.push.listener.PushEventListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.ArrayList;

/**
 * 处理消息的发送。
 * <p>
 * 把消息放到发送队列和超时队列中，给服务端发送消息，
 * 并处理发送成功、失败和超时的回调
 * <p>
 * sendCallback：消息发送回调
 */
public class SendHandler extends BaseHandler<PushRequest> implements SendMsgListener {

    // 已提交发送，但还没有回执的消息
    private SendingListManager sendingList;
    /**
     * Notified of timeouts, of successful sends through notifyDeleted, and of failures whose code
     * lies outside 300–312.
     */
    private ModuleLifecycle sendCallback;

    private PushEventListener sendListener;

    public SendHandler(MessageContext context) {
        super(context, 10);
        // SendingListManager reads timeoutMs from this same context once, at construction.
        sendingList = new SendingListManager(context);
    }

    public void setSendCallback(ModuleLifecycle sendCallback) {
        this.sendCallback = sendCallback;
    }

    public void setSendListener(PushEventListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onStart() {
        //通知消息发送的监听器
        CoreApi.setSendMsgListener(this);
    }

    @Override
    public int[] getMessageIds() {
        return new int[]{101, 102, 103, 104, 105, 116};
    }

    @Override
    public void handle(int id, PushRequest request) {
        int seq;
        final PushOptions pushOptions = getClient().getPushOptions();

        switch (id) {
            case 116: {
                // The message is used below without a null check.
                MessageInfo message = request.getMessage();

                //回复服务端已收到消息
                CoreApi.respondForReceivedMessage(message, message.getServerID());

                if (sendListener != null) {
                    sendListener.onMessageStored(message);
                }


                break;
            }

            case 101: {
                MessageInfo message = request.getMessage();
                // enqueue returns -1 only for a null message. Otherwise it assigns the next seq
                // and records the send time before CoreApi sees the message.
                seq = sendingList.enqueue(message);
                if (message == null || seq == -1) {
                    return;
                }
                //发送消息
                doSend(message, seq);

                // For example, with timeoutMs 10000 the sweep runs 5000 ms later. A message sent
                // at 0 is not yet due then, and it is reported by the rescheduled sweep at 10000.
                sendDelayed(102, pushOptions.timeoutMs / 2L);
                break;
            }
            case 102: {
                // 检查已发出但没有回应的消息是否超时
                removeMessages(id);
                // 检查消息
                final ArrayList<Integer> timeoutedSeqs = sendingList.findTimedOutSeqs();
                for (int i = 0; i < timeoutedSeqs.size(); i++) {
                    // take removes the seq from both arrays, so a success or failure that arrives
                    // later for it finds null.
                    final MessageInfo message = sendingList.take(timeoutedSeqs.get(i));
                    // Without a sendCallback, a timed-out message is still removed, but neither
                    // receiver is told.
                    if (message != null && sendCallback != null) {
                        LogProxy.info(getName(), "发送消息超时 " + message + " seq = " + timeoutedSeqs.get(i));
                        //通知上层应用发送超时
                        sendCallback.notifyTimeout(message);
                        if (sendListener != null) {
                            sendListener.onMessageSent(message);
                        }
                    }
                }

                // The chain stops once nothing is pending, and the next 101 starts it again.
                if (sendingList.hasPending()) {
                    sendDelayed(id, pushOptions.timeoutMs / 2L);
                }
                break;
            }
            case 103: {
                seq = request.getSeq();
                final MessageInfo message = sendingList.take(seq);
                // An unknown seq, or one already taken by a timeout, is ignored.
                if (message == null) {
                    return;
                }
                LogProxy.info(getName(), "Success send message from %d to server: %s", getClient().getUid(), message);
                if (sendCallback != null) {
                    sendCallback.notifyDeleted(message);
                }
                if (sendListener != null) {
                    sendListener.onMessageAcked(message);
                }
                break;
            }

            case 104: {
                seq = request.getSeq();
                int errorCode = request.getErrorCode();
                int subCode = request.getSubCode();
                String errorMsg = request.getErrorMsg();
                // The message is taken before the error-code check, so it leaves the list even for
                // codes 300–312.
                final MessageInfo message = sendingList.take(seq);
                LogProxy.info(getName(), "Fail send message from %d to server, [%d] %s, msg=%s", getClient().getUid(), errorCode, errorMsg, message);

                // For example, errorCode 305 skips sendFailed, while 299 or 313 calls it.
                if (message != null && !(300 <= errorCode && errorCode <= 312)) {
                    // 错误码300~312以外的失败才回调失败
                    sendingList.take(seq);
                    if (sendCallback != null) {
                        sendCallback.sendFailed(message, errorCode, errorMsg);
                    }
                }

                if (sendListener != null) {
                    // The listener hears of every failure, with message null when the seq was no
                    // longer pending.
                    sendListener.onMessageSendFailed(message, subCode, errorCode, errorMsg);
                }
                break;
            }
        }

    }

    /**
     * 具体的网络发送逻辑
     *
     * @param message
     * @param seq
     */
    private void doSend(final MessageInfo message, int seq) {
        if (message == null) {
            return;
        }
        LogProxy.info(getName(), "发送消息" + message + "seq = " + seq);
        CoreApi.sendMessage(message, seq);
    }

    @Override
    public void onSendSuccess(final int seq) {
        LogProxy.info(getName(), "发送消息成功seq = " + seq);
        // The seq is stored in the request and read back with getSeq in case 103.
        send(103, PushRequest.create().setSeq(seq));
    }

    @Override
    public void onSendFailed(final int seq, int subCode, final int errno, final String errorMsg) {
        LogProxy.info(getName(), "发送消息失败seq = " + seq);
        send(104, PushRequest.create().setSeq(seq).setSubCode(subCode).setErrorCode(errno).setErrorMsg(errorMsg));
    }

    @Override
    public void onStop() {
        // After clear, a sweep that still runs finds nothing pending and does not reschedule.
        CoreApi.setSendMsgListener(null);

        if (sendingList != null) {
            sendingList.clear();
        }
    }


    @Override
    public String getName() {
        return "SendHandler";
    }
}

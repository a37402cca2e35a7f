/*
 * Keeps two SparseArrays keyed by seq, one holding the message and one holding its enqueue time,
 * and enqueue and take keep them in step. Seqs come from a static counter that starts at 100, so
 * the first seq is 101 and seqs rise across all instances. findTimedOutSeqs compares each stored
 * time with the current time against the timeoutMs read at construction.
 */
package cn.brivovia.im.push.handler;

import android.util.SparseArray;

import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.log.LogProxy;

import java.util.ArrayList;

/**
 * 负责管理发送与超时队列。
 * (用seq定位)
 */
public class SendingListManager {
    private static final String TAG = "SendingListManager";

    /**
     * Static, so it is shared by every instance and is not reset by clear.
     */
    private static int lastSeq = 100;
    //消息id和消息的体
    SparseArray<MessageInfo> messages = new SparseArray<>();
    //消息id和消息发送的时间
    SparseArray<Long> sendTimes = new SparseArray<>();
    private long timeoutMillis;


    public SendingListManager(MessageContext context) {
        final PushOptions pushOptions = context.getPushOptions();
        timeoutMillis = pushOptions.timeoutMs;
    }

    public int enqueue(MessageInfo message) {
        if (message == null) {
            return -1;
        }

        LogProxy.debug(TAG,"发送队列size = %d, 超时队列size = %d", messages.size(), sendTimes.size());

        //序号递增
        lastSeq++;
        // Each new seq is larger than every key already stored, which is the case
        // SparseArray.append handles by adding at the end.
        messages.append(lastSeq, message);
        sendTimes.append(lastSeq, System.currentTimeMillis());
        return lastSeq;
    }

    public boolean hasPending() {
        return messages.size() > 0;
    }

    public MessageInfo take(int seq) {
        LogProxy.debug(TAG,"发送队列size = %d, 超时队列size = %d", messages.size(), sendTimes.size());
        final MessageInfo message = messages.get(seq);
        // Removing a seq that is absent does nothing, and take then returns null.
        messages.remove(seq);
        sendTimes.remove(seq);
        return message;
    }

    public MessageInfo peek(int seq) {
        return messages.get(seq);
    }

    /**
     * 查找已超时的序号
     *
     * @return 超时消息的序号
     */
    public ArrayList<Integer> findTimedOutSeqs() {
        long now = System.currentTimeMillis();
        ArrayList<Integer> seqs = new ArrayList<>();
        for (int i = 0, size = sendTimes.size(); i < size; i++) {
            long sendTime = sendTimes.valueAt(i);
            //如果超出时间
            if (now - sendTime >= timeoutMillis) {
                // Seqs are only collected here; the caller removes them with take.
                seqs.add(sendTimes.keyAt(i));
            }
        }

        return seqs;
    }

    public void clear() {
        if (messages != null) {
            messages.clear();
        }
        if (sendTimes != null) {
            sendTimes.clear();
        }
    }
}

/*
 * Collects incoming messages that have been read, sets their state to 1280 and hands them in
 * batches to IMManager.markMessagesRead on a TaskRunner thread. The listener is told on the UI
 * thread. Messages are queued by markRead and markAllRead and cleared by submit, and all of these
 * share one plain HashSet of pending messages.
 */
package cn.brivovia.im.base.chat;

import android.support.annotation.NonNull;

import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.task.TaskRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReadReceiptBatcher {

    private final IMManager repository;
    private final int chatType;
    private final long chatId;

    /**
     * markRead flushes when more than 8 messages are pending, so the ninth new message triggers a
     * batch of nine.
     */
    private final int batchSize = 8;

    private ReadReceiptListener listener;

    public void setListener(ReadReceiptListener listener) {
        this.listener = listener;
    }

    public ReadReceiptBatcher(IMManager repository, int chatType, long chatId) {
        this.repository = repository;
        this.chatType = chatType;
        this.chatId = chatId;
    }

    /**
     * A set, so the same message added twice is sent once; equality follows MessageInfo's own
     * definition.
     */
    private final Set<MessageInfo> pendingMessages = new HashSet<MessageInfo>();

    public void markRead(final MessageInfo msg) {
        // The state check turns repeat calls for one message into no-ops; own messages are queued
        // here but dropped in dispatchBatch.
        if (msg != null && msg.getMessageState() != 1280) {
            msg.setMessageState(1280);
            pendingMessages.add(msg);
            if (pendingMessages.size() > batchSize) {
                flush();
            }
        }
    }

    /**
     * Sends whatever is pending; with nothing pending the batch is empty and dispatchBatch returns
     * at once.
     */
    public void flush() {
        final ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>(pendingMessages);
        submit(messages);
    }

    public void markAllRead(@NonNull final List<MessageInfo> messages) {
        int size = messages.size();
        for (int i=0; i<size; i++) {
            MessageInfo info = messages.get(i);
            // Skips null, own and already-read entries; anything still pending from markRead goes
            // out in the same batch.
            if (info != null && !info.isOwner() && info.getMessageState() != 1280) {
                info.setMessageState(1280);
                pendingMessages.add(info);
            }
        }

        if (pendingMessages.size() > 0) {
            ArrayList<MessageInfo> list = new ArrayList<MessageInfo>(pendingMessages);
            submit(list);
        }
    }

    /**
     * The list is a copy, so clearing the set right after does not change what the background task
     * reads.
     */
    private void submit(@NonNull List<MessageInfo> list) {
        dispatchBatch(list);
        pendingMessages.clear();
    }

    private void dispatchBatch(@NonNull final List<MessageInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (messages == null || messages.isEmpty()) {
                    return;
                }

                int size = messages.size();
                final ArrayList<MessageInfo> list = new ArrayList<MessageInfo>(size);
                for (int i=0; i<size; i++) {
                    MessageInfo info = messages.get(i);
                    // Own messages never get a read receipt, whichever method queued them.
                    if (!info.isOwner()) {
                        list.add(info);
                    }
                }

                if (list.size() > 0) {
                    if (listener != null) {
                        // When a listener is set it is told on the UI thread; markMessagesRead
                        // then runs on the background thread without waiting for it.
                        TaskRunner.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                listener.onMessagesRead(chatType, chatId, list);
                            }
                        });
                    }

                    repository.markMessagesRead(list);
                }
            }
        });
    }

    public interface ReadReceiptListener {
        void onMessagesRead(int chatType, long chatId, List<MessageInfo> list);
    }
}

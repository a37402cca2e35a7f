package cn.brivovia.message;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RequestCommand;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.message.model.MessageCenterModel;
import cn.brivovia.message.model.box.BoxMessageListRequest;
import cn.brivovia.message.model.box.MessageListDao;
import cn.brivovia.message.model.pojo.bo.BoxMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The badge of the message centre: the unread messages of the box plus the unread counts of the
 * IM ("unread_count_get"). "bx_get_unread_count_set" answers the last count at once;
 * "bx_update_unread_count" (a box push, the centre opening) fetches the box from the server
 * (message.box.list), keeps its new messages, counts the box again (off the UI thread) and
 * announces the new set ("bx_unread_count_change").
 */
@RequestCommand(value = {"bx_get_unread_count_set", "bx_update_unread_count"})
public class MessageCenterController extends BaseController {

    private volatile int boxUnreadCount;

    @Override
    public void onMessage(String action, Bundle bundle, IResultListener listener) {
        if ("bx_get_unread_count_set".equals(action)) {
            if (listener != null) {
                listener.onResult(buildCountSet());
            }
        } else if ("bx_update_unread_count".equals(action)) {
            final int ucId = MessageCenterModel.getInstance().getUcId();
            if (ucId <= 0) {
                count(ucId, null);
                return;
            }
            // the server's box first: its new messages are kept, then counted (and listed by the centre)
            new BoxMessageListRequest().requestWithListCallback(new BaseNetRequest.ListCallback<BoxMessage>() {
                @Override
                public void onSuccess(ArrayList<BoxMessage> result) {
                    count(ucId, result);
                }

                @Override
                public void onFailure(long bizCode, int networkCode, String message) {
                    count(ucId, null);
                }
            });
        }
    }

    private void count(final int ucId, final List<BoxMessage> fetched) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // one save at a time: two fetches saving at once would both keep the same new messages
                synchronized (MessageCenterController.class) {
                    MessageListDao.getInstance().saveMessageList(fetched, ucId);
                    boxUnreadCount = countBoxUnread(ucId);
                }
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendNotification("bx_unread_count_change", buildCountSet());
                    }
                });
            }
        });
    }

    @Override
    public Bundle onMessageSync(String action, Bundle bundle) {
        if ("bx_get_unread_count_set".equals(action)) {
            return buildCountSet();
        }
        onMessage(action, bundle, null);
        return Bundle.EMPTY;
    }

    private static int countBoxUnread(int ucId) {
        if (ucId <= 0) {
            return 0;
        }
        List<String> saved = MessageListDao.getInstance().querySavedMessageIds(ucId);
        if (saved.isEmpty()) {
            return 0;
        }
        StringBuilder ids = new StringBuilder();
        for (String id : saved) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        List<String> read = MessageListDao.getInstance().queryReadMessageIds(ucId, ids.toString());
        return Math.max(0, saved.size() - read.size());
    }

    private Bundle buildCountSet() {
        Bundle im = sendMessageSync("unread_count_get", new Bundle());
        int imUnread = im != null ? im.getInt("count") : 0;
        Bundle result = new Bundle();
        result.putInt("bx_total_unread_count", boxUnreadCount + imUnread);
        // only the IM has unread items: a dot rather than a number
        result.putBoolean("bx_show_red_point", boxUnreadCount == 0 && imUnread > 0);
        return result;
    }
}

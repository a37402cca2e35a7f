package cn.brivovia.im.biz.flagmanager;

import android.content.SharedPreferences;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RequestCommand;
import cn.brivovia.im.base.IMBaseController;

/**
 * The unread counts of the IM by kind ("type": 1 chat messages, the default; 2 new friends and
 * fans; 3 group notifications), kept per account. Callers add to, reduce, set ("update"), read
 * ("get", without a type the total) and clear ("set_read") them; each change is announced
 * ("im_unread_msg_changed") and the message centre recounts its badge.
 */
@RequestCommand(value = {"unread_count_add", "unread_count_reduce", "unread_count_update",
        "unread_count_get", "unread_count_set_read", "unread_count_reload"})
public class UnreadCountController extends IMBaseController {

    public static final int TYPE_MESSAGE = 1;

    private static final int[] TYPES = {1, 2, 3};

    private static final String KEY_PREFIX = "unread_count_";

    @Override
    public void onMessage(String action, Bundle bundle, IResultListener listener) {
        Bundle result = onSyncMessage(action, bundle);
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public Bundle onSyncMessage(String action, Bundle bundle) {
        if (bundle == null) {
            bundle = Bundle.EMPTY;
        }
        int type = bundle.getInt("type", TYPE_MESSAGE);
        int count = bundle.getInt("count");
        if ("unread_count_get".equals(action)) {
            Bundle result = new Bundle();
            result.putInt("count", bundle.containsKey("type") ? getCount(type) : getTotal());
            return result;
        } else if ("unread_count_add".equals(action)) {
            setCount(type, getCount(type) + count);
        } else if ("unread_count_reduce".equals(action)) {
            setCount(type, Math.max(0, getCount(type) - count));
        } else if ("unread_count_update".equals(action)) {
            setCount(type, count);
        } else if ("unread_count_set_read".equals(action)) {
            if (bundle.getBoolean("status", true)) {
                setCount(type, 0);
            }
        } else if ("unread_count_reload".equals(action)) {
            onCountChanged();
        }
        Bundle result = new Bundle();
        result.putInt("count", getCount(type));
        return result;
    }

    public int getCount(int type) {
        return prefs().getInt(KEY_PREFIX + type, 0);
    }

    /** The counts of the signed-in account (none without one). */
    private SharedPreferences prefs() {
        getImManager().getConversationKey();
        return getImManager().getAccountPreferences();
    }

    public int getTotal() {
        int total = 0;
        for (int type : TYPES) {
            total += getCount(type);
        }
        return total;
    }

    private void setCount(int type, int count) {
        SharedPreferences prefs = prefs();
        if (prefs.getInt(KEY_PREFIX + type, 0) == count) {
            return;
        }
        prefs.edit().putInt(KEY_PREFIX + type, count).apply();
        onCountChanged();
    }

    private void onCountChanged() {
        Bundle data = new Bundle();
        data.putInt("count", getTotal());
        sendNotification("im_unread_msg_changed", data);
        sendMessage("bx_update_unread_count", new Bundle());
    }
}

/*
 * Hands out Android notification ids for notification items. computeMsgId derives an id from an
 * item's fields by arithmetic. allocateMsgId returns a fixed id in mode 1, reuses the id already
 * recorded for the item's msgId, or else takes the next id from a two-entry rotation. It records
 * each new pairing in memory and in storage under the key the constructor reads at startup.
 */
package cn.brivovia.gamemanager.modules.notification;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.PrefJsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgIdAllocator {
    private static final int ID_PRIMARY = 1008611;
    private static final int ID_SINGLE = 1008613;

    private static final int ID_BASE = 2000000;

    /**
     * 通知id轮换池, 循环使用 1008611 和 1008612 两个id
     */
    private final List<Integer> idPool = new ArrayList<>(Arrays.asList(1008611, 1008612));
    private JSONObject msgIdCache = new JSONObject();

    public static MsgIdAllocator getInstance() {
        return MsgIdAllocatorHolder.INSTANCE;
    }

    /**
     * Loads the saved msgId-to-notification-id map. If reading or parsing throws, the error is
     * logged and the cache stays the empty object set in its declaration, so allocation still
     * works.
     */
    public MsgIdAllocator() {
        try {
            JSONObject cachedObj = JSON.parseObject(
                    GlobalContext.getInstance().getStorage().getString("notifications_msgid_mate_notifyid", "{}")
            );
            msgIdCache = cachedObj == null ? new JSONObject() : cachedObj;
        } catch (Throwable throwable) {
            NgLog.error(throwable);
        }
    }

    /**
     * 根据通知字段计算消息Id
     */
    public int computeMsgId(@NonNull NotificationItem item) {
        // Example: type 3, subType 2, index 1, offset 0 gives 2000000 + 300 + 20 + 1 = 2000321.
        // Each field keeps its own decimal digit only while subType, and index plus offset, stay
        // below 10.
        return (int) (ID_BASE + item.type * 100 + item.subType * 10 + item.index + item.offset);
    }

    /**
     * 通过游标循环获取通知消息Id
     */
    public int allocateMsgId(@NonNull NotificationItem item) {
        // 该模式固定使用同一个通知id
        if (item.mode == 1) {
            return ID_SINGLE;
        }
        // A recorded id wins over rotation, so one msgId keeps the same notification id. If the
        // stored value cannot be read as an int, the error is logged and a fresh id is allocated
        // below.
        if (msgIdCache != null && msgIdCache.size() > 0) {
            if (msgIdCache.containsKey(item.msgId + "")) {
                try {
                    return msgIdCache.getIntValue(item.msgId + "");
                } catch (JSONException e) {
                    NgLog.error(e);
                }
            }
        }
        // 取出队首id并放回队尾
        int id = idPool.get(0);
        idPool.remove(0);
        idPool.add(id);
        Map<String, String> notifyidMateMap = new HashMap<>(1);
        notifyidMateMap.put(item.msgId + "", id + "");
        // The new entry is added to the in-memory cache and merged into the stored map, so earlier
        // entries are kept.
        msgIdCache.putAll(notifyidMateMap);
        PrefJsonUtil.saveMap(notifyidMateMap, "notifications_msgid_mate_notifyid");
        return id;
    }

    private static class MsgIdAllocatorHolder {
        private static final MsgIdAllocator INSTANCE = new MsgIdAllocator();
    }
}

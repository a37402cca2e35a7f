/*
 * Fetches push notices over the network, converts each non-null result into a NotificationItem,
 * and appends them to a JSON list kept in app storage under one key. Saved items can be read back
 * filtered to those still valid, or pruned by scene and type. Every read goes through loadPending,
 * and every write replaces the whole stored list.
 */
package cn.brivovia.gamemanager.modules.notification.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.notification.MsgIdAllocator;
import cn.brivovia.gamemanager.modules.notification.display.NotifyType;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知数据：向服务端拉取待推送的通知，把通知数据转成可显示的 NotificationItem，并保存尚未过期的通知，
 * 以便之后（如网络恢复时）重新排期。
 */
public class NotificationModel {

    /**
     * Storage key for the JSON array of saved items; a missing value reads as "[]".
     */
    private static final String KEY_PENDING = "notifications_pending_items";

    /** Large-image notifications, built by ImageNotificationBuilder. */
    private static final int NOTIFY_TYPE_IMAGE = 11;

    public void requestPushNotifications(final DataCallback<List<NotificationItem>> callback) {
        NGRequest request = new NGRequest("mtop.brivovia.cscore.notice.listPushNotice");
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<NotificationResult>>() {
            @Override
            public void onSuccess(PageResult<NotificationResult> result) {
                // A null page result becomes an empty list, which is still saved (nothing
                // appended) and passed to the callback.
                List<NotificationItem> items = toNotificationItems(result == null ? null : result.getList());
                // Saved before the callback runs, so the stored list already holds these items; a
                // notice fetched twice is stored twice, since savePending appends without
                // comparing ids.
                savePending(items);
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /** The saved notifications that are still within their valid time. */
    public void requestPendingNotifications(DataCallback<List<NotificationItem>> callback) {
        List<NotificationItem> pending = new ArrayList<>();
        for (NotificationItem item : loadPending()) {
            // State 2 marks an item already judged expired; isAvailable then checks the current
            // time against its validity window.
            if (item.state != 2 && item.isAvailable()) {
                pending.add(item);
            }
        }
        callback.onSuccess(pending);
    }

    /** Drops the saved notifications of a scene (sceneId) and type, e.g. a cancelled reservation. */
    public void removePending(String sceneId, int type) {
        List<NotificationItem> kept = new ArrayList<>();
        for (NotificationItem item : loadPending()) {
            // TextUtils.equals treats two nulls as equal, so a null sceneId removes the saved
            // items of that type whose sceneId is also null.
            if (!(TextUtils.equals(sceneId, item.sceneId) && item.type == type)) {
                kept.add(item);
            }
        }
        // Rewrites the stored list even when nothing matched.
        GlobalContext.getInstance().getStorage().putString(KEY_PENDING, JSON.toJSONString(kept));
    }

    public List<NotificationItem> toNotificationItems(List<NotificationResult> results) {
        List<NotificationItem> items = new ArrayList<>();
        if (results == null) {
            return items;
        }
        for (NotificationResult result : results) {
            if (result == null) {
                continue;
            }
            NotificationItem item = new NotificationItem();
            item.id = result.msgId;
            item.msgId = result.msgId;
            item.subType = result.typeId;
            // Every converted item gets the app URL type; the server's typeId is kept as subType.
            item.type = NotifyType.TYPE_APP_URL;
            item.title = result.title;
            item.content = result.summary;
            item.jumpUrl = result.targetLocation;
            item.iconUrl = result.iconUrl;
            item.imageUrl = result.msgImgUrl;
            item.buttonText = result.btnText;
            // Any non-empty image URL selects the large-image type; otherwise notifyType is 0.
            item.notifyType = TextUtils.isEmpty(result.msgImgUrl) ? 0 : NOTIFY_TYPE_IMAGE;
            item.createTime = result.validStartTime;
            item.notifyTime = result.displayTime;
            // Validity length comes from the server window and is clamped at zero: start 1000 and
            // end 61000 give 60000, while an end at or before the start gives 0.
            item.validTime = result.validEndTime > result.validStartTime ? result.validEndTime - result.validStartTime : 0;
            // Allocated after every other field is set, since the allocator receives the whole
            // item.
            item.notifyId = MsgIdAllocator.getInstance().allocateMsgId(item);
            items.add(item);
        }
        return items;
    }

    private void savePending(List<NotificationItem> items) {
        List<NotificationItem> all = loadPending();
        // Appends to what is already stored, without removing expired entries or comparing ids.
        all.addAll(items);
        GlobalContext.getInstance().getStorage().putString(KEY_PENDING, JSON.toJSONString(all));
    }

    private List<NotificationItem> loadPending() {
        try {
            String json = GlobalContext.getInstance().getStorage().getString(KEY_PENDING, "[]");
            // A null result, or any exception while reading or parsing, falls through to a fresh
            // empty list, so callers never receive null.
            List<NotificationItem> items = JSON.parseArray(json, NotificationItem.class);
            if (items != null) {
                return items;
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return new ArrayList<>();
    }
}

/*
 * Keeps the notification items and gift items for desktop notices, loaded from PrefStore JSON at
 * construction. Items are kept in ascending priority order in a copy-on-write list. getCurrentItem
 * returns the first item whose time window is open and removes expired entries it passes. addItem
 * and addItems merge new items, record statistics and persist; removeItem persists after deleting.
 * This class writes only the item list back; the gift list is loaded and exposed as is.
 */
package cn.brivovia.gamemanager.modules.notice.model;

import cn.brivovia.gamemanager.modules.notice.pojo.NotifyGiftItem;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyItem;
import cn.brivovia.gamemanager.modules.notice.tracking.NotifyStats;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.util.DateUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 存储管理通知栏数据
 */
public class NotifyItemStore {

    /**
     * 多条消息通知
     */
    public static final String KEY_ITEMS = "key_notification_items";
    public static final String KEY_GIFT = "key_notification_gift";
    /**
     * 通知消息列表
     */
    private final List<NotifyItem> items;
    /**
     * 礼包消息列表
     */
    private final List<NotifyGiftItem> gifts;

    NotifyItemStore() {
        PrefStore store = GlobalContext.getInstance().getStorage();
        String jsons = store.getString(KEY_ITEMS, "");
        String giftJsons = store.getString(KEY_GIFT, "");
        List<NotifyItem> nItems, nItemsCache = null;
        // Parse failures are swallowed and leave the cache null, which the next statement turns
        // into an empty list.
        try {
            nItemsCache = JSON.parseArray(jsons, NotifyItem.class);
        } catch (Throwable e) {
        }
        nItems = nItemsCache == null ? new ArrayList<NotifyItem>() : nItemsCache;

        List<NotifyGiftItem> nGifts, nGiftsCache = new ArrayList<>();
        try {
            nGiftsCache = JSON.parseArray(giftJsons, NotifyGiftItem.class);
        } catch (Throwable e) {
        }
        nGifts = nGiftsCache == null ? new ArrayList<NotifyGiftItem>() : nGiftsCache;

        // Copy-on-write iterators work on a snapshot, so removeItem can run inside the
        // getCurrentItem loop without a ConcurrentModificationException.
        this.items = new CopyOnWriteArrayList<>();
        this.gifts = new CopyOnWriteArrayList<>();
        this.items.addAll(nItems);
        this.gifts.addAll(nGifts);
    }

    public List<NotifyItem> getItems() {
        return items;
    }

    public List<NotifyGiftItem> getGifts() {
        return gifts;
    }

    /**
     * 获取当前可用的通知项，顺便会移除过期数据
     */
    public synchronized NotifyItem getCurrentItem() {
        NotifyItem item = null;
        // The scan stops at the first open item. Expired items before it are removed; items after
        // it are not checked. For example, with [expired, open, expired] the first is removed, the
        // second is returned and the third stays.
        for (NotifyItem notifyItem : items) {
            // 检查可用时间
            if (DateUtil.isNowInOpenRange(notifyItem.startTime, notifyItem.endTime)) {
                item = notifyItem;
                break;
            } else if (DateUtil.isNowAfter(notifyItem.endTime)) {
                // 已过期则移除
                removeItem(notifyItem);
            }
        }

        return item;
    }

    private void saveItems(List<NotifyItem> nItems) {
        PrefStore store = GlobalContext.getInstance().getStorage();
        store.putString(KEY_ITEMS, JSON.toJSONString(nItems));
    }

    public void addItem(final NotifyItem notifyItem) {
        // Duplicates are found through NotifyItem's equals via contains; such an item is not
        // added, counted or saved.
        if (notifyItem == null || items.contains(notifyItem)) return;

        items.add(notifyItem);

        // 进行统计
        NotifyStats.trackItemReceive(notifyItem);

        // Lower priority values sort first. The contents are sorted in a plain copy that then
        // replaces them, and the stable sort keeps insertion order for equal priorities.
        Comparator<NotifyItem> PRIORITY_ORDER = new Comparator<NotifyItem>() {
            @Override
            public int compare(NotifyItem lhs, NotifyItem rhs) {
                return lhs.priority - rhs.priority;
            }
        };

        List<NotifyItem> itemList = new ArrayList<>(items);
        // 按优先级排序
        Collections.sort(itemList, PRIORITY_ORDER);

        items.clear();
        items.addAll(itemList);

        AgooStatReporter.record(notifyItem.buildStatMap());

        saveItems(items);
    }

    public synchronized void addItems(List<NotifyItem> notifyItemList) {
        // A null list is ignored. Each element goes through addItem, so every added item triggers
        // its own re-sort and storage write.
        if (notifyItemList == null) return;

        for (NotifyItem conditionItem : notifyItemList) {
            addItem(conditionItem);
        }
    }

    public synchronized void removeItem(NotifyItem item) {
        if (item == null) return;

        items.remove(item);

        saveItems(items);
    }
}

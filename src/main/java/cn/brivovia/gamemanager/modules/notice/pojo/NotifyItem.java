/*
 * Describes one desktop notice: its texts, icon and click links, where it is placed, its time
 * window, priority, statistics tag and extra key-value pairs. Notices are parsed from and written
 * to JSON through fastjson, one at a time or as lists. A list can drop every copy of a notice,
 * with two notices counted as the same when both id and type match. buildStatMap turns a notice
 * into report keys. As a Parcel, ext may be null, and that is shown by a -1 size.
 */
package cn.brivovia.gamemanager.modules.notice.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.TopActivityUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ModelRef
public class NotifyItem implements Parcelable {
    /**
     * These are the values for position.
     */
    public static final int POS_TOP = 0;
    public static final int POS_BOTTOM = 1;
    /**
     * 消息ID
     */
    public long id;
    /**
     * 标题
     */
    public String title;
    /**
     * 说明
     */
    public String summary;
    /**
     * 图标地址
     */
    public String iconUrl;
    /**
     * 点击动作（跳转链接）
     */
    public String actionUrl;
    /**
     * 按钮显示文字
     */
    public String actionText;
    /**
     * 背景点击动作
     */
    public String bgActionUrl;
    /**
     * 展示位置
     */
    public int position;
    /**
     * 游戏ID
     */
    public int gameId;
    /**
     * 消息类型
     */
    public int type;
    /**
     * 时间控制
     * 开始时间
     */
    public String startTime;
    /**
     * 时间控制
     * 结束时间
     */
    public String endTime;
    /**
     * 展示时长
     */
    public int displayDuration;
    /**
     * 展示优先级
     */
    public int priority;

    /**
     * In buildStatMap, this value is written with a "DS" prefix.
     */
    public String stat;
    /**
     * 扩展字段，自定义键-值对
     */
    public Map<String, String> ext;

    /**
     * Returns null for null, empty or malformed input, and logs parse errors.
     */
    public static NotifyItem parse(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                return JSON.parseObject(jsonStr, NotifyItem.class);
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return null;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    /**
     * Null is returned for empty input or malformed JSON, as with parse.
     */
    public static List<NotifyItem> parseArray(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                return JSON.parseArray(jsonStr, NotifyItem.class);
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
        return null;
    }

    public static String toArrayString(List<NotifyItem> items) {
        // Unlike parseArray, this has no guard; the list goes straight to fastjson.
        return JSON.toJSONString(items);
    }

    /**
     * Removes from the list every item equal to item (same id and type).
     */
    public static void removeItem(List<NotifyItem> items, NotifyItem item) {
        if (items == null || item == null) {
            return;
        }
        // The removal goes through the iterator so that deleting while looping does not trigger a
        // ConcurrentModificationException. Every match is removed, not just the first.
        Iterator<NotifyItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (item.equals(iterator.next())) {
                iterator.remove();
            }
        }
    }

    public Map<String, String> buildStatMap() {
        Map<String, String> map = new HashMap<>();
        map.put("k1", String.valueOf(id));
        // A null stat yields "DSnull".
        map.put("k2", String.format("%s%s", "DS", stat));
        // startTime is a date string, and DateUtil turns it into milliseconds for the report.
        map.put("k3", String.valueOf(DateUtil.parseDateTimeMillis(startTime)));
        map.put("k5", "from_desktop");
        map.put("k7", String.valueOf(type));
        // Records "true" or "false" for whether the app is in the foreground when the map is
        // built.
        map.put("column_element_name", TopActivityUtils.isAppInForeground(GlobalContext.getInstance().getApplication()) + "");
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NotifyItem) {
            NotifyItem other = (NotifyItem)o;
            if (id == other.id && type == other.type) {
                return true;
            }
        }
        // When id or type differ, or the object is not a NotifyItem, the check falls back to
        // identity.
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null ext is written as size -1 and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.iconUrl);
        dest.writeString(this.actionUrl);
        dest.writeString(this.actionText);
        dest.writeString(this.bgActionUrl);
        // gameId is written before position even though the fields are declared the other way
        // round. The Parcel constructor must read them in this same order.
        dest.writeInt(this.gameId);
        dest.writeInt(this.position);
        dest.writeInt(this.type);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.displayDuration);
        dest.writeInt(this.priority);
        dest.writeString(this.stat);
        dest.writeInt(this.ext == null ? -1 : this.ext.size());
        if (this.ext != null) {
            for (Map.Entry<String, String> entry : this.ext.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    public NotifyItem() {
    }

    protected NotifyItem(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.summary = in.readString();
        this.iconUrl = in.readString();
        this.actionUrl = in.readString();
        this.actionText = in.readString();
        this.bgActionUrl = in.readString();
        this.gameId = in.readInt();
        this.position = in.readInt();
        this.type = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.displayDuration = in.readInt();
        this.priority = in.readInt();
        this.stat = in.readString();
        int extSize = in.readInt();
        // A size of -1 gives a null ext, and the loop below then runs zero times.
        this.ext = extSize < 0 ? null : new HashMap<String, String>(extSize);
        for (int i = 0; i < extSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.ext.put(key, value);
        }
    }

    public static final Creator<NotifyItem> CREATOR = new Creator<NotifyItem>() {
        @Override
        public NotifyItem createFromParcel(Parcel source) {
            return new NotifyItem(source);
        }

        @Override
        public NotifyItem[] newArray(int size) {
            return new NotifyItem[size];
        }
    };
}

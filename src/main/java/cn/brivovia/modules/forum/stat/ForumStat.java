/*
 * Mutable tracking record: callers set the public fields, optionally add extras, then call
 * sendClick or sendExposure, and each builds a string map and passes it to
 * StatManager.recordWithMap. Both first run fillFromForumFields, which writes the forum-style
 * fields (action, column, forumId, postType) into page, eventId, pageColumn, boardId and extras,
 * so the object itself changes on send. copy gives an independent instance with its own extras
 * map.
 */
package cn.brivovia.modules.forum.stat;

import android.text.TextUtils;

import cn.brivovia.library.stat.tracking.StatManager;

import java.util.HashMap;
import java.util.Map;

public final class ForumStat {

    public String page;
    public int themeId;
    public int boardId;
    /**
     * -1 means unset; only values of 0 and up are sent, as pos on a click and as k2 on an
     * exposure.
     */
    public int position = -1; // 在列表中的位置

    public String pageColumn; // 来源栏目

    public String module; // 模块

    public String section; // 分区

    public String label;

    public String contentType; // 内容类型

    public String eventId;
    public long eventValue;

    // 版块页面的写法：动作（事件名）、栏目、版块 id 与发帖类型；page、pageColumn、boardId 未设时由它们补上
    public String action;
    public String column;
    public int forumId;
    public String postType;

    // 曝光事件的自定义参数，对应 k1、k4~k9
    public int extra1;
    public int extra4;
    public String extra5;
    public int extra6;
    public int extra7;
    public long extra8;
    public long extra9;

    /**
     * Created lazily by addExtra and merged last into both maps, so an extra under a key such as
     * bkid overrides the computed value.
     */
    private Map<String, String> extras;

    public static ForumStat forPage(String page) {
        return new ForumStat(page);
    }

    public ForumStat() {

    }

    private ForumStat(ForumStat origin) {
        this.page = origin.page;
        this.themeId = origin.themeId;
        this.boardId = origin.boardId;
        this.position = origin.position;
        this.pageColumn = origin.pageColumn;
        this.module = origin.module;
        this.section = origin.section;
        this.label = origin.label;
        this.contentType = origin.contentType;
        this.eventId = origin.eventId;
        this.eventValue = origin.eventValue;
        this.action = origin.action;
        this.column = origin.column;
        this.forumId = origin.forumId;
        this.postType = origin.postType;
        this.extra1 = origin.extra1;
        this.extra4 = origin.extra4;
        this.extra5 = origin.extra5;
        this.extra6 = origin.extra6;
        this.extra7 = origin.extra7;
        this.extra8 = origin.extra8;
        this.extra9 = origin.extra9;

        if (origin.extras != null) {
            // The extras map is duplicated so that addExtra on the copy leaves the original's
            // extras unchanged.
            extras = new HashMap<>(origin.extras);
        }
    }

    private ForumStat(String page) {
        this.page = page;
    }

    public final ForumStat addExtra(String key, String value) {
        // A null or empty key or value is dropped, so addExtra("post_type", "") leaves extras as
        // they were.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(key, value);
        }
        return this;
    }

    /**
     * Clicks use section and label as the event fields; zero ids and a negative position are left
     * out, so themeId 0, boardId 5 and position 2 give {bkid=5, pos=2}.
     */
    public final void sendClick() {
        fillFromForumFields();
        Map<String, String> map = new HashMap<>();
        if (themeId > 0) {
            map.put("tzid", String.valueOf(themeId));
        }
        if (boardId > 0) {
            map.put("bkid", String.valueOf(boardId));
        }
        if (position >= 0) {
            map.put("pos", String.valueOf(position));
        }
        if (!TextUtils.isEmpty(pageColumn)) {
            map.put("pag_col", pageColumn);
        }
        if (extras != null && extras.size() > 0) {
            map.putAll(extras);
        }
        StatManager.getInstance().recordWithMap(page, module, section, label, map);
    }


    /**
     * always forces a record even when eventId is empty after filling; otherwise an exposure with
     * no event id is dropped.
     */
    public final void sendExposure(boolean always) {
        fillFromForumFields();
        if (always || !TextUtils.isEmpty(eventId)) {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(contentType)) {
                map.put("content_type", contentType);
            }
            if (themeId > 0) {
                map.put("tzid", String.valueOf(themeId));
            }
            if (boardId > 0) {
                map.put("bkid", String.valueOf(boardId));
            }

            if (extra1 > 0) {
                map.put("k1", String.valueOf(extra1));
            }

            if (position >= 0) {
                map.put("k2", String.valueOf(position));
            }

            if (extra4 > 0) {
                map.put("k4", String.valueOf(extra4));
            }

            if (!TextUtils.isEmpty(extra5)) {
                map.put("k5", extra5);
            }

            if (extra6 > 0) {
                map.put("k6", String.valueOf(extra6));
            }

            if (extra7 > 0) {
                map.put("k7", String.valueOf(extra7));
            }

            if (extra8 > 0) {
                map.put("k8", String.valueOf(extra8));
            }

            if (extra9 > 0) {
                map.put("k9", String.valueOf(extra9));
            }

            if (extras != null && extras.size() > 0) {
                map.putAll(extras);
            }

            // An eventValue of 0 or less becomes an empty string, so 0 gives "" and 42 gives "42".
            String keyValue = eventValue > 0 ? String.valueOf(eventValue) : "";

            // The event id fills the slot that sendClick uses for section, and keyValue fills the
            // label slot.
            StatManager.getInstance().recordWithMap(page, module, eventId, keyValue, map);
        }
    }

    /**
     * The action is the click's page and the exposure's event id; the column, forum id and post
     * type fill pag_col, bkid and post_type where those are not set.
     */
    private void fillFromForumFields() {
        // eventId is overwritten whenever action is set, but page only when empty, so a page given
        // through forPage wins over action.
        if (!TextUtils.isEmpty(action)) {
            if (TextUtils.isEmpty(page)) {
                page = action;
            }
            eventId = action;
        }
        if (TextUtils.isEmpty(pageColumn) && !TextUtils.isEmpty(column)) {
            pageColumn = column;
        }
        if (boardId <= 0 && forumId > 0) {
            boardId = forumId;
        }
        // This runs on every send, so post_type is written again each time; the map put replaces
        // the earlier value, and the entry stays in extras, including in copies made later.
        if (!TextUtils.isEmpty(postType)) {
            addExtra("post_type", postType);
        }
    }

    /**
     * Takes a snapshot, so a template can be copied and changed for each item without the changes
     * reaching the template.
     */
    public final ForumStat copy() {
        return new ForumStat(this);
    }
}

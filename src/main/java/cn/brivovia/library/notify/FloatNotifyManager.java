/*
 * Keeps one lazily built FloatNotifyView and wraps it in null-guarded calls that set its layout,
 * gravity and swipe dismissal, and that show or hide it. It also turns notification actions into
 * statistics events. Callers set a content view first and then call show, which starts the view
 * and may schedule a HideViewTask. When the view reports that it was dismissed,
 * RecycleListenerImpl clears both the view and the singleton, so the next getInstance builds a
 * fresh view. reportAction maps a UI action to an event id, and reportStat chooses the sub keys
 * from the item's type.
 */
package cn.brivovia.library.notify;

import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyItem;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * FloatNotifyView 接口管理类
 */
public class FloatNotifyManager {
    /**
     * RecycleListenerImpl resets this to null once the view is dismissed, so the next getInstance
     * constructs a new manager.
     */
    static FloatNotifyManager instance;

    public FloatNotifyView notifyView;

    private FloatNotifyManager() {
        if (notifyView == null) {
            notifyView = new FloatNotifyView(BrivoViaClientApplication.getUpgradedApplication());
            // Wiring the dismiss callback here is what lets the manager recycle itself after each
            // dismissal.
            notifyView.dismissCallback = new RecycleListenerImpl(this);
        }
    }

    public static FloatNotifyManager getInstance() {
        if (instance == null) {
            synchronized (FloatNotifyManager.class) {
                if (instance == null) {
                    instance = new FloatNotifyManager();
                }
            }
        }
        return instance;
    }

    public final void setContentView(int layoutId) {
        if (notifyView != null) {
            // Old children are removed first, so repeated calls replace the layout rather than
            // stack it.
            notifyView.removeAllViews();
            notifyView.setContentView(layoutId);
        }
    }

    public final void setCancelable(boolean b) {
        if (notifyView != null) {
            notifyView.swipeEnabled = b;
        }
    }

    public final View getContentView() {
        if (notifyView != null) {
            return notifyView.contentView;
        }

        return null;
    }

    public final void setGravity(int gravity) {
        if (notifyView != null) {
            notifyView.setWindowGravity(gravity);
        }
    }

    public final boolean isShowing() {
        if (notifyView != null) {
            return notifyView.showing;
        }
        return false;
    }

    public final void show(int duration, int gravity) {
        // Ignored while already showing, so a second call cannot restart the view or schedule
        // another hide.
        if (notifyView != null && !notifyView.showing) {
            if (gravity > 0) {
                notifyView.setWindowGravity(gravity);
            }
            StatLogger.log("floatNotifyView#show");
            notifyView.init();
            // duration is in seconds, so 5 schedules the hide after 5000 ms. Zero or negative
            // schedules nothing, and the view stays up until it is hidden some other way.
            if (duration > 0) {
                notifyView.postDelayed(new HideViewTask(notifyView), duration * 1000);
            }
        }
    }

    public final void hide() {
        if (notifyView != null && notifyView.showing) {
            notifyView.hide();
            StatLogger.log("floatNotifyView#hide");
        }
    }

    /**
     * A null action or item, or any action other than the four handled names, records nothing.
     * btn_action and notice_ly both count as btn_click. A cancel on a type-1 item at position 1 is
     * recorded directly with the bottom key and a _cancel suffix.
     */
    static void reportAction(String action, NotifyItem notifyItem) {
        if (action != null && notifyItem != null) {
            if (action.equals("btn_action")) {
                reportStat("btn_click", notifyItem);
            } else if (action.equals("btn_cancel")) {
                //区分一级消息
                if (notifyItem.position == 1 && notifyItem.type == 1) {
                    // 统计主块
                    StatManager.getInstance().recordWithSub("btn_click", "sys_" + notifyItem.stat + "_cancel", "bottom");
                    //需要额外统计的数据
                    StatManager.getInstance().recordWithSub("btn_click_all", "sys_" + notifyItem.stat, "bottom");
                } else {//非一级消息
                    // Top or non-type-1 cancels go through reportStat, which records only
                    // btn_click_all for cancel.
                    reportStat("cancel", notifyItem);
                }
            } else if (action.equals("notice_ly")) {
                reportStat("btn_click", notifyItem);
            } else if (action.equals("block_show")) {
                reportStat("block_show", notifyItem);
            }
        }
    }

    /**
     * Every branch records the event itself unless it is cancel, and adds btn_click_all for
     * btn_click or cancel. So block_show gives one record, btn_click two and cancel one; the
     * branches differ only in their extra keys.
     */
    static void reportStat(String eventId, NotifyItem notifyItem) {
        if (notifyItem.type == 2) {//二级消息
            String sceneId = null;
            // sceneId stays null when ext is absent or lacks the key.
            if (notifyItem.ext != null) {
                sceneId = notifyItem.ext.get("sceneId");
            }
            if (!"cancel".equals(eventId)) {
                // 统计主块
                StatManager.getInstance().recordWithThree(eventId, "sys_" + notifyItem.stat, String.valueOf(notifyItem.gameId), sceneId);
            }
            if ("btn_click".equals(eventId) || "cancel".equals(eventId)) {
                //统计需要上报的三块数据
                StatManager.getInstance().recordWithThree("btn_click_all", "sys_" + notifyItem.stat, String.valueOf(notifyItem.gameId), sceneId);
            }
        } else if (notifyItem.type == 1) {//一级消息
            String subEventId = "";
            // Position 0 maps to top; any other position, including values outside 0 and 1, maps
            // to bottom.
            if (notifyItem.position == 0) {
                subEventId = "top";
            } else {
                subEventId = "bottom";
            }
            if (!"cancel".equals(eventId)) {
                // 统计主块
                StatManager.getInstance().recordWithSub(eventId, "sys_" + notifyItem.stat, subEventId);
            }
            if ("btn_click".equals(eventId) || "cancel".equals(eventId)) {
                //统计需要上报的三块数据
                StatManager.getInstance().recordWithSub("btn_click_all", "sys_" + notifyItem.stat, subEventId);
            }

        } else {//老的消息
            // Items of any type other than 1 or 2 use the game id as the sub key.
            if (!"cancel".equals(eventId)) {
                // 统计主块
                StatManager.getInstance().recordWithSub(eventId, "sys_" + notifyItem.stat, String.valueOf(notifyItem.gameId));
            }

            if ("btn_click".equals(eventId) || "cancel".equals(eventId)) {
                //统计需要上报的三块数据
                StatManager.getInstance().recordWithSub("btn_click_all", "sys_" + notifyItem.stat, String.valueOf(notifyItem.gameId));
            }
        }
    }
}

/*
 * Holds one title-bar menu entry built from a JSON object and orders entries by their order field.
 * fromJson maps JSON keys onto the public fields, turning the icon name into a drawable id through
 * the TitleMenuManager singleton and the type string through MenuMore.valueOf. compareTo hands off
 * to compareByOrder, so sorting a list of these entries puts them in ascending order.
 */
package cn.brivovia.library.uilib.adapter.title;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.uilib.adapter.title.model.MenuMore;

import org.json.JSONObject;

public class MenuItem implements Comparable {

    public int id;
    public MenuMore menuMore;
    public String title;
    public int icon = -1;
    public int textColor = -1;

    /**
     * Badge type values; fromJson stores the raw redPointType number into badgeType, so these are
     * the values a JSON payload is expected to send.
     */
    public static final int POINT_UNSET = -1;
    public static final int POINT_NONE = 0;
    public static final int POINT_DOT = 1;
    public static final int POINT_NUMBER = 2;
    public static final int POINT_NEW = 3;

    public int badgeType = POINT_NUMBER;
    public boolean badgeVisible = false;
    public int badgeCount = 0;
    public int index = -1;
    public int order;
    public boolean callback;

    public JSONObject statJson;
    public JSONObject params;
    public BridgeHost host;

    @Override
    public int compareTo(Object another) {
        MenuItem rhs = (MenuItem) another;
        return this.compareByOrder(rhs);
    }

    public int compareByOrder(MenuItem item) {
        // Positive, zero or negative by subtraction: order 2 against order 5 gives -3, so the
        // first item sorts ahead.
        return this.order - item.order;
    }

    public static MenuItem fromJson(JSONObject json) {
        MenuItem item = new MenuItem();
        item.id = json.optInt("id");
        item.menuMore = MenuMore.valueOf(json.optString("type"));
        item.title = json.optString("title");
        item.icon = TitleMenuManager.getInstance().getDrawableId(json.optString("icon"));
        // A missing order becomes -1, which sorts ahead of every entry with order 0 or above.
        item.order = json.optInt("order", -1);
        // A missing redPointType yields 0, which is POINT_NONE and replaces the POINT_NUMBER field
        // default.
        item.badgeType = json.optInt("redPointType");
        item.badgeVisible = json.optBoolean("isShowRedPoint");
        item.badgeCount = json.optInt("redPointNumber");
        item.callback = json.optBoolean("isCallback");
        item.params = json.optJSONObject("params");
        item.statJson = json.optJSONObject("statInfo");
        return item;
    }
}

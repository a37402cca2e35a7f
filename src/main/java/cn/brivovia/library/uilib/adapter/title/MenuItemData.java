/*
 * Holds one entry of a title-bar more menu: its type, text, icon, sort order, red-point badge
 * state and what a click should do in its browser tab. fromJson builds it from a JSON object, and
 * compareTo sorts items by ascending order.
 */
package cn.brivovia.library.uilib.adapter.title;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.uilib.adapter.title.model.MenuMore;

import org.json.JSONObject;

public final class MenuItemData implements Comparable {
    public int id;

    public MenuMore type;

    public String title;

    public int iconRes = -1;

    public int order;

    // 1: new point, 2: number, 3: new icon
    public int redPointType = 2;

    public boolean showRedPoint = false;

    public int redPointNumber = 0;

    public int minOrder = -1;

    // 点击时打开窗口的参数
    public JSONObject params;

    // 点击时是否回调页面事件
    public boolean isCallback;

    //日志
    public JSONObject statInfo;

    /**
     * Not set by fromJson; the caller must attach the tab before onBind or onUnbind act on the
     * item.
     */
    public BrowserTab browserTab;

    @Override
    public final int compareTo(Object another) {
        // Throws ClassCastException against anything other than a MenuItemData; order 1 against
        // order 3 gives a negative result, placing the first item earlier.
        MenuItemData that = (MenuItemData) another;
        return order - that.order;
    }

    public static MenuItemData fromJson(JSONObject object) {
        MenuItemData item = new MenuItemData();
        item.id = object.optInt("id");
        // A missing or unknown type name makes valueOf throw IllegalArgumentException, so the
        // whole item fails to parse.
        item.type = MenuMore.valueOf(object.optString("type"));
        item.title = object.optString("title");
        // make sure the menu actions singleton exists
        TitleMenuActions.getInstance();
        String icon = object.optString("icon");
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        // getIdentifier returns 0 when no drawable has that name, so iconRes becomes 0 rather than
        // the -1 field default.
        item.iconRes = application.getResources().getIdentifier(icon, "drawable", application.getPackageName());
        item.order = object.optInt("order", -1);

        // optInt yields 0 when the key is absent, replacing the field default of 2.
        item.redPointType = object.optInt("redPointType");
        item.showRedPoint = object.optBoolean("isShowRedPoint");
        item.redPointNumber = object.optInt("redPointNumber");

        item.isCallback = object.optBoolean("isCallback");
        item.params = object.optJSONObject("params");
        item.statInfo = object.optJSONObject("statInfo");

        return item;
    }
}

/*
 * Process-wide owner of at most one title drop-down menu. showPopup closes any open menu and
 * builds a new TitleMoreMenu. It registers TitlePopupDismissListener so the popupWindow and
 * showing fields are cleared however the menu closes, then shows the menu under the anchor. The
 * other show, refresh and release methods go through showPopup, showPopupWithTitle or
 * dismissPopup, while updatePopupData changes an open menu in place.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.title.MenuItemData;
import cn.brivovia.library.uilib.adapter.title.TitleMoreMenu;
import cn.brivovia.library.uilib.adapter.title.menu.MenuOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 弹出菜单管理类
 *
 */
public final class ShareManager {

    /**
     * The menu currently owned; null when none is open.
     */
    TitleMoreMenu popupWindow;
    /**
     * popupWindow是否显示
     */
    boolean showing = false;

    private static ShareManager instance;

    private ShareManager() {
    }

    /**
     * Created on the first call and shared afterwards.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }

        return instance;
    }

    public void showPopup(Context context, View parent, MenuOptions menuOptions, ArrayList<MenuItemData> menuItemDatas) {
        // Closing first means a call with unusable arguments still closes the previous menu.
        dismissPopup();
        // Nothing is shown without a context, or when options are null and there are no items;
        // null options with items, or options with no items, still go ahead.
        if (null == context || (null == menuOptions && (null == menuItemDatas || menuItemDatas.isEmpty()))) {
            return;
        }

        popupWindow = new TitleMoreMenu(context, menuOptions, menuItemDatas);
        popupWindow.setOnDismissListener(new TitlePopupDismissListener(this));

        try {
            // The listener field is replaced before showAsDropDown, the call that attaches the
            // popup to the anchor.
            fixAnchorLeak(popupWindow);
            popupWindow.showAsDropDown(parent, 0, 0);
        } catch (Exception ex) {
            StatLogger.logException(ex);
        }

        showing = true;
    }

    public void showPopupWithTitle(Context context, View parent, String title, MenuOptions menuOptions, ArrayList<MenuItemData> menuItemDatas) {
        StatInfo statInfo = new StatInfo();
        // menuOptions must not be null here; the new StatInfo replaces any it already had.
        menuOptions.statInfo = statInfo;

        if (!TextUtils.isEmpty(title)) {
            // For example, title "Gift" gives a1 "Gift_all"; a null or empty title gives "qt_all".
            statInfo.a1 = title + "_all";
        } else {
            statInfo.a1 = "qt_all";
        }

        showPopup(context, parent, menuOptions, menuItemDatas);
    }

    public void dismissPopup() {
        // Does nothing when no menu is open.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                // dismiss also fires TitlePopupDismissListener, which clears the same two fields
                // before the lines below do.
                popupWindow.dismiss();
            } catch (Exception ex) {
                StatLogger.logException(ex);
            }

            // Cleared even if dismiss threw, so the next show starts from no menu.
            popupWindow = null;
            showing = false;
        }
    }

    public void updatePopupData(MenuOptions option) {
        // Only an open menu is updated; with none open, the options are dropped.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                TitleMoreMenu menu = popupWindow;
                menu.menuOptions = option;
                // Existing items are cleared first so the rebuild starts from an empty list.
                menu.menuItems.clear();
                menu.buildItems();
            } catch (Exception ex) {
                StatLogger.logException(ex);
            }
        }
    }

    public void showMenu(Context context, View parent, MenuOptions menuOptions, ArrayList<MenuItemData> menuItemDatas) {
        showPopup(context, parent, menuOptions, menuItemDatas);
    }

    public void showMoreMenu(Context context, View parent, MenuOptions menuOptions, ArrayList<MenuItemData> menuItemDatas) {
        showPopup(context, parent, menuOptions, menuItemDatas);
    }

    public void showMoreMenu(Context context, View parent, String title, MenuOptions menuOptions, ArrayList<MenuItemData> menuItemDatas) {
        showPopupWithTitle(context, parent, title, menuOptions, menuItemDatas);
    }

    /**
     * Gives the showing popup the page's new menu options.
     */
    public void attach(MenuOptions option) {
        updatePopupData(option);
    }

    /**
     * Shows the menu again with the page's current items when it is open, so it reflects them.
     */
    public void refreshTitleMenu(Context context, View anchor, MenuOptions menuOptions, ArrayList<MenuItemData> menuItemDatas) {
        // Does nothing when no menu is open; otherwise showPopup closes the open menu and shows a
        // new one at the given anchor.
        if (popupWindow != null && popupWindow.isShowing()) {
            showPopup(context, anchor, menuOptions, menuItemDatas);
        }
    }

    /**
     * Closes the popup when its page goes away.
     */
    public void release() {
        dismissPopup();
    }

    /**
     * API 14以下通过hook mOnScrollChangedListener，在anchor已被回收时不再回调原监听器。
     */
    public static void fixAnchorLeak(PopupWindow popup) {
        // API 14 and above return at once, leaving the popup unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
        try {
            final Field mAnchor = PopupWindow.class.getDeclaredField("mAnchor");
            mAnchor.setAccessible(true);
            final Field mOnScrollChangedListener = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
            mOnScrollChangedListener.setAccessible(true);
            final ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) mOnScrollChangedListener
                    .get(popup);
            // The wrapper checks mAnchor to decide whether to forward. If a field is missing on
            // this platform version, the failure is caught and logged and the popup is left
            // unchanged.
            ViewTreeObserver.OnScrollChangedListener listener = new ScrollChangedWrapper(mAnchor, popup, originalListener);
            mOnScrollChangedListener.set(popup, listener);
        } catch (Exception e) {
            StatLogger.logException(e);
        }
    }

}

/*
 * Keeps one popup from this manager in front at a time: before showing a new popup, showPopup
 * dismisses the last one it showed, and it holds the new one only through a weak reference, so the
 * manager does not keep it alive. When a guide key is given, the current time is stored under it
 * in the global preference store, and shouldShow then refuses that key, as it does while the
 * remembered popup is still showing. showDropDown and the showLocation methods build the concrete
 * popup, choose a dismiss wrapper from the TYPE_ constants and pass the result to showPopup.
 */
package cn.brivovia.gamemanager.popup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.BasePopWindow.PopStateListener;
import cn.brivovia.gamemanager.business.common.popwindow.LocationPopWindow;
import cn.brivovia.gamemanager.business.common.popwindow.ViewDropPopWindow;
import cn.brivovia.gamemanager.popup.display.AutoDismissPopup;
import cn.brivovia.gamemanager.popup.display.DropDownPopup;
import cn.brivovia.gamemanager.popup.display.LocationPopup;
import cn.brivovia.gamemanager.popup.display.Popup;
import cn.brivovia.gamemanager.popup.display.PopupWrapper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.FragmentStatusManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 弹窗管理者
 *
 */
public class PopupManager {

    /**
     * 点击关闭气泡
     */
    public static final int TYPE_CLICK_DISMISS = 1;

    /**
     * 自动检测关闭
     */
    public static final int TYPE_AUTO_DISMISS = 2;

    /**
     * 点击和自动检测关闭
     */
    public static final int TYPE_CLICK_AND_AUTO_DISMISS = 3;
    /**
     * Created when the class is initialised, so getInstance never returns null and needs no
     * locking, and the constructor reads GlobalContext's storage at that moment.
     */
    private volatile static PopupManager instance = new PopupManager();

    private PrefStore guideStorage;

    /**
     * Once the popup is otherwise unreachable it can be collected; get() then returns null and
     * every method here treats that as no popup.
     */
    private WeakReference<Popup> currentPopup;

    private PopupManager() {
        this.guideStorage = GlobalContext.getInstance().getStorage();
    }

    public static PopupManager getInstance() {
        return instance;
    }

    public void showPopup(Popup popup, @Nullable String key) {
        if (popup == null) {
            return;
        }

        // A null or empty popup key skips this check; otherwise the popup is shown only if
        // FragmentStatusManager holds a fragment under that key. This key is the fragment name,
        // unrelated to the key parameter.
        if (!TextUtils.isEmpty(popup.getKey())
                && !FragmentStatusManager.getInstance().containsFragment(popup.getKey())) {
            NgLog.info("the fragment not foreground return");
            return;
        }

        if (currentPopup != null) {
            Popup lastPopup = currentPopup.get();
            if (lastPopup != null) {
                lastPopup.dismiss();
            }
        }
        currentPopup = new WeakReference<>(popup);
        popup.show();
        // Written after show() returns, whether or not the window appeared; a null or empty key
        // records nothing, as in the showLocation methods, which pass null.
        if (!TextUtils.isEmpty(key)) {
            guideStorage.putLong(key, System.currentTimeMillis());
        }
    }

    /**
     * The reference is kept after dismissing, so a later shouldShow still asks this popup whether
     * it is showing.
     */
    public void dismiss() {
        if (currentPopup != null) {
            Popup lastPopup = currentPopup.get();
            if (lastPopup != null) {
                lastPopup.dismiss();
            }
        }
    }


    /**
     * 是否允许展现指引气泡
     *
     * @return 是否允许展现气泡指引
     */
    public boolean shouldShow(@NonNull String key) {
        //查询时间戳,为0代表没有记录过
        long lastShowTime = guideStorage.getLong(key, 0);
        // Any positive stored time makes the answer false for that key from then on, since nothing
        // in this class clears it; an absent key reads as 0 and passes.
        if (lastShowTime > 0) {
            return false;
        }
        if (currentPopup != null) {
            Popup lastPopup = currentPopup.get();
            if (lastPopup != null && lastPopup.isShowing()) {
                NgLog.warn("the last popwindow has showing");
                return false;
            }
        }
        return true;
    }

    /**
     * The three factories differ only in the flags dismissOnClick and dismissWhenHidden: click
     * gives true and false, click-and-auto true and true, auto false and true.
     */
    public static Popup createClickDismiss(PopupWrapper popup) {
        return new AutoDismissPopup(popup, true, false);
    }

    public static Popup createClickAndAutoDismiss(PopupWrapper popup) {
        return new AutoDismissPopup(popup, true, true);
    }

    public static Popup createAutoDismiss(PopupWrapper popup) {
        return new AutoDismissPopup(popup, false, true);
    }

    /**
     * addFavoriteBtn is the anchor; a popType outside 1 to 3 shows the bare DropDownPopup with no
     * dismiss wrapper. For example, popType 2 closes the popup once the anchor is clipped or its
     * window token changes.
     */
    public void showDropDown(
            View addFavoriteBtn,
            HashMap statParams,
            @Nullable String key,
            ViewDropPopWindow viewDropPopWindow,
            int popType,
            int xOffset,
            int yOffset) {
        DropDownPopup dropDownPopup = new DropDownPopup(viewDropPopWindow, addFavoriteBtn, statParams);
        dropDownPopup.setXOffset(xOffset);
        dropDownPopup.setYOffset(yOffset);

        if (popType == TYPE_CLICK_DISMISS) {
            showPopup(createClickDismiss(dropDownPopup), key);
        } else if (popType == TYPE_AUTO_DISMISS) {
            showPopup(createAutoDismiss(dropDownPopup), key);
        } else if (popType == TYPE_CLICK_AND_AUTO_DISMISS) {
            showPopup(createClickAndAutoDismiss(dropDownPopup), key);
        } else {
            showPopup(dropDownPopup, key);
        }
    }

    public void showLocation(View parent, HashMap statParams, LocationPopWindow popupWindow) {
        LocationPopup locationPopup = new LocationPopup(popupWindow, parent, statParams);
        showPopup(locationPopup, null);
    }

    public void showLocationWithListener(View parent, HashMap statParams, LocationPopWindow popupWindow, PopStateListener popStateListener) {
        LocationPopup locationPopup = new LocationPopup(popupWindow, parent, statParams);
        locationPopup.setDismissListener(popStateListener);
        showPopup(locationPopup, null);
    }
}

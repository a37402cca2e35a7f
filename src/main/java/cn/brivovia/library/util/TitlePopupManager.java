/*
 * Keeps at most one title-bar menu popup on screen at a time through a single shared manager. Each
 * show call first dismisses the current popup, builds a new menu from the model and items, patches
 * its scroll listener and drops it below the anchor view. The popup and showing fields are cleared
 * both by dismiss and by the popup's dismiss listener, so they reset whether the menu is closed in
 * code or by the user. updateModel pushes a new model into the menu only while it is visible.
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
import cn.brivovia.library.uilib.adapter.title.MenuItem;
import cn.brivovia.library.uilib.adapter.title.TitleMoreMenu;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 标题栏菜单弹出视图管理器
 * 保证同一时间只有一个菜单弹出视图存在
 */
public class TitlePopupManager {
    private static TitlePopupManager instance;

    private TitleMoreMenu popup;
    private boolean showing = false;

    private TitlePopupManager() {
    }

    /**
     * Created on the first call and returned on every later call.
     */
    public static TitlePopupManager getInstance() {
        if (null == instance) {
            instance = new TitlePopupManager();
        }
        return instance;
    }

    public void show(Context context, View v, TitleMenuModel titleModel, ArrayList<MenuItem> list) {
        // Dismissing before the argument checks means a call with invalid arguments still closes
        // any open menu.
        dismiss();

        // Nothing is shown without a context, or when there is neither a model nor a non-empty
        // item list.
        if (context == null || (null == titleModel && (list == null || list.isEmpty()))) {
            return;
        }
        popup = new TitleMoreMenu(context, titleModel, list);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Clears the manager's state when the menu closes by any route, including ones
                // that do not go through dismiss.
                if (popup != null) {
                    popup = null;
                    showing = false;
                }
            }
        });

        // Failures while patching the listener or showing the menu are logged as warnings instead
        // of reaching the caller.
        try {
            fixScrollChangeListener(popup);
            popup.showAsDropDown(v, 0, 0);
        }catch (Exception e) {
            StatLogger.NgLog.warn(e);
        }
        showing = true;
    }

    public void show(Context context, View v, ArrayList<MenuItem> list) {
        show(context, v, null, list);
    }

    /**
     * titleModel must be non-null because statInfo is set on it before anything is checked. The
     * stat code becomes a1 with an _all suffix, so "home" gives "home_all"; a null or empty code
     * gives "qt_all".
     */
    public void show(Context context, View view, String statCode, TitleMenuModel titleModel,
            ArrayList<MenuItem> items) {
        StatInfo info = new StatInfo();
        titleModel.statInfo = info;
        if (!TextUtils.isEmpty(statCode)) {
            info.a1 = (statCode + "_all");
        } else {
            info.a1 = "qt_all";
        }

        show(context, view, titleModel, items);
    }

    public void dismiss() {
        // Only a popup that is currently showing is dismissed and cleared; a popup that exists but
        // is not showing keeps its reference.
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();

            }catch (Exception e) {
                StatLogger.NgLog.warn(e);
            }
            popup = null;
            showing = false;
        }
    }

    public void updateModel(TitleMenuModel model) {
        
        // Has no effect when no menu is visible, and the model is not kept for a later show.
        if (popup != null && popup.isShowing()) {
            try {
                popup.updateMenu(model);
            }catch (Exception e) {
                StatLogger.NgLog.warn(e);
            }
        }
    }

    /**
     * API 14 以下替换PopupWindow的滚动监听，锚点View已被回收时不再回调原监听
     */
    @SuppressWarnings("rawtypes")
    public static void fixScrollChangeListener(final PopupWindow mPopupWindow) {
        // From API 14 on the method changes nothing. The anchor field is read on every scroll
        // rather than once, so the check follows whatever anchor the popup holds at that moment. A
        // missing field or unexpected type is logged as a warning and leaves the original listener
        // in place.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                final Field anchorField = PopupWindow.class.getDeclaredField("mAnchor");
                anchorField.setAccessible(true);
                Field listener = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                listener.setAccessible(true);

                final ViewTreeObserver.OnScrollChangedListener originalListener =
                (ViewTreeObserver.OnScrollChangedListener) listener.get(mPopupWindow);
                ViewTreeObserver.OnScrollChangedListener newListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        try {
                            WeakReference mAnchor = (WeakReference) anchorField.get(mPopupWindow);
                            if (mAnchor != null && mAnchor.get() != null) {
                                originalListener.onScrollChanged();
                            }
                        } catch (IllegalAccessException e) {
                            StatLogger.NgLog.warn(e);
                        } catch (Exception e) {
                            StatLogger.NgLog.warn(e);
                        }
                    }
                };
                // The original listener was captured above before this swap, so the wrapper still
                // delegates to it.
                listener.set(mPopupWindow, newListener);
            } catch (Exception e) {
                StatLogger.NgLog.warn(e);
            }
        }
    }

}

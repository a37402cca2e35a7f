/*
 * Base for the concrete popups, holding a BasePopWindow, an anchor view and statistics parameters.
 * show() puts a state listener on the window that logs show and close statistics and forwards both
 * events to an optional external listener, then logs block_show; subclasses call it first and then
 * place the window. isShowing, dismiss and getKey forward to the window.
 */
package cn.brivovia.gamemanager.popup.display;

import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.BasePopWindow;
import cn.brivovia.gamemanager.business.common.popwindow.BasePopWindow.PopStateListener;
import cn.brivovia.library.stat.BizLogBuilder;

import java.util.HashMap;

/**
 * 弹窗包装器
 *
 */
public abstract class PopupWrapper implements Popup {
    protected BasePopWindow popWindow;

    protected View anchorView;

    protected HashMap<Object, Object> statParams;

    private PopStateListener dismissListener;

    public PopupWrapper(BasePopWindow popWindow, View anchorView, HashMap<Object, Object> statParams) {
        this.popWindow = popWindow;
        this.anchorView = anchorView;
        this.statParams = statParams;
    }

    /**
     * Does what dismiss() does but allows a null window; the Popup methods require popWindow to be
     * non-null.
     */
    public void hideWindow() {
        if (popWindow != null) {
            popWindow.dismissInternal();
        }
    }

    public boolean isWindowShowing() {
        if (popWindow != null) {
            return popWindow.isShowing();
        }
        return false;
    }

    public void setDismissListener(PopStateListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void show() {
        popWindow.setPopStateListener(new PopStateListener() {
            @Override
            public void onShow() {
                BizLogBuilder.ofStat("block_click")
                        .putMap(statParams)
                        .put("column_element_name", "toast_view")
                        .commit();
                if (dismissListener != null) {
                    dismissListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                // Order on close: this wrapper's dismiss, then the close statistic, then the
                // external listener.
                dismiss();
                BizLogBuilder.ofStat("block_click")
                        .putMap(statParams)
                        .put("column_element_name", "toast_close")
                        .commit();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        // Logged when show() is called, before the subclass places the window, so it is recorded
        // even if placement then fails.
        BizLogBuilder.ofStat("block_show").putMap(statParams).commit();
    }

    @Override
    public boolean isShowing() {
        return popWindow.isShowing();
    }

    @Override
    public void dismiss() {
        popWindow.dismissInternal();
    }

    @Override
    public String getKey() {
        // The window's dismiss fragment name serves as the popup key that PopupManager checks
        // against FragmentStatusManager.
        return popWindow.getDismissFragmentName();
    }
}

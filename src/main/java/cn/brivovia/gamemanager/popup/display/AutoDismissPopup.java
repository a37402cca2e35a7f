/*
 * Wraps another popup with two optional ways of closing it. For click dismissal it reads the
 * anchor's current click listener by reflection and installs a wrapper that logs, dismisses the
 * popup if it is showing, runs the original listener and then puts the original back on the
 * anchor. For dismissal when hidden it polls through TaskRunner every 200 ms after show and
 * dismisses once the anchor is clipped on screen or its window token changes.
 */
package cn.brivovia.gamemanager.popup.display;

import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;

import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.task.TaskRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 自动关闭弹窗
 *
 */
public class AutoDismissPopup extends DelegatePopup {

    private boolean dismissOnClick;

    private boolean dismissWhenHidden;

    private View.OnClickListener clickListener;

    /**
     * The listener this class installed on the anchor, kept so that a repeated show recognises it
     * and does not wrap it a second time.
     */
    private View.OnClickListener boundListener;

    public AutoDismissPopup(PopupWrapper wrapper, boolean dismissOnClick, boolean dismissWhenHidden) {
        super(wrapper);
        this.dismissOnClick = dismissOnClick;
        this.dismissWhenHidden = dismissWhenHidden;
    }


    @Override
    public void show() {
        if (dismissOnClick) {
            bindClickListener(wrapper.anchorView, wrapper.statParams);
        }
        super.show();
        // Polling starts only after show, because each poll stops as soon as isShowing() is false.
        if (dismissWhenHidden) {
            watchVisibility(wrapper.anchorView);
        }
    }

    protected void bindClickListener(final View anchorView, final HashMap<Object, Object> statParams) {
        View.OnClickListener current = findOriginalClickListener(anchorView);
        if (current != null && current == boundListener) {
            // The wrapper from an earlier show is still installed and already calls the original.
            return;
        }
        clickListener = current;
        // An anchor with no click listener gets no wrapper, so click dismissal does nothing for
        // it.
        if (clickListener == null) {
            return;
        }
        boundListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    BizLogBuilder.ofStat("block_click")
                            .putMap(statParams)
                            .commit();
                    dismiss();
                }
                // After the first click the original listener goes back on the anchor, so the
                // wrapper runs once; a later show installs a fresh wrapper.
                if (clickListener != null) {
                    clickListener.onClick(anchorView);
                    anchorView.setOnClickListener(clickListener);
                }
            }
        };
        anchorView.setOnClickListener(boundListener);
    }

    /**
     * Reads View.mListenerInfo and then ListenerInfo.mOnClickListener by reflection; any failure,
     * such as a missing field or denied access, returns null, which bindClickListener treats as no
     * listener.
     */
    public View.OnClickListener findOriginalClickListener(View view) {
        View.OnClickListener clickListener = null;
        try {
            //第一步:反射得到View类的mListenerInfo属性
            Field clickPropertyField = View.class.getDeclaredField("mListenerInfo");
            if (clickPropertyField != null) {
                //第二步:mListenerInfo属性是私有的;所以必须要将它设置为可访问(这样才能获取它的值)
                clickPropertyField.setAccessible(true);
            }
            //第三步:获取View中mListenerInfo属性的值
            Object mListenerInfoOne = clickPropertyField.get(view);
            //第四步:从mListenerInfo属性中取出我们设置的监听器
            Field clickField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
            if (clickField != null && mListenerInfoOne != null) {
                //OnClick监听器(就是我们在外面设置的监听器)
                clickListener = (View.OnClickListener) clickField.get(mListenerInfoOne);
            }
        } catch (Exception e) {
            return null;
        }
        return clickListener;
    }

    public void watchVisibility(final View view) {
        final Rect rect = new Rect();
        // Captured once when watching starts; each poll compares it with the anchor's current
        // token and dismisses on any change, including the null token of a detached view.
        final IBinder windowToken = view.getApplicationWindowToken();
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }
                if (windowToken != view.getApplicationWindowToken()) {
                    dismiss();
                    return;
                }
                view.getLocalVisibleRect(rect);
                // Dismisses as soon as the visible part is shorter or narrower than the view: an
                // anchor 100 px tall with 60 px visible gives 60 < 100 and closes; a fully visible
                // anchor re-posts this check.
                if (rect.bottom - rect.top < view.getHeight() || rect.right - rect.left < view.getWidth()) {
                    dismiss();
                } else {
                    //200毫秒检测一下状态
                    TaskRunner.postDelayed(200L, this);
                }
            }
        });
    }
}

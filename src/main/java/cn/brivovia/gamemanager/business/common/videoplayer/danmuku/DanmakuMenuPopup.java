/*
 * Shows one danmaku menu at a time as a PopupWindow anchored under the danmaku view, through a
 * process-wide singleton. showMenu dismisses any popup still referenced, builds a new one around
 * the view holder's view with an eased entry animation, and starts a five-second timer that
 * dismisses it. Touches outside ll_center_container close the popup at once, while touches inside
 * restart the timer; the dismiss listener clears the stored reference and cancels the timer.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.business.common.AppResources;
import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;

import master.flame.danmaku.danmaku.model.d;

/**
 * 弹幕菜单弹框
 */
public class DanmakuMenuPopup {

    /**
     * Weak, so the singleton holds no strong link to the popup; the dismiss listener sets it to
     * null.
     */
    private WeakReference<PopupWindow> popupRef;

    /**
     * Counts down 5000 ms with an equal tick interval; only onFinish acts, dismissing whatever
     * popup popupRef still points to. Each touch inside the menu restarts it.
     */
    private CountDownTimer dismissTimer = new CountDownTimer(5000L, 5000L) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            final PopupWindow popupWindow = popupRef != null ? popupRef.get() : null;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    private DanmakuMenuPopup() {
    }

    private static class InstanceHolder {
        private static final DanmakuMenuPopup INSTANCE = new DanmakuMenuPopup();
    }

    public static DanmakuMenuPopup getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 弹幕菜单显示
     */
    public void showMenu(NGDanmakuView danmakuView, final BaseViewHolder baseViewHolder, final d danmaku) {
        // 1. 如果存在，移除旧的popup
        final PopupWindow popup = popupRef == null ? null : popupRef.get();
        // Dismissing the old popup runs its listener, which cancels the timer before the new popup
        // starts it again.
        if (popup != null) {
            popup.dismiss();
        }

        // 2. 创建新的popup
        Animation animIn = AnimationUtils.loadAnimation(danmakuView.getContext(), AppResources.AnimRes.anim_danmaku_menu_in);
        animIn.setInterpolator(new DanmakuInterpolator());
        baseViewHolder.getView().setAnimation(animIn);

        // 每次都重新创建popup
        final PopupWindow newPopup = new PopupWindow(danmakuView.getContext());
        newPopup.setFocusable(true);            // 获得焦点
        newPopup.setOutsideTouchable(true);     // 触摸其以外任意区域自动关闭弹框
        newPopup.setTouchable(true);
        newPopup.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置为透明
        newPopup.setAnimationStyle(0);
        newPopup.setContentView(baseViewHolder.getView());
        newPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        newPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        newPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupRef = null;
                dismissTimer.cancel();
            }
        });
        newPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    newPopup.dismiss();
                    return true;
                }

                // 是否在中心区域内
                boolean touchInside = isTouchInside(event, v.findViewById(AppResources.IdRes.ll_center_container));
                // Compares raw screen coordinates with the container's on-screen bounds; if the
                // container id is not found, the point counts as outside and the popup closes.
                if (!touchInside) {
                    newPopup.dismiss();
                    return true;
                }

                // 中心区域内，重新计时，不消耗事件
                dismissTimer.start();
                // Returning false lets the touch reach the menu's own views after the countdown
                // restarts.
                return false;
            }
        });

        newPopup.showAsDropDown(danmakuView);
        baseViewHolder.getView().getAnimation().start();

        dismissTimer.start();

        // Stored after showing, so the next showMenu and the timer act on the newest popup.
        popupRef = new WeakReference<>(newPopup);
    }

    private boolean isTouchInside(MotionEvent event, View popupContainer) {
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();
        return isPointInView(popupContainer, touchX, touchY);
    }

    /**
     * Bounds are inclusive on all four edges. Example: a view at (100, 500) sized 300 by 200
     * accepts (400, 700) but rejects (401, 700).
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}

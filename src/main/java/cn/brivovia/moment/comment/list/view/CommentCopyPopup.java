/*
 * Shows a small floating "copy" button over a long-pressed comment; tapping it puts the given text
 * on the clipboard and shows a toast. One shared instance owns the PopupWindow and its content
 * view. showCopyPopup builds them on demand from the caller's context and places the popup
 * relative to the anchor. The dismiss listener nulls both fields, so the next show after any
 * dismissal builds a fresh window.
 */
package cn.brivovia.moment.comment.list.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ClipboardHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

/**
 * 评论复制弹窗
 */
public class CommentCopyPopup {

    /**
     * Null before the first show and again after each dismissal, because the dismiss listener
     * clears it; showCopyPopup rebuilds it when null.
     */
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * One shared popup for the whole process; the popup and content view are built from the context
     * passed in and released when the popup is dismissed.
     */
    private static CommentCopyPopup instance;

    private CommentCopyPopup() {
    }

    public static CommentCopyPopup getInstance() {
        if (instance == null) {
            synchronized (CommentCopyPopup.class) {
                if (instance == null) {
                    instance = new CommentCopyPopup();
                }
            }
        }
        return instance;
    }

    public void showCopyPopup(@NonNull final Context context, @NonNull View parent, @NonNull View anchorView, final String text) {

        // Built lazily on each show; a visible instance is dismissed first and the popup is released
        // once dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            // If the dismiss listener has cleared the fields by the time the next check runs, that
            // check sees null and builds a new window for this call.
            popupWindow.dismiss();
        }
        if (popupWindow == null) {
            // Create a PopupWindow
            popupWindow = new PopupWindow();
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // PopupWindow needs a background drawable for a focusable popup to close on an outside
            // touch or the back key, so an empty ColorDrawable is set even though nothing visible
            // is drawn.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Set content view
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_comment_popup_copy, null);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The 5dp bottom padding is part of the popup's wrapped height, so it adds space below
            // the button.
            contentView.setPadding(0, 0, 0, BackgroundHelper.dpToPx(context, 5.0F));
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Dropping both references on dismiss keeps the static instance from holding views
            // inflated from an old context.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    contentView = null;
                }
            });
        }

        // The click listener is set on every show, even when the window is reused, so it captures
        // this call's context and text.
        contentView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ClipboardHelper.createInstance(context).setText(text);
                ToastUtil.showToast(context, "已复制");
            }
        });

        // getLocationInWindow gives the anchor's top in the same window coordinates that
        // showAtLocation uses below.
        int location[] = new int[2];
        anchorView.getLocationInWindow(location);

        // The lower bound for the popup's top is the toolbar height, plus the status bar on KitKat
        // and later, so the popup never covers those bars.
        int y = context.getResources().getDimensionPixelSize(R.dimen.tool_bar_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            y += KeyboardUtil.getStatusBarHeight();
        }
        int oy = BackgroundHelper.dpToPx(context, 37.0F);
        // The popup's top sits 37dp above the anchor's vertical center, clamped to the bound.
        // Example: at 2x density oy is 74; an anchor with top 300 and height 100 gives 300+50-74 =
        // 276. An anchor with top 0 gives -24, which is clamped to the toolbar-plus-status-bar
        // value, say 72.
        y = Math.max(location[1] + anchorView.getMeasuredHeight() / 2 - oy, y);

        popupWindow.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, y);
    }

    /**
     * Does nothing when no popup exists or it is already hidden; a real dismissal also releases
     * the window through the dismiss listener.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

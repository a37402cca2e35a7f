/*
 * One shared popup that offers reply and like actions for either a comment or a reply, shown near
 * the tapped item. show rebuilds the window when the context changes and rebinds the two buttons
 * to listeners for the given entry. It then places the popup above the anchor, but never over the
 * toolbar. The listeners close the menu through its public popupWindow field, so show must have
 * run before any of them fires.
 */
package cn.brivovia.modules.comment.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.modules.comment.pojo.CommentEntry;
import cn.brivovia.modules.comment.pojo.ReplyEntry;

import elritia.wk.R;

public class CommentPopupMenu {
    /**
     * Created lazily by getInstance with a double-checked lock.
     */
    private static CommentPopupMenu instance;
    private CommentPopupMenu() {

    }
    /**
     * Null until the first show; the click listeners share it and dismiss it directly.
     */
    public PopupWindow popupWindow;
    public View contentView;
    public static CommentPopupMenu getInstance() {
        if (instance == null) {
            synchronized (CommentPopupMenu.class) {
                if (instance == null) {
                    instance = new CommentPopupMenu();
                }
            }
        }
        return instance;
    }

    /**
     * When both entries are given the comment wins; when both are null the buttons keep the
     * listeners from the previous call.
     */
    public void show(Context context, View parentView, View anchorView, CommentEntry commentEntry, ReplyEntry replyEntry, View.OnClickListener listener) {

        // The window and its layout are built from the context passed in and reused while the
        // same context is passed again.
        if (popupWindow != null && contentView.getContext() != context) {
            dismiss();
            popupWindow = null;
            contentView = null;
        }
        if (popupWindow == null) {

            popupWindow = new PopupWindow();
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            contentView = LayoutInflater.from(context).inflate(R.layout.layout_comment_popup, null);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            // 底部留出5dp的空白
            contentView.setPadding(0, 0, 0, ViewUtils.dipToPxRounded(context, 5.0F));
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            // A reused window is dismissed first, because showAtLocation does nothing while the
            // popup is already showing.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        if (commentEntry != null) {
            contentView.findViewById(R.id.tv_reply).setOnClickListener(new ReplyClickListener(this, listener, commentEntry));
            contentView.findViewById(R.id.tv_like).setOnClickListener(new CommentLikeListener(this, commentEntry));
        } else if (replyEntry != null) {
            contentView.findViewById(R.id.tv_reply).setOnClickListener(new ReplyActionListener(this, listener));
            contentView.findViewById(R.id.tv_like).setOnClickListener(new ReplyLikeListener(this, replyEntry));
        }
        //获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        // The top bound is the toolbar height plus, from KitKat on, the status bar height.
        int topBound = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topBound += UiUtils.getStatusBarHeight(context.getResources());
        }

        int offsetY = ViewUtils.dipToPxRounded(context, 37.0F);

        // 上方遮到头的处理,吊顶后评论菜单不能盖住头部（toolbar）
        int menuTopY = Math.max(location[1] + anchorView.getMeasuredHeight() / 2 - offsetY , topBound);

        // With Gravity.TOP the y value counts from the top of the window, which matches
        // getLocationInWindow.
        popupWindow.showAtLocation(parentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, menuTopY);

    }

    public final void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

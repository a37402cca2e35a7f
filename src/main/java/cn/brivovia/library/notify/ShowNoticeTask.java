/*
 * Fills the shared float notification from a NotifyItem, shows it and then reports block_show. It
 * picks a bottom or top layout from the item's position and binds text, icon and click handlers to
 * the views it finds by id. It then installs a NoticeCallback for dismissal and timeout and calls
 * show with the item's duration. Any exception in this sequence is swallowed, which leaves the
 * notification unshown or only partly filled.
 */
package cn.brivovia.library.notify;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyItem;

import elritia.wk.R;

final class ShowNoticeTask implements Runnable {

    final FloatNotifyManager manager;
    final NotifyItem item;
    final NotifyListener listener;

    ShowNoticeTask(FloatNotifyManager _owner, NotifyItem _info, NotifyListener _listener) {
        manager = _owner;
        item = _info;
        listener = _listener;
    }

    @Override
    public void run() {
        try {
            // Nothing is replaced while a notification is visible, and a null item is dropped
            // without any report.
            if (FloatNotifyManager.getInstance().isShowing() || item == null) {
                return;
            }
            // 展示view
            int gravity;
            // Position 1 uses the bottom layout. Position 0 uses the top layout and allows swipe
            // dismissal. Any other value keeps the current content view and uses gravity TOP.
            if (1 == item.position) {
                FloatNotifyManager.getInstance().setContentView(R.layout.float_notice_bottom);
                gravity = Gravity.BOTTOM;
            } else {
                if (0 == item.position) {
                    FloatNotifyManager.getInstance().setContentView(R.layout.float_notice_top);
                    FloatNotifyManager.getInstance().setCancelable(true);
                }
                gravity = Gravity.TOP;
            }

            View root = FloatNotifyManager.getInstance().getContentView();
            if (root != null) {
                // One listener instance serves every clickable view and switches on the view id.
                final NoticeClickListener customListener = new NoticeClickListener(this);
                //操作按钮
                TextView actionBtn = (TextView) root.findViewById(R.id.btn_action);
                if (actionBtn != null) {
                    if (!TextUtils.isEmpty(item.actionText)) {
                        actionBtn.setText(item.actionText);
                    } else {
                        actionBtn.setText(R.string.confirm);
                    }
                    // If the title or summary contains that orange colour code, the button
                    // switches to the orange style. A null title or summary throws here, and the
                    // outer catch then stops the show.
                    if (item.title.contains("#f67b29") || item.summary.contains("#f67b29")) {
                        actionBtn.setBackgroundResource(R.drawable.btn_bg_ornge_selector);
                        actionBtn.setTextColor(BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.color_f67B29));
                    }
                    actionBtn.setOnClickListener(customListener);
                }
                //简图
                NGImageView image = (NGImageView) root.findViewById(R.id.image);
                if (image != null) {
                    image.setImageURL(item.iconUrl, R.drawable.default_pic_9patch);
                    image.setClickable(false);
                }
                //标题
                TextView title = (TextView) root.findViewById(R.id.msg);
                if (title != null) {
                    // The title and summary are parsed as HTML, so markup such as font colours in
                    // them is rendered.
                    title.setText(Html.fromHtml(item.title));
                    title.setClickable(false);
                }
                //基本描述
                TextView summary = (TextView) root.findViewById(R.id.desc_msg);
                if (summary != null) {
                    summary.setText(Html.fromHtml(item.summary));
                    summary.setClickable(false);
                }
                //跳转事件
                View ly = root.findViewById(R.id.notice_ly);
                if (ly != null) {
                    ly.setOnClickListener(customListener);
                }
                //取消事件
                View btnCancel = root.findViewById(R.id.btn_cancel);
                if (btnCancel != null) {
                    btnCancel.setOnClickListener(customListener);
                }
                // show reads the value as seconds. Zero or negative becomes 1000, which show turns
                // into a 1,000,000 ms delay.
                int timeout = item.displayDuration;
                if (timeout <= 0) {
                    timeout = 1000;
                }
                FloatNotifyManager notifyManager = FloatNotifyManager.getInstance();
                NoticeCallback callback = new NoticeCallback(this);
                // The callback is set before show, so the timed HideViewTask finds it and reports
                // the timeout as a cancel.
                if (notifyManager.notifyView != null) {
                    notifyManager.notifyView.setFloatNotifyListener(callback);
                }
                // CENTER_HORIZONTAL is OR-ed in and the result is always positive, so show applies
                // this gravity.
                manager.show(timeout, gravity | Gravity.CENTER_HORIZONTAL);
                FloatNotifyManager.reportAction("block_show", item);
            }
        } catch (Exception ignore) {
        }
    }

}

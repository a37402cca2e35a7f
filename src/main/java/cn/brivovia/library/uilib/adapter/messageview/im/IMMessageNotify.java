package cn.brivovia.library.uilib.adapter.messageview.im;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotifyListener;

/**
 * Keeps a view's unread count: asks the message centre for the count once and then follows its
 * unread-count notifications until unregister().
 */
public class IMMessageNotify implements NotifyListener {

    private IMMessageView view;

    public IMMessageNotify(IMMessageView view) {
        this.view = view;
        GenericFramework.getInstance().getEnvironment().registerNotification("bx_unread_count_change", this);
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("bx_get_unread_count_set", null,
                new IResultListener() {
                    @Override
                    public void onResult(Bundle resultData) {
                        if (resultData != null) {
                            show(resultData.getInt("bx_total_unread_count", 0));
                        }
                    }
                });
    }

    private void show(int count) {
        IMMessageView target = view;
        if (target != null) {
            target.setTipsNum(count, false);
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        if ("bx_unread_count_change".equals(msg.name) && msg.bundle != null) {
            show(msg.bundle.getInt("bx_total_unread_count", 0));
        }
    }

    public void unregister() {
        GenericFramework.getInstance().getEnvironment().unregisterNotification("bx_unread_count_change", this);
        view = null;
    }
}

/*
 * Callback for the toolbar message load. It takes only the first loaded item, marks it
 * isToolbarShowed in the store and sends a framework message for the status bar tools. The message
 * carries the item's id, title, summary, jump URL, type, time and image URL. Null or empty results
 * do nothing.
 */
package cn.brivovia.modules.message;

import android.os.Bundle;
import android.util.SparseArray;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.task.flow.TaskCallback;

import android.content.ContentValues;

final class ToolbarMsgCallback implements TaskCallback {

    final PushMsgManager manager;

    ToolbarMsgCallback(PushMsgManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLoaded(Object data) {
        SparseArray<MessageItem> result = (SparseArray<MessageItem>) data;
        if (result != null && result.size() > 0) {
            // Only the first entry is used; any later items are neither marked nor sent.
            MessageItem messageItem = result.valueAt(0);
            if (messageItem != null) {
                // Goes through the singleton rather than the manager field, which holds the same
                // instance.
                PushMsgManager pushMessageManager = PushMsgManager.getInstance();
                if (pushMessageManager.store != null) {
                    ContentValues values = new ContentValues();
                    values.put("isToolbarShowed", Integer.valueOf(1));
                    // The store is updated before the message is sent, and the update is skipped
                    // when the store could not be created.
                    pushMessageManager.store.update(messageItem.id, values);
                }

                // Uses the same keys as the lock screen bundle, so both framework messages carry
                // identical payloads.
                Bundle bundle = new BundleBuilder()
                        .put("bx_msg_id", messageItem.id)
                        .put("title", messageItem.title)
                        .put("summary", messageItem.summary)
                        .put("url_jump_url", messageItem.jumpUrl)
                        .put("bx_msg_type", messageItem.type)
                        .put("bx_msg_time", messageItem.time)
                        .put("bundle_image_url", messageItem.imageUrl)
                        .bundle;
                GenericFramework.getInstance().getEnvironment()
                        .sendMessage(BizMessage.create("base_biz_new_operate_message_come_for_status_bar_tools", bundle));
            }
        }

    }
}

/*
 * Handles the result of deleting collected emoticons. On a true result it broadcasts a
 * collect-delete notification, removes the deleted items from the collect fragment's adapter list
 * and selection, leaves edit mode and refreshes the screen. On failure it only shows the message
 * as a toast.
 */
package cn.brivovia.library.emoticon.ui;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.ResultCallback;

import java.util.List;

final class CollectDeleteCallback implements ResultCallback {
    /**
     * The items whose deletion was requested; on success they are removed from both the adapter's
     * items and its selected items.
     */
    final List items;
    final EmoticonCollectFragment fragment;

    CollectDeleteCallback(EmoticonCollectFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public final void onSuccess(Object pams) {
        boolean isSuccess = ((Boolean) pams).booleanValue();
        // A false result changes nothing and shows no message.
        if (isSuccess) {
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_emoticon_collect_delete"));
            this.fragment.adapter.getItems().removeAll(this.items);
            this.fragment.adapter.getSelectedItems().removeAll(this.items);
            this.fragment.adapter.editMode = false;
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.refreshState();
        }
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        DensityUtil.showToast(msg);
    }
}

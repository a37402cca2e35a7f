/*
 * Handles group announcement commands, storing one announcement per group id in a store that is
 * created on the first message. Save and load run through onMessage, while check and remove run
 * through onSyncMessage. Each announcement is kept as a ChatMessage holding only the group id as
 * target and the text as content.
 */
package cn.brivovia.im.base.group;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RequestCommand;
import cn.brivovia.im.base.IMBaseController;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.group.model.GroupAnnouncementStore;

/**
 * Load and save arrive through onMessage, check and remove through onSyncMessage.
 */
@RequestCommand(value = {"im_group_announcement_save_and_notify", "im_group_announcement_load", "im_group_announcement_remove", "im_group_announcement_check"})
public class GroupAnnouncementController extends IMBaseController {

    private GroupAnnouncementStore model;

    // Both handlers call this first; the public accessors below read model directly and assume it
    // has been created.
    public void ensureModel() {
        if (model == null) {
            model = new GroupAnnouncementStore(getContext());
        }
    }

    @Override
    public void onMessage(String action, Bundle bundle, IResultListener listener) {
        ensureModel();
        if ("im_group_announcement_save_and_notify".equals(action)) {
            Bundle notification = new Bundle();
            notification.putLong("group_id", bundle.getLong("group_id"));
            notification.putString("content", bundle.getString("content"));

            saveAnnouncement(bundle.getLong("group_id"), bundle.getString("content"));
        } else if ("im_group_announcement_load".equals(action)) {
            String announcement = getAnnouncement(bundle.getLong("group_id"));
            // The listener is called only when an announcement exists; a group without one
            // produces no callback at all.
            if (announcement != null) {
                Bundle data = new Bundle();
                data.putLong("group_id", bundle.getLong("group_id"));
                data.putString("content", announcement);
                listener.onResult(data);
            }
        }
    }

    @Override
    public Bundle onSyncMessage(String action, Bundle bundle) {
        ensureModel();
        if ("im_group_announcement_check".equals(action)) {
            Bundle data = new Bundle();
            data.putBoolean("state", hasAnnouncement(bundle.getLong("group_id")));
            return data;
        } else if ("im_group_announcement_remove".equals(action)) {
            removeAnnouncement(bundle.getLong("group_id"));
        }
        return super.onSyncMessage(action, bundle);
    }

    @Nullable
    public String getAnnouncement(long groupId) {
        // Returns the content of the stored message, or null when nothing is stored for the group.
        ChatMessage msg = model.get(groupId);
        if (msg != null) {
            return msg.getContent();
        }
        return null;
    }

    public boolean hasAnnouncement(long groupId) {
        // Tests the stored JSON for presence without building a ChatMessage from it.
        return model.getJson(groupId) != null;
    }

    public void saveAnnouncement(long groupId, String content) {
        ChatMessage msg = new ChatMessage();
        msg.setTargetId(groupId);
        msg.setContent(content);

        model.put(groupId, msg);
    }

    public void removeAnnouncement(long groupId) {
        model.remove(groupId);
    }

}

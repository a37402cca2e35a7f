/*
 * Publishes IM change notifications through the framework environment. Per-item methods pack their
 * id or ids into a Bundle under fixed keys and send a Notification2 with a fixed name. List-level
 * methods send their name with a null bundle. The overloads below the divider hold no logic and
 * only forward to those senders. No state is kept, so calls can come in any order.
 */
package cn.brivovia.modules.im;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;

public class ImChangeNotifier {
    /**
     * Private, so only this file can create an instance; all members are static.
     */
    private ImChangeNotifier() {
    }

    public static final class ChangeBroadcaster {

        public static void notifyUserInfoChanged(long ucid) {
            // Receivers read the id back under "ucid". The key and the notification name are
            // literals, so both ends must spell them the same way.
            Bundle bundle = new BundleBuilder().putLong("ucid", ucid).create();
            Framework.getInstance().getEnvironment().sendNotification(new Notification2("im_user_info_change", bundle));
        }

        public static void notifyGroupInfoChanged(long groupId) {
            Bundle bundle = new BundleBuilder().putLong("group_id", groupId).create();
            Framework.getInstance().getEnvironment().sendNotification(new Notification2("im_group_info_change", bundle));
        }

        public static void notifyGroupMemberInfoChanged(long ucid, long groupId) {
            Bundle bundle = new BundleBuilder()
                    .putLong("ucid", ucid)
                    .putLong("group_id", groupId)
                    .create();
            Framework.getInstance().getEnvironment().sendNotification(new Notification2("im_group_member_info_change", bundle));
        }

        public static void notifyPublicAccountInfoChanged(long publicAccountId) {
            Bundle bundle = new BundleBuilder()
                    .putLong("paId", publicAccountId)
                    .create();
            Framework.getInstance().getEnvironment().sendNotification(new Notification2("im_pubilc_account_info_change", bundle));
        }

        public static void notifyFriendListChanged() {
            // A null bundle marks a change to the whole list, with no id attached.
            Framework.getInstance().getEnvironment().sendNotification(new Notification2("im_friend_list_change", null));
        }

        public static void notifyGroupListChanged() {
            Framework.getInstance().getEnvironment().sendNotification(new Notification2("im_group_list_change", null));
        }

        public static void notifyPublicAccountListChanged() {
            Framework.getInstance().getEnvironment().sendNotification(new Notification2("im_public_account_list_change", null));
        }

        // ---- the call forms without an id: the list-level notifications ----

        public static void notifyUserInfoChanged() {
            // With no ucid to send, this sends the friend-list notification rather than
            // im_user_info_change.
            notifyFriendListChanged();
        }

        /**
         * Despite the method name, this sends im_group_member_info_change, carrying both ids.
         */
        public static void notifyUserInfoChanged(long ucid, long groupId) {
            notifyGroupMemberInfoChanged(ucid, groupId);
        }

        public static void notifyGroupInfoChanged() {
            notifyGroupListChanged();
        }

        public static void notifyPublicAccountInfoChanged() {
            notifyPublicAccountListChanged();
        }

    }
}

/*
 * Groups the string names used on the framework message bus: UpgradeNotifyKeys holds notification
 * names that are registered for, and UpgradeActionKeys holds request names that are sent, such as
 * check_new_version from UpgradeChecker.
 */
package cn.brivovia.gamemanager.business.common.upgrade;

public interface UpgradeMessageKeys {

    interface UpgradeNotifyKeys {

        String hasNewVersionNotify = "base_biz_has_new_version";

        String dynamicUpdateMessageNotify = "check_afu_dynamic_update_message";
    }

    interface UpgradeActionKeys {

        String checkNewVersionAction = "check_new_version";

        String checkDynamicUpdateVersionAction = "check_new_dynamic_update_version";

        String testDownloadDynamicUpdateVersionAction = "test_download_dynamic_update_version";

        String predownloadUpgradeSuccessAction = "msg_predownload_upgrade_succ";

        String closeUpgradeWindowAction = "close_upgrade_window";

        String getUpgradeInfoAction = "update_get_upgrade_info";
    }
}

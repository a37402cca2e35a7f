/*
 * Groups string constants used by the user center. They cover a default code, keys for stored user
 * fields, action names for new-info checks, and a member status change.
 */
package cn.brivovia.gamemanager.home.usercenter.constant;

public class UserCenterConstants {

    public static final class CodeConstants {
        /**
         * A three-character string code, kept as text so that its leading zeros are preserved.
         */
        public static final String CODE_DEFAULT = "001";
    }

    /**
     * 取用户信息的key
     */
    public static final class UserInfoKeys {
        /**
         * Each user field key carries the "usercenter_" prefix, so they do not clash with keys
         * from other modules in a shared store.
         */
        public static final String KEY_UCID = "usercenter_ucid";
        public static final String KEY_NAME = "usercenter_name";
        public static final String KEY_LOGO_URL = "usercenter_logourl";
        public static final String KEY_GENDER = "usercenter_gender";
        public static final String KEY_MB_STATUS = "usercenter_mbStatus";
        public static final String KEY_MB_GRADE = "usercenter_mbGrade";
    }

    public static final class NewInfoAction {
        /**
         * Two separate action names: one for fetching new info and one marked empty.
         */
        public static final String ACTION_GET_NEW_INFO = "usercenter_get_new_info";
        public static final String ACTION_EMPTY = "usercenter_empty";
    }

    /**
     * Action
     */
    public static final class MemberStatusAction {
        public static final String MEMBER_STATUS_CHANGE = "usercenter_member_status_change";
    }
}

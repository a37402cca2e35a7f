/*
 * Holds the string names of custom permissions used for push messaging, kept as constants in a
 * nested static class.
 */
package cn.brivovia.gamemanager;

public final class Constants2 {

    /**
     * 推送相关的自定义权限
     */
    public static final class PushPermissions {
        public static final String PUSH_MESSAGE_PERMISSION = "elritia.wk.push.permission.MESSAGE";
        public static final String C2D_MESSAGE_PERMISSION = "elritia.wk.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "elritia.wk.permission.MIPUSH_RECEIVE";
    }

}

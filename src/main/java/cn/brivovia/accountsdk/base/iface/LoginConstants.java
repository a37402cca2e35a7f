/*
 * String constants naming login methods and login channels in two nested interfaces; qq and wechat
 * appear in both.
 */
package cn.brivovia.accountsdk.base.iface;

public interface LoginConstants {
    interface LoginMethods {
        String mobile = "mobile";
        String qq = "qq";
        String wechat = "wechat";
        String password = "pwd";
    }

    interface LoginChannels {
        String phone = "phone";
        String qq = "qq";
        String wechat = "wechat";
        String uc = "uc";
    }
}

/*
 * Groups eight fixed scene-name strings as compile-time constants, with an "_h5" variant for
 * login, register and bbs; the class holds no state or logic.
 */
package cn.brivovia.aegissdk.h5challenge.api;

public class ChallengeScenes {


    public static final String LOGIN = "login";

    public static final String LOGIN_H5 = "login_h5";

    public static final String ACTIVITY = "activity";

    public static final String REGISTER = "register";

    public static final String REGISTER_H5 = "register_h5";

    public static final String BBS = "bbs";

    public static final String BBS_H5 = "bbs_h5";

    public static final String PAY = "pay";
}

/*
 * Holds string names for social events about fans and friends; the private constructor prevents
 * instances.
 */
package cn.brivovia.sns.event;

public final class SnsEvents {

    private SnsEvents() { }

    /**
     * 粉丝数增加
     */
    public static final String fansAdd = "sns-fans-add";

    /**
     * 取消粉丝
     */
    public static final String fansCancel = "sns-fans-cancel";

    /**
     * 好友数增加
     */
    public static final String friendAdd = "sns-friend-add";

}

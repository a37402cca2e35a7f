/*
 * Groups a user's profile and level info for a home page; both stay null until filled.
 */
package cn.brivovia.gamemanager.model.user;

/**
 * 用户主页的简要信息：用户资料和会员等级
 */
public class UserHomeSimpleInfo {

    public User user;

    public UserLevelInfo levelInfo;
}

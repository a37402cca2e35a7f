/*
 * Adds the group title to the base user model.
 */
package cn.brivovia.modules.forum.forumuser.model.pojo;

import cn.brivovia.gamemanager.model.user.User;

/**
 * 板块用户信息，带分组头衔
 */

public class ForumUserInfo extends User {

    public String groupTitle;

}

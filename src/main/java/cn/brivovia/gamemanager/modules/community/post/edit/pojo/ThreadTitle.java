/*
 * Title block; its PostUnit is created with no type set.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.pojo;

/**
 * 帖子标题
 */

public class ThreadTitle extends PostsThreadContent {

    public ThreadTitle() {
        super(TITLE_EDIT_TEXT);
    }
}

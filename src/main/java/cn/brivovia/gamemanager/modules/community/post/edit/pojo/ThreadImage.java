/*
 * Image block whose PostUnit has type "pic" and holds the given image URL.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.pojo;

/**
 * 图片信息
 */

public class ThreadImage extends PostsThreadContent {

    public ThreadImage(String url) {
        super(PostsThreadContent.IMAGE);
        setImgUrl(url);
    }
}

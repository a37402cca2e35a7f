/*
 * Integer codes for the chat message menu actions forward, copy, delete and collect, numbered one
 * to four.
 */
package cn.brivovia.im.biz.chat.pojo;

public class ChatMenuInfo {
    /**
     * 转发
     */
    public static final int MENU_FORWARD = 1;
    /**
     * 复制
     */
    public static final int MENU_COPY = 2;
    /**
     * 删除
     */
    public static final int MENU_DELETE = 3;

    /**
     * 收藏
     */
    public static final int MENU_COLLECT = 4;
}

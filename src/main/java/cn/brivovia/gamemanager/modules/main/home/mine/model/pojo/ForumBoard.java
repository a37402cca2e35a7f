/*
 * Plain record for one forum board as shown in lists, including its counts and whether the user
 * follows it; UserCenterForumModel receives pages of these.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

public class ForumBoard {

    /**
     * logo
     */
    public String logoUrl;

    public int gameId;


    /**
     * 论坛id
     */
    public int boardId;

    /**
     * 论坛名字
     */
    public String boardName ;

    /**
     * 关注数量
     */
    public int followCount ;

    /**
     * 今天发帖数量
     */
    public int todayPostCount ;

    /**
     * 帖子/精华帖数量
     */
    public int threadCount ;

    public boolean followStatus;

}

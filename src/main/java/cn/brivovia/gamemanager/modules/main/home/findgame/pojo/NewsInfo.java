/*
 * Title, cover image and link of a news post.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo;

public class NewsInfo {
    public String title;
    public String cover;
    public String url;
}

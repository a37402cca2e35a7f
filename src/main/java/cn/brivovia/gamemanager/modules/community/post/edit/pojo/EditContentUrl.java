/*
 * Plain holder for a link preview: its URL, title, description and image URL.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.pojo;

public class EditContentUrl {

    public String url;
    public String title;
    public String desc;
    public String imageUrl;

}

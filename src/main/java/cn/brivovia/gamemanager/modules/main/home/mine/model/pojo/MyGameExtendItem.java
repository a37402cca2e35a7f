/*
 * Describes one piece of extended content attached to a game, with a title, tag, counts and
 * redirect addresses. Its contentType drives two separate lookups: getElement returns a short code
 * string, and getTagById returns a display title. equals treats two items as the same when gameId
 * and contentType match, ignoring every other field.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

public class MyGameExtendItem {
    /**
     * 内容类型
     */
    public int contentType;
    /**
     * 角标
     */
    public String contentTag;

    /**
     * 标题
     */
    public String title;

    /**
     * 角标图片URL
     */
    public String contentTagImgUrl;

    /**
     * 总资源数量
     */
    public int total;

    /**
     * 内容列表重定向地址
     */
    public String listRedirectUrl;
    /**
     * 详情重定向地址
     */
    public String detailRedirectUrl;
    /**
     * 预览图片URL
     */
    public String previewImgUrl;

    /**
     * 游戏id
     */
    public int gameId;

    public int curpostion;

    public String coverImgUrl;

    public String column;

    @Override
    public String toString() {
        return "MyGameExtendItem{" +
                "contentType=" + contentType +
                ", contentTag='" + contentTag + '\'' +
                ", title='" + title + '\'' +
                ", contentTagImgUrl='" + contentTagImgUrl + '\'' +
                ", total=" + total +
                ", listRedirectUrl='" + listRedirectUrl + '\'' +
                ", detailRedirectUrl='" + detailRedirectUrl + '\'' +
                ", previewImgUrl='" + previewImgUrl + '\'' +
                ", gameId=" + gameId +
                ", column='" + column + '\'' +
                ", curpostion=" + curpostion +
                '}';
    }

    /**
     * Maps contentType 1 and 3 through 8 to a fixed code, while 2 and any unlisted value give an
     * empty string. For example, type 7 yields "sp" and type 9 yields "".
     */
    public String getElement(){
        if(contentType==1)
            return "lb";
        else if(contentType==2)
            return "";
        else if(contentType==3)
            return "gfdt";
        else if(contentType==4)
            return "pl";
        else if(contentType==5)
            return "htpz";
        else if(contentType==6)
            return "qz";
        else if(contentType==7)
            return "sp";
        else if(contentType==8)
            return "gl";
        else
            return "";
    }

    /**
     * Static lookup that returns a fixed title for types 1 to 6 and an empty string otherwise;
     * unlike getElement, it does not cover 7 or 8.
     */
    public static String getTagById(int contentType){
        String title = "";
        switch (contentType){
            case 1:
                title = "礼包";
                break;
            case 2:
                title = "活动";
                break;
            case 3:
                title = "官方动态";
                break;
            case 4:
                title = "查看全部评论";
                break;
            case 5:
                title = "帖子";
                break;
            case 6:
                title = "论坛";
                break;
        }
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MyGameExtendItem item = (MyGameExtendItem) o;

        // Two items for the same game and type with different titles or urls are therefore equal.
        return gameId == item.gameId && contentType == item.contentType;

    }
}

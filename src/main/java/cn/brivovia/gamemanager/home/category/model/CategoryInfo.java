package cn.brivovia.gamemanager.home.category.model;

/**
 * One category of a category list: its name, the mark that identifies it in requests and
 * selections, and the group (tag and icon) it is shown under.
 */
public class CategoryInfo {
    public String groupTag;
    public String groupIcon;
    public String mark;
    public String name;

    public CategoryInfo() {
    }

    public CategoryInfo(String groupTag, String mark, String name) {
        this.groupTag = groupTag;
        this.mark = mark;
        this.name = name;
    }
}

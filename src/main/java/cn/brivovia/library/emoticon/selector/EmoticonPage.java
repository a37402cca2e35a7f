/*
 * Describes one page of an emoticon group: the group's type and identifiers, the page's position
 * among pageCount pages, and its grid size. The constructor leaves items empty, sized for
 * itemsPerPage, and EmoticonPageLoader fills it afterwards.
 */
package cn.brivovia.library.emoticon.selector;

import android.text.TextUtils;

import cn.brivovia.library.emoticon.EmoticonGroup;
import cn.brivovia.library.emoticon.EmoticonType;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPage {

    /**
     * 分组类型
     */
    public final EmoticonType type;

    /**
     * 分组名称
     */
    public final String name;

    public final String pkgId;

    /**
     * 分组描述
     */
    public final String description;

    /**
     * 当前页
     */
    public final int pageIndex;

    /**
     * 每页最大表情数目
     */
    public final int itemsPerPage;

    /**
     * 总页数
     */
    public final int pageCount;

    /**
     * 行数
     */
    public final int rows;

    /**
     * 列数
     */
    public final int columns;

    public final List<EmoticonItem> items;

    /**
     * name takes the group's dirName, pkgId takes its name, and description takes its iconName.
     */
    public EmoticonPage(EmoticonGroup group, int pageIndex, int itemsPerPage, int pageCount, int rows, int columns) {
        this.type = group.type;
        this.name = group.dirName;
        this.pkgId = group.name;
        this.description = group.iconName;
        this.pageIndex = pageIndex;
        this.itemsPerPage = itemsPerPage;
        this.pageCount = pageCount;
        this.items = new ArrayList<>(itemsPerPage);
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EmoticonPage that = (EmoticonPage) o;
        // Pages compare only by a non-empty pkgId. All pages of one package therefore match each
        // other whatever their pageIndex, and a page with an empty or null pkgId equals only
        // itself.
        return !TextUtils.isEmpty(pkgId) && !TextUtils.isEmpty(that.pkgId) && pkgId.equals(that.pkgId);
    }
}

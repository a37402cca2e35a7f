package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * A menu entry that expands into sub-entries.
 */
public interface TitleExpandable {
    boolean isExpanded();

    void onExpand();

    void onCollapse();
}

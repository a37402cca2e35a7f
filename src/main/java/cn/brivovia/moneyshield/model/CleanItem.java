package cn.brivovia.moneyshield.model;

import java.util.List;

/**
 * A row of the junk tree: a junk item (a leaf with the found object in data) or a group of items
 * (an app with its junk). type tells the kind: 2 system cache, 3 app group, 4 app junk, 5 memory,
 * 6 leftovers, 7 apk. selected marks a leaf for cleaning; a group is selected through its
 * children. The node's own checked state (CheckTree) is whether its children are shown.
 */
public class CleanItem extends CheckTree.DefaultNode {

    public Object data;
    public String title;
    public String description;
    public long size;
    public int type;
    /**
     * Number of items the row stands for; 0 for a plain row.
     */
    public int count;
    public boolean selected;
    public boolean isCache;
    /**
     * A row that cannot be selected (shown for information).
     */
    public boolean expanded;

    /**
     * A leaf's own size; a group's is the total of its children.
     */
    public long getSize() {
        if (isLeaf()) {
            return size;
        }
        long total = 0;
        for (CheckTree.Node child : getChildren()) {
            if (child instanceof CleanItem) {
                total += ((CleanItem) child).getSize();
            }
        }
        return total;
    }

    /**
     * Size of what is selected for cleaning in this row.
     */
    public long getSelectedSize() {
        if (isLeaf()) {
            return selected ? size : 0;
        }
        long total = 0;
        for (CheckTree.Node child : getChildren()) {
            if (child instanceof CleanItem) {
                total += ((CleanItem) child).getSelectedSize();
            }
        }
        return total;
    }

    public boolean isAllSelected() {
        if (isLeaf()) {
            return selected;
        }
        for (CheckTree.Node child : getChildren()) {
            if (child instanceof CleanItem && !((CleanItem) child).isAllSelected()) {
                return false;
            }
        }
        return true;
    }

    public boolean isNoneSelected() {
        if (isLeaf()) {
            return !selected;
        }
        for (CheckTree.Node child : getChildren()) {
            if (child instanceof CleanItem && !((CleanItem) child).isNoneSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selects or deselects the row and everything under it.
     */
    public void setSelected(boolean value) {
        selected = value;
        List<CheckTree.Node> children = getChildren();
        if (children != null) {
            for (CheckTree.Node child : children) {
                if (child instanceof CleanItem) {
                    ((CleanItem) child).setSelected(value);
                }
            }
        }
    }
}

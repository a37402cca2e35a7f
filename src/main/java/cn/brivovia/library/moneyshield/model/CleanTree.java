package cn.brivovia.library.moneyshield.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk found by a scan as a tree: level-0 groups under an invisible root, their items below.
 * Expanded nodes show their children in the flat list the pages read by position; observers hear
 * of every change.
 */
public class CleanTree {

    /**
     * Told when the tree changed; a page implements the one of the two names it uses.
     */
    public interface CleanObserver {
        public default void refresh() {
            refreshList();
        }

        public default void refreshList() {
            refresh();
        }
    }

    /**
     * Visits the selected leaves of the tree.
     */
    public interface CleanVisitor {
        public void visit(CleanGroup leaf);
    }

    public static class CleanGroup {
        public CleanGroup parent;
        public int level;
        public boolean visible = true;
        public boolean expanded;
        /** selected for cleaning */
        public boolean checked = true;
        private List<CleanGroup> children;

        public List<CleanGroup> getChildren() {
            return children;
        }

        public CleanGroup getChild(int index) {
            return children != null && index >= 0 && index < children.size() ? children.get(index) : null;
        }

        public int getChildCount() {
            return children != null ? children.size() : 0;
        }

        public void addChild(CleanGroup child) {
            if (child == null) {
                return;
            }
            if (children == null) {
                children = new ArrayList<CleanGroup>();
            }
            child.parent = this;
            child.setLevel(level + 1);
            children.add(child);
        }

        public void addChildren(List<? extends CleanGroup> list) {
            if (list != null) {
                for (CleanGroup child : list) {
                    addChild(child);
                }
            }
        }

        public void clearChildren() {
            children = null;
        }

        private void setLevel(int level) {
            this.level = level;
            if (children != null) {
                for (CleanGroup child : children) {
                    child.setLevel(level + 1);
                }
            }
        }

        public boolean isSelected() {
            return checked;
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * Some but not all of the items below are selected.
         */
        public boolean isIndeterminate() {
            if (children == null || children.isEmpty()) {
                return false;
            }
            boolean any = false;
            boolean all = true;
            for (CleanGroup child : children) {
                any |= child.isSelected() || child.isIndeterminate();
                all &= child.isSelected() && !child.isIndeterminate();
            }
            return any && !all;
        }

        /**
         * Selects or deselects this node and everything below it.
         */
        public void setSelected(boolean selected) {
            this.checked = selected;
            if (children != null) {
                for (CleanGroup child : children) {
                    child.setSelected(selected);
                }
            }
        }

        /**
         * Bytes of this node: the sum of its children, 0 for a plain leaf.
         */
        public long getSize() {
            long size = 0;
            if (children != null) {
                for (CleanGroup child : children) {
                    size += child.getSize();
                }
            }
            return size;
        }

        /**
         * Bytes of the selected leaves under (or at) this node.
         */
        public long getSelectedSize() {
            if (children == null || children.isEmpty()) {
                return checked ? getSize() : 0;
            }
            long size = 0;
            for (CleanGroup child : children) {
                size += child.getSelectedSize();
            }
            return size;
        }

        void accept(CleanVisitor visitor) {
            if (children == null || children.isEmpty()) {
                if (checked && parent != null) {
                    visitor.visit(this);
                }
                return;
            }
            for (CleanGroup child : new ArrayList<CleanGroup>(children)) {
                child.accept(visitor);
            }
        }
    }

    public final CleanGroup rootGroup = new CleanGroup();
    private final List<CleanObserver> observers = new ArrayList<CleanObserver>();

    public CleanTree() {
        rootGroup.level = -1;
        rootGroup.expanded = true;
    }

    public List<CleanGroup> getGroups() {
        return rootGroup.getChildren();
    }

    /**
     * The node at the given level that holds the row at a list position (the row itself when it
     * is at that level); null when none.
     */
    public CleanGroup getGroup(int level, int position) {
        CleanGroup node = getItem(position);
        while (node != null && node.level > level) {
            node = node.parent;
        }
        return node != null && node.level == level ? node : null;
    }

    /**
     * The row's place within its level-0 group: 0 for the group's own row, -1 for no row.
     */
    public int getVisibleRow(int position) {
        CleanGroup group = getGroup(0, position);
        if (group == null) {
            return -1;
        }
        return position - getVisibleItems().indexOf(group);
    }

    private void flatten(CleanGroup node, List<CleanGroup> out) {
        List<CleanGroup> children = node.getChildren();
        if (children == null || !node.expanded) {
            return;
        }
        for (CleanGroup child : children) {
            out.add(child);
            flatten(child, out);
        }
    }

    /**
     * The rows shown: level-0 groups, and the children of every expanded node.
     */
    public List<CleanGroup> getVisibleItems() {
        List<CleanGroup> out = new ArrayList<CleanGroup>();
        flatten(rootGroup, out);
        return out;
    }

    public int getCount() {
        return getVisibleItems().size();
    }

    public CleanGroup getItem(int position) {
        List<CleanGroup> items = getVisibleItems();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void toggleGroup(CleanGroup group) {
        if (group != null) {
            group.expanded = !group.expanded;
            notifyChanged();
        }
    }

    /**
     * Number of junk items (leaves with bytes) in the tree.
     */
    public static int countJunk(CleanTree tree) {
        return tree == null ? 0 : countLeaves(tree.rootGroup);
    }

    private static int countLeaves(CleanGroup node) {
        List<CleanGroup> children = node.getChildren();
        if (children == null || children.isEmpty()) {
            return node.parent == null || node.getSize() <= 0 ? 0 : 1;
        }
        int count = 0;
        for (CleanGroup child : children) {
            count += countLeaves(child);
        }
        return count;
    }

    public long getTotalSize() {
        return rootGroup.getSize();
    }

    public long getSelectedSize() {
        return rootGroup.getSelectedSize();
    }

    public void accept(CleanVisitor visitor) {
        rootGroup.accept(visitor);
    }

    public void registerObserver(CleanObserver observer) {
        synchronized (observers) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void unregisterObserver(CleanObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public void addObserver(CleanObserver observer) {
        registerObserver(observer);
    }

    public void removeObserver(CleanObserver observer) {
        unregisterObserver(observer);
    }

    public void notifyChanged() {
        List<CleanObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<CleanObserver>(observers);
        }
        for (CleanObserver observer : copy) {
            observer.refresh();
        }
    }

    public void notifyDataChanged() {
        notifyChanged();
    }
}

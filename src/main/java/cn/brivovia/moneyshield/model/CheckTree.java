/*
 * Keeps an expandable tree in which a checked node shows its children, and maps flat list
 * positions onto the nodes visible in that layout. A hidden RootNode that always reports checked
 * holds the top-level nodes, so they are always visible. Positions count nodes in pre-order and
 * descend only into checked nodes. Lookup, counting, depth and removal all go through
 * getCheckedNode and countCheckedNodes, which rebuild the layout on every call instead of caching
 * it. Adding, removing and check changes made through the tree notify listeners; setViewTypeCount
 * and changes made directly on a Node do not.
 */
package cn.brivovia.moneyshield.model;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 可选择的树结构
 * 1. 可获取树中可用的元素个数
 * 直接可获取指定节点
 * 2. 可获得视图类型数量
 * 3. 节点可选中，选中的节点展开其子节点
 * 4. 树支持添加节点，删除节点
 */
public class CheckTree {
    /**
     * Sentinel whose isChecked is always true and whose children list is created on demand, so
     * top-level nodes are always visible and lookups never meet a null list at the top.
     */
    private RootNode root = new RootNode();

    /**
     * Listeners are weak keys: a listener that nothing else references may be garbage collected
     * and stop receiving onChanged, and adding the same listener twice keeps a single entry.
     */
    private WeakHashMap<TreeListener, Object> listeners = new WeakHashMap<TreeListener, Object>();

    public void notifyListeners() {
        // Iterates over a copy so a listener that adds or removes listeners inside onChanged does
        // not disturb the loop.
        List<TreeListener> snapshot = new ArrayList<TreeListener>(listeners.keySet());
        for (TreeListener item : snapshot) {
            item.onChanged(this);
        }
    }

    public void addListener(TreeListener listener) {
        if (listener != null) {
            listeners.put(listener, null);
        }
    }

    public void removeListener(TreeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    // 先序遍历
    public void accept(NodeVisitor visitor) {
        // The root sentinel itself is visited first, then every node, checked or not.
        root.accept(visitor);
    }

    /**
     * 获取对应数值表示的可选择的节点的数量
     */
    public int getCheckedCount() {
        // Visible row count: the top-level nodes plus, recursively, the children of every checked
        // node; two top-level nodes, one checked with three unchecked children, give 5.
        return countCheckedNodes(root);
    }

    /**
     * 获取根节点的直接子节点
     */
    public List<Node> getChildren() {
        return root.getChildren();
    }

    /**
     * Returns null when pos is past the last visible row.
     */
    public Node getNode(int pos) {
        return getCheckedNode(root, pos);
    }

    /**
     * 获取视图类型数量
     */
    public int getViewTypeCount() {
        // Returns only the value stored by setViewTypeCount, 0 until it is set; it is not derived
        // from the tree.
        return root.getViewTypeCount();
    }

    public int getDepth(int pos) {
        return getNodeDepth(root, pos);
    }

    public boolean isChecked(int position) {
        Node item = getCheckedNode(root, position);
        if (item == null) {
            return false;
        }
        return item.isChecked();
    }

    public void setChecked(int position, boolean checked) {
        Node node = getCheckedNode(root, position);
        if (node == null) {
            return;
        }
        setChecked(node, checked);
    }

    public void setChecked(Node node, boolean checked) {
        // A node whose getChildren returns null, such as a DefaultNode that never had a child
        // added, cannot be checked; listeners are notified only when the state really changes.
        if (node == null || node.getChildren() == null) {
            return;
        }
        if (node.isChecked() != checked) {
            node.setChecked(checked);
            notifyListeners();
        }
    }

    public void toggleChecked(int position) {
        Node node = getCheckedNode(root, position);
        if (node == null) {
            return;
        }
        toggle(node);
    }

    public void toggle(Node node) {
        // Same null-children rule as setChecked, but every accepted toggle notifies listeners.
        if (node == null || node.getChildren() == null) {
            return;
        }
        node.setChecked(!node.isChecked());
        notifyListeners();
    }

    /**
     * 移除指定序号的节点，并通知监听器
     */
    public void notifyNodeChanged(int position) {
        // Ancestors left empty by the removal go too; listeners hear of it only if a node was
        // found at position.
        Node item = indentNode(root, position);
        if (item != null) {
            notifyListeners();
        }
    }

    /**
     * 依次移除指定序号的节点，最后一个移除成功时通知监听器
     */
    public void notifyNodesChanged(int... positions) {
        if (positions == null) {
            return;
        }
        // Each position is resolved against the tree as it stands after the earlier removals, so
        // positions 1, 1 remove two different rows.
        Node last = null;
        for (int item : positions) {
            last = indentNode(root, item);
        }
        if (last != null) {
            notifyListeners();
        }
    }

    /**
     * 设置视图类型数量，负数按 0 处理
     */
    public void setViewTypeCount(int cnt) {
        root.setViewTypeCount(Math.max(0, cnt));
    }

    /**
     * 添加顶级节点
     */
    public void addNode(Node node) {
        addChild(root, node);
    }

    /**
     * 添加多个顶级节点
     */
    public void addNodes(List<Node> children) {
        addChildren(root, children);
    }

    /**
     * 为指定父节点添加子节点
     */
    public void addChild(Node parent, Node item) {
        if (item == null || parent == null) {
            return;
        }
        // For DefaultNode this also sets the item's parent link, which depth lookup and removal
        // follow upward.
        parent.addChild(item);
        notifyListeners();
    }

    /**
     * 添加多个子级节点
     */
    public void addChildren(Node parent, List<Node> children) {
        if (parent == null || children == null || children.isEmpty()) {
            return;
        }
        parent.addChildren(children);
        notifyListeners();
    }

    /**
     * 获取指定序号的节点在给定深度上的祖先节点（或节点本身）
     */
    public Node getNodeAmongSiblings(int position, int floating) {
        return getSiblingNode(root, position, floating);
    }

    /**
     * 统计子节点的数量，不要求该节点本身被选中；子节点之下只统计选中节点展开的部分
     */
    private static final int countChildren(Node item) {
        if (item == null) {
            return 0;
        }
        int count = 0;
        List<Node> children = item.getChildren();
        if (children != null) {
            count = children.size();
        }
        if (count > 0) {
            for (Node temp : children) {
                count += countCheckedNodes(temp);
            }
        }
        return count;
    }

    /**
     * 统计选中（展开）节点下可见的子孙节点数量，未选中的节点返回 0
     */
    private static final int countCheckedNodes(Node item) {
        // Example: checked A with children a1 (checked, two children) and a2 (unchecked, five
        // children) gives 2 + 2 + 0 = 4.
        if (item == null || !item.isChecked()) {
            return 0;
        }
        List<Node> children = item.getChildren();
        int count = 0;
        if (children != null) {
            count = children.size();
        }
        if (count > 0) {
            for (Node temp : children) {
                count += countCheckedNodes(temp);
            }
        }
        return count;
    }


    /**
     * 按深度优先（先序）遍历，在选中（展开）的节点中查找第 position 个可见节点
     */
    private static final Node getCheckedNode(Node root, int position) {
        if (root == null) {
            return null;
        }
        List<Node> children = root.getChildren();
        if (children == null) {
            return null;
        }
        Node checked = null;
        // Only a checked node exposes its children; the root sentinel always passes this test.
        if (root.isChecked()) {
            // Each child takes one row for itself, then countCheckedNodes(item) rows beneath it.
            // With top-level A (checked, children a1, a2) and B: position 1 drops to 0 after A's
            // row, A spans 2 rows, so the search recurses into A with 0 and returns a1; position 3
            // skips A's row and its 2 rows and reaches 0 at B.
            for (Node item : children) {
                if (position == 0) {
                    checked = item;
                    break;
                }
                --position;
                int selected = countCheckedNodes(item);
                if (selected > position) {
                    return getCheckedNode(item, position);
                }
                position -= selected;
            }
        }
        // Stays null when position runs past every visible row.
        return checked;
    }

    /**
     * 根据给定位置获取对应节点的深度
     *
     * @param root     待查项
     * @param position 与可选择属性相对应的序数
     * @return 返回一个用于标识容器视图类型的整数
     */
    private static final int getNodeDepth(Node root, int position) {
        if (root == null) {
            return -1;
        }
        Node checked = getCheckedNode(root, position);
        if (checked == null) {
            return -1;
        }
        Node parent = checked.getParent();
        // Starts at -1 because the walk also counts the root sentinel, whose parent is null, so a
        // top-level node ends at 0 and its child at 1.
        int count = -1;
        while (parent != null) {
            parent = parent.getParent();
            ++count;
        }
        return count;
    }

    /**
     * 获取指定节点在给定深度上的祖先节点
     *
     * @param depth    相对根节点的深度
     * @param position 与可选择属性相对应的序号，也作为相对指定节点的位置
     * @return 位于该深度的祖先节点或节点本身，不存在时返回 null
     */
    private static final Node getSiblingNode(Node root, int depth, int position) {
        if (root == null) {
            return null;
        }
        Node item = getCheckedNode(root, position);
        if (item == null) {
            return null;
        }
        // 获取节点item的深度
        Node parent = item.getParent();
        int currDepth = -1;
        while (parent != null) {
            parent = parent.getParent();
            ++currDepth;
        }
        // 如果深度相对应不存在
        if (currDepth == -1 || currDepth < depth) {
            return null;
        }
        // 如果深度相等
        if (currDepth == depth) {
            return item;
        }
        // 此时，currDepth肯定大于depth
        int d = currDepth - depth;
        parent = item.getParent();
        while (--d > 0 && parent != null) {
            parent = parent.getParent();
        }
        return parent;
    }

    /**
     * 从树中移除对应序号的节点，并移除因此变空的祖先节点
     *
     * @param pos 与可选择属性相对应的序号，用于标识一个可选择的节点的索引值
     * @return 返回被移除的节点
     */
    private static Node indentNode(Node node, int pos) {
        Node item = getCheckedNode(node, pos);
        if (item == null) {
            return null;
        }
        Node remove = item, parent = item.getParent();
        List<Node> children;
        // Removes the node from its parent; if that leaves the parent with no children, the parent
        // is removed from its own parent, and so on upward. Removing a1, the only child of
        // top-level A, also removes A. The root sentinel has no parent, so it is never removed.
        while (parent != null) {
            parent.removeChild(remove);
            children = parent.getChildren();
            if (children != null && !children.isEmpty()) {
                break;
            }
            remove = parent;
            parent = remove.getParent();
        }
        // Returns the node found at pos even when ancestors were removed along with it.
        return item;
    }


    /**
     * 树的监听器
     */
    public static interface TreeListener {

        void onChanged(CheckTree tree);
    }

    /**
     * 树节点
     */
    public interface Node {
        /**
         * May return null; tree methods treat a null list as a node that cannot be checked or
         * expanded.
         */
        List<Node> getChildren();

        Node getChild(int index);

        void setChecked(boolean value);

        boolean isChecked();

        void setParent(Node item);

        Node getParent();

        void addChild(Node child);

        void addChildren(List<Node> children);

        void removeChild(Node child);

        void removeChildren(List<Node> children);

        int getChildCount();

        boolean isLeaf();

        void accept(NodeVisitor visitor);
    }

    public static interface NodeVisitor {
        void visit(Node item);
    }

    /**
     * 根节点
     */
    private static class RootNode extends DefaultNode {
        private int viewTypeCount;

        @Override
        public List<Node> getChildren() {
            // Creating the list first keeps the root from ever reporting null children, which
            // getCheckedNode and the setChecked guards would take as an empty tree.
            ensureChildren();
            return super.getChildren();
        }

        public int getViewTypeCount() {
            return viewTypeCount;
        }

        public void setViewTypeCount(int viewTypeCount) {
            this.viewTypeCount = viewTypeCount;
        }

        /**
         * Ignored so the root can never be collapsed, which would hide every row.
         */
        @Override
        public void setChecked(boolean value) {
            // do nothing
        }

        @Override
        public boolean isChecked() {
            return true;
        }
    }

    /**
     * 树节点
     */
    public static class DefaultNode implements Node {
        /**
         * Stays null until the first add or remove; a null list marks a node the tree will not
         * check.
         */
        private List<Node> children;
        private Node parent;
        private boolean checked;

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean value) {
            this.checked = value;
        }

        @Override
        public List<Node> getChildren() {
            return children;
        }

        @Override
        public Node getParent() {
            return parent;
        }

        @Override
        public void setParent(Node target) {
            this.parent = target;
        }

        void ensureChildren() {
            if (children == null) {
                children = new ArrayList<Node>();
            }
        }

        @Override
        public void addChild(Node child) {
            if (child == null) {
                return;
            }
            ensureChildren();
            // The parent link is what depth lookup and removal walk up to reach the root.
            child.setParent(this);
            children.add(child);
        }

        @Override
        public void addChildren(List<Node> children) {
            if (children == null) {
                return;
            }
            ensureChildren();
            for (Node item : children) {
                if (item == null) {
                    continue;
                }
                item.setParent(this);
            }
            this.children.addAll(children);
        }

        @Override
        public void removeChild(Node child) {
            if (child == null) {
                return;
            }
            ensureChildren();
            child.setParent(null);
            children.remove(child);
        }

        @Override
        public void removeChildren(List<Node> children) {
            if (children == null) {
                return;
            }
            ensureChildren();
            for (Node item : children) {
                if (item == null) {
                    continue;
                }
                item.setParent(null);
            }
            this.children.removeAll(children);
        }

        @Override
        public Node getChild(int index) {
            if (this.children == null || index < 0 || index >= children.size()) {
                return null;
            }
            return children.get(index);
        }

        @Override
        public int getChildCount() {
            if (children == null) {
                return 0;
            }
            return children.size();
        }

        @Override
        public void accept(NodeVisitor visitor) {
            if (visitor == null) {
                return;
            }
            // Pre-order: a node is visited before its children, and null children are skipped.
            visitor.visit(this);
            if (children == null || children.isEmpty()) {
                return;
            }
            for (Node item : children) {
                if (item == null) {
                    continue;
                }
                item.accept(visitor);
            }
        }

        @Override
        public boolean isLeaf() {
            // An empty list counts as a leaf too, yet such a node can still be checked.
            return children == null || children.isEmpty();
        }
    }
}

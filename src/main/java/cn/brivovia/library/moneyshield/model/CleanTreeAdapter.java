package cn.brivovia.library.moneyshield.model;

import android.widget.BaseAdapter;

/**
 * List adapter over the shown rows of a {@link CleanTree}; the view type is the row's level
 * (0, 1, or 2 for anything deeper).
 */
public abstract class CleanTreeAdapter extends BaseAdapter {
    public final CleanTree tree;

    public CleanTreeAdapter(CleanTree tree) {
        this.tree = tree;
    }

    public CleanTree.CleanGroup getNodeAt(int position) {
        return tree != null ? tree.getItem(position) : null;
    }

    @Override
    public int getCount() {
        return tree != null ? tree.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getNodeAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        CleanTree.CleanGroup node = getNodeAt(position);
        return node == null ? 0 : Math.max(0, Math.min(node.level, 2));
    }
}

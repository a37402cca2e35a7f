/*
 * Exposes a CheckTree to an Android list as a flat adapter: the row count is the tree's visible
 * node count, rows are looked up by pre-order position, and each row's view type is its node
 * depth.
 */
package cn.brivovia.moneyshield.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TreeAdapter extends BaseAdapter {
    private CheckTree tree;

    public TreeAdapter(CheckTree tree) {
        this.tree = tree;
    }

    public CheckTree getTree() {
        return tree;
    }

    @Override
    public int getCount() {
        // Recomputed from the tree on every call.
        return tree.getCheckedCount();
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    public CheckTree.Node getNode(int position) {
        return tree.getNode(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return tree.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Top-level rows are type 0; -1 when no node is at position.
        return tree.getDepth(position);
    }
}

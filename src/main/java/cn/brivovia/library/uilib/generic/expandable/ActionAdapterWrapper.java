package cn.brivovia.library.uilib.generic.expandable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Wraps the list's adapter so that the views named by the list's action ids carry the row
 * position as their tag, for the list's item action listener.
 */
class ActionAdapterWrapper extends ListAdapterWrapper {
    private final ActionSlideExpandableListView listView;

    ActionAdapterWrapper(ActionSlideExpandableListView listView, ListAdapter wrapped) {
        super(wrapped);
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        int[] ids = listView.actionIds;
        if (view != null && ids != null && listView.itemListener != null) {
            for (int id : ids) {
                View actionView = view.findViewById(id);
                if (actionView != null) {
                    actionView.setTag(id, position);
                }
            }
        }
        return view;
    }
}

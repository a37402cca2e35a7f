/*
 * Dialog body made of one ListView from ng_dialog_list. Background and key listener values are
 * stored first and then applied or consulted later. Row clicks go to an ItemClickCallback, with
 * positions counted after the headers. createView must run before addHeaderView, addFooterView or
 * setAdapter, since those use the ListView it creates.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import elritia.wk.R;

public class ListDialogContent implements AdapterView.OnItemClickListener, AdapterDialogContent {
    private static final String TAG = ListDialogContent.class.getSimpleName();
    private int colorRes;
    private int backgroundRes;
    private ListView listView;
    private ItemClickCallback itemClickCallback;
    /**
     * ListKeyListener reads this on every key event; it stays null until setOnKeyListener is
     * called.
     */
    View.OnKeyListener keyListener;

    @Override
    public final void addHeaderView(View headerView) {
        if (headerView != null) {
            this.listView.addHeaderView(headerView);
        }

    }

    @Override
    public final void addFooterView(View footerView) {
        if (footerView != null) {
            this.listView.addFooterView(footerView);
        }

    }

    @Override
    public final void setAdapter(BaseAdapter adapter) {
        this.listView.setAdapter(adapter);
    }

    @Override
    public final void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public final void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ng_dialog_list, parent, false);
        this.listView = (ListView) view.findViewById(android.R.id.list);
        // A background resource of 0 means none was set, so the color resource is used instead.
        if (this.backgroundRes != 0) {
            this.listView.setBackgroundResource(this.backgroundRes);
        } else {
            this.listView.setBackgroundColor(parent.getResources().getColor(this.colorRes));
        }

        this.listView.setOnItemClickListener(this);
        this.listView.setOnKeyListener(new ListKeyListener(this));
        return view;
    }

    @Override
    public final void setItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    @Override
    public final void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Header rows shift the positions: with one header, a tap on list position 3 reports 2, and a
     * tap on the header itself reports -1.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        ItemClickCallback callback = this.itemClickCallback;
        Object item = adapterView.getItemAtPosition(position);
        int contentPosition = position - this.listView.getHeaderViewsCount();
        callback.onItemClick(item, itemView, contentPosition);
    }

}

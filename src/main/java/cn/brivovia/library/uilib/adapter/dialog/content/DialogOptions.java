/*
 * List-based dialog content. createView inflates a list layout, applies the background, and wires
 * item clicks and key events; setAdapter then fills the list and sizes it to fit all rows. Both
 * setAdapter and the click path use the listView found in createView, so createView must run
 * first, and the ItemClickCallback must be set before the first click. Header and footer requests
 * are accepted and ignored.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import elritia.wk.R;

public final class DialogOptions implements AdapterView.OnItemClickListener, AdapterDialogContent {
    private int backgroundColorRes;
    private int backgroundRes;
    private ItemClickCallback itemCallback;
    /**
     * Package-private so KeyListenerProxy can read it at event time.
     */
    View.OnKeyListener keyListener;
    private ListView listView;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Subtracting the header count turns a list position into an adapter index: with one
        // header, tapping position 3 reports 2, and tapping the header itself reports -1.
        this.itemCallback.onItemClick(adapterView.getItemAtPosition(i), view, i - this.listView.getHeaderViewsCount());
    }

    @Override
    public final void setAdapter(BaseAdapter baseAdapter) {
        this.listView.setAdapter(baseAdapter);
        ListView listView2 = this.listView;
        BaseAdapter baseAdapter2 = (BaseAdapter) listView2.getAdapter();
        if (baseAdapter2 != null && baseAdapter2.getCount() != 0) {
            int i = 0;
            // Each row is built fresh and measured with spec 0, which is UNSPECIFIED mode, so the
            // summed heights let the list show every row without scrolling.
            for (int i2 = 0; i2 < baseAdapter2.getCount(); i2++) {
                View view = baseAdapter2.getView(i2, null, listView2);
                view.measure(0, 0);
                i += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = listView2.getLayoutParams();
            // Dividers sit only between rows, so there are count minus one of them: three rows of
            // 48 px with a 2 px divider give 3*48 + 2*2 = 148.
            layoutParams.height = ((baseAdapter2.getCount() - 1) * listView2.getDividerHeight()) + i;
            listView2.setLayoutParams(layoutParams);
            return;
        }
        // With no adapter or no rows, the list collapses to zero height.
        ViewGroup.LayoutParams layoutParams2 = listView2.getLayoutParams();
        layoutParams2.height = 0;
        listView2.setLayoutParams(layoutParams2);
    }

    @Override
    public final void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemCallback = itemClickCallback;
    }

    @Override
    public final void addHeaderView(View view) {
    }

    @Override
    public final void addFooterView(View view) {
    }

    @Override
    public final void setColorRes(int i) {
        this.backgroundColorRes = i;
    }

    @Override
    public final void setBackgroundRes(int i) {
        this.backgroundRes = i;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.ng_list_aler, viewGroup, false);
        this.listView = (ListView) inflate.findViewById(R.id.listView);
        this.listView.setOnItemClickListener(this);
        if (this.backgroundRes != 0) {
            this.listView.setBackgroundResource(this.backgroundRes);
        } else {
            this.listView.setBackgroundColor(viewGroup.getResources().getColor(this.backgroundColorRes));
        }
        this.listView.setOnItemClickListener(this);
        this.listView.setOnKeyListener(new KeyListenerProxy(this));
        return inflate;
    }

    @Override
    public final void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.keyListener = onKeyListener;
    }
}

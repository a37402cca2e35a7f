/*
 * Lays out every item of a HolderAdapter as a child of a LinearLayout, without recycling.
 * setAdapter builds the children once and registers a LinearListObserver that rebuilds them on
 * each data change.
 */
package cn.brivovia.search.suggestion.history;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norrirel.adapter.HolderAdapter;

public class LinearListView extends LinearLayout {
    HolderAdapter adapter;

    private DataSetObserver adapterObserver;

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(HolderAdapter adapter) {
        // The old adapter's observer is removed first so it no longer rebuilds this layout.
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        removeAllViewsInLayout();

        this.adapter = adapter;
        // A null adapter leaves the layout empty.
        if (this.adapter != null) {
            adapterObserver = new LinearListObserver(this);
            this.adapter.registerDataSetObserver(adapterObserver);

            int count = this.adapter.getCount();

            for (int i = 0; i < count; i++) {
                View v = this.adapter.getView(i, null, this);
                addView(v);
            }
        }

    }
}

/*
 * Shows a list inside a dialog: createView inflates the list layout and wires item clicks, the
 * background and key forwarding. setAdapter then installs the data and fixes the list height to
 * fit every row. Clicks go to the OnListItemClickListener with positions counted from the first
 * adapter item. createView must run before setAdapter, and a click listener must be set before any
 * click, because both paths use these fields without a null check.
 */
package cn.brivovia.library.uilib.adapter.ngdialog.base;

import android.support.annotation.DrawableRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;

public class ListDialogView implements AdapterView.OnItemClickListener, ListDialogContent {

    private ListView listView;
    private OnListItemClickListener itemClickListener;
    private View.OnKeyListener keyListener;
    private int backgroundColor;
    private int backgroundRes;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted so the reported index matches the adapter: with one header,
        // tapping the first data row gives raw position 1 and reports 0.
        itemClickListener.onItemClick(parent.getItemAtPosition(position), view,
                position - listView.getHeaderViewsCount());
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        adjustListHeight(listView);
    }

    @Override
    public void setItemClickListener(OnListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void setBackgroundRes(@DrawableRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(AppResources.layout.ng_list_aler, container, false);
        listView = root.findViewById(AppResources.id.listView);
        listView.setOnItemClickListener(this);
        if (backgroundRes != 0) {
            listView.setBackgroundResource(backgroundRes);
        } else if (backgroundColor != 0) {
            listView.setBackgroundColor(container.getResources().getColor(backgroundColor));
        }
        listView.setOnItemClickListener(this);
        // As in BaseDialogView, a key event that arrives before setKeyListener has been called
        // throws a NullPointerException.
        listView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyListener == null) {
                    throw new NullPointerException("KeyListener should not be null");
                }
                return keyListener.onKey(v, keyCode, event);
            }
        });
        return root;
    }

    @Override
    public void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void addHeaderView(View view) {

    }

    @Override
    public void addFooterView(View view) {

    }

    /**
     * Sizes the list to show all rows at once: each row is built afresh and measured with an
     * unspecified size, then the dividers between rows are added, e.g. three 48 px rows with a 1
     * px divider give 144 + 2 = 146 px.
     */
    private void adjustListHeight(ListView listView) {
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        // No adapter or no rows collapses the list to zero height.
        if (adapter == null || adapter.getCount() == 0) {
            ViewGroup.LayoutParams param = listView.getLayoutParams();
            param.height = 0;
            listView.setLayoutParams(param);
            return;
        }
        int viewHeight = 0;
        for (int sizeIndex = 0; sizeIndex < adapter.getCount(); sizeIndex++) {
            View view = adapter.getView(sizeIndex, null, listView);
            view.measure(0, 0);
            viewHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams param = listView.getLayoutParams();
        param.height = viewHeight
                + listView.getDividerHeight() * (adapter.getCount() - 1);

        listView.setLayoutParams(param);
    }
}

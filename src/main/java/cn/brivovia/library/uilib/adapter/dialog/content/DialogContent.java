/*
 * Contract that FloatDialog drives to build a dialog body. It sets the background, calls
 * createView, adds the header and footer views, and later sets a key listener.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface DialogContent {

    void addHeaderView(View headerView);

    void addFooterView(View footerView);

    void setBackgroundRes(int backgroundRes);

    void setColorRes(int colorRes);

    View createView(LayoutInflater inflater, ViewGroup parent);

    void setOnKeyListener(View.OnKeyListener keyListener);
}

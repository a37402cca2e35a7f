package cn.brivovia.library.uilib.adapter.dialog.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A menu dialog at the bottom of the screen: an optional header above a list of rows from an
 * adapter. A row click goes to the item listener, and closing the menu to the dismiss listener.
 */
public final class ListMenuDialog implements AdapterView.OnItemClickListener, DialogInterface.OnDismissListener {

    public interface OnDismissListener {
        void onDismiss();
    }

    final Dialog dialog;
    final ListView listView;
    final PopupItemListener itemClickListener;
    final OnDismissListener dismissListener;

    ListMenuDialog(DialogBuilder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        if (builder.headerView != null) {
            listView.addHeaderView(builder.headerView, null, false);
        }
        listView.setAdapter(builder.adapter);
        listView.setOnItemClickListener(this);
        dialog.setContentView(listView);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        dialog.setOnDismissListener(this);
        itemClickListener = builder.itemClickListener;
        dismissListener = builder.dismissListener;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void showMenu() {
        dialog.show();
    }

    public final void dismissMenu() {
        dialog.dismiss();
    }

    public final boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            // Rows are counted from the first adapter row, below the header.
            itemClickListener.onItemClick(this, position - listView.getHeaderViewsCount());
        }
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public static final class DialogBuilder {
        final Context context;
        ListAdapter adapter;
        public PopupItemListener itemClickListener;
        public OnDismissListener dismissListener;
        public View headerView;
        public boolean cancelable = true;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public final DialogBuilder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public final ListMenuDialog build() {
            return new ListMenuDialog(this);
        }
    }
}

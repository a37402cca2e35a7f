/*
 * Shows a list of menu labels in a RecyclerView on a dim background, built from a Builder that
 * holds the items, a click listener and a cancelable flag. The inner adapter binds each label and,
 * on a tap, passes the label and its position to the OnMenuItemClickListener before dismissing the
 * dialog. Showing resolves the current Activity and skips creation when it is null or finishing.
 */
package cn.brivovia.gamemanager.business.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private DialogInterface.OnClickListener itemClickListener;

    public MenuDialog(Context context, Builder builder) {
        super(context);

        // A null builder leaves only the bare transparent container from BaseDialog, with no
        // layout or list.
        if (builder == null) {
            return;
        }

        setBackgroundColor(Color.parseColor("#4D000000"));

        setContentView(AppResources.LayoutRes.dialog_layout_menu);

        setCancelable(builder.cancelable);
        // The cancelable flag drives both the back key and the touch-to-cancel in BaseDialog.
        setCanceledOnTouchOutside(builder.cancelable);

        recyclerView = findViewById(AppResources.IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider is one pixel high, spans the full screen width, and takes its color from a
        // resource.
        DividerDrawable dividerItemDecoration = new DividerDrawable(getContext().getResources().getColor(AppResources.Color2.color_ebebeb), KeyboardUtil.getScreenWidth(getContext()), 1);
        dividerItemDecoration.setBounds(0, 0, KeyboardUtil.getScreenWidth(getContext()), 1);
        recyclerView.addItemDecoration(new DividerItemDecoration(dividerItemDecoration, false, false));

        // The adapter holds the builder's list itself, so the list is never null: the builder
        // starts with an empty list and ignores null in setItems.
        MenuAdapter adapter = new MenuAdapter(builder.items);
        adapter.setListener(builder.itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

        private List<String> items;

        private OnMenuItemClickListener clickListener;

        public MenuAdapter(List<String> items) {
            this.items = items;
        }

        public void setListener(OnMenuItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.dialog_menu_item, parent, false);
            return new MenuViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            final String label = items.get(position);
            // The position is captured at bind time and passed along with the label when the row
            // is tapped.
            final int itemPosition = position;
            holder.titleView.setText(label);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is notified before dismiss(); a null listener just closes the
                    // menu.
                    if (clickListener != null) {
                        clickListener.onItemClick(label, itemPosition);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list gives an empty menu without error.
            return items.size();
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public MenuViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(AppResources.IdRes.title);
            }
        }
    }

    public static class Builder {
        private ConfirmDialog.ActionListener listener;

        List<String> items = new ArrayList<>();

        private OnMenuItemClickListener itemClickListener;

        private boolean cancelable;

        public Builder() {
        }

        /**
         * Null is ignored, so the list set earlier (or the initial empty one) is kept.
         */
        public Builder setItems(List<String> items) {
            if (items != null) {
                this.items = items;
            }
            return this;
        }

        /**
         * Defaults to false, so the menu ignores the back key and touches unless set.
         */
        public Builder setCancelable3(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnItemClickListener(OnMenuItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public void show() {
            // Uses the Activity that Framework reports as current, which show(Activity) checks for
            // null.
            Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
            show(activity);
        }

        public void show(Activity activity) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            MenuDialog menuDialog = new MenuDialog(activity, this);
            menuDialog.show();
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(String item, int position);
    }
}

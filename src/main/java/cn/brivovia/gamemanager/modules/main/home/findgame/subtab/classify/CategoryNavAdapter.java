/*
 * Adapter for the category screen's left navigation column, keeping a single selected row. A tap
 * or a setData call goes through selectPosition, which records the new index, redraws the old and
 * new rows and then reports both to one listener. Binding styles each row by comparing its
 * position with the stored selection, so the highlight follows from that one field.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;

import java.util.ArrayList;
import java.util.List;

public class CategoryNavAdapter extends RecyclerView.Adapter {

    /**
     * Owned copy of the list; setData clears and refills it rather than keeping the caller's list.
     */
    private final List<CategoryNavigationList.Navagation> items = new ArrayList<>();
    /**
     * -1 means nothing is selected yet.
     */
    private int selectedPosition = -1;
    private OnItemSelectedListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NavViewHolder.
        bindNavItem((NavViewHolder) holder, position);
    }

    public void bindNavItem(final @NonNull NavViewHolder holder, final int position) {
        final TextView textView = holder.text;
        textView.setText(items.get(position).getName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current position is read at click time, since the bound
                        // position can go stale once rows move.
                        selectPosition(holder.getAdapterPosition());
                    }
                });
        // Selected row: light background, orange bold text and a visible icon; other rows use grey
        // text and hide the icon while keeping its space.
        if (position == selectedPosition) {
            textView.setBackgroundColor(Color.parseColor("#FFFAFAFA"));
            textView.setTextColor(
                    textView.getResources()
                            .getColor(MainResources.ColorRes.color_main_orange));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            textView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            textView.setTextColor(Color.parseColor("#FF919499"));
            textView.setTypeface(Typeface.DEFAULT);
            holder.icon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Selects the first row when the list is non-empty, which also fires the listener; if row 0
     * was already selected, selectPosition returns early and nothing is reported.
     */
    public void setData(List<CategoryNavigationList.Navagation> navigationList) {
        items.clear();
        items.addAll(navigationList);
        if (navigationList.size() > 0) {
            selectPosition(0);
        }
    }

    public List<CategoryNavigationList.Navagation> getData() {
        return items;
    }

    public void selectPosition(int position) {
        // Selecting the current row again does no redraw and does not call the listener.
        if (position == selectedPosition) {
            return;
        }

        int oldIndex = selectedPosition;
        selectedPosition = position;

        CategoryNavigationList.Navagation old = null;

        // The old row is redrawn and reported only if there was a previous selection still within
        // the current items; the first selection reports oldPosition -1 and a null oldNav.
        if (oldIndex >= 0 && oldIndex < items.size()) {
            notifyItemChanged(oldIndex);
            old = items.get(oldIndex);
        }

        // The new row is redrawn with no bounds check, unlike the old one.
        notifyItemChanged(selectedPosition);

        if (listener != null) {
            // Called synchronously, after both redraw requests have been queued.
            listener.onItemSelected(
                    selectedPosition,
                    items.get(position),
                    oldIndex,
                    old);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createNavViewHolder(parent, viewType);
    }

    @NonNull
    public NavViewHolder createNavViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(
                                MainResources.LayoutRes.item_findgame_category_left_nav,
                                parent,
                                false));
    }

    public static class NavViewHolder extends RecyclerView.ViewHolder {

        public final TextView text;

        public final View icon;

        public NavViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(MainResources.IdRes.text);
            icon = itemView.findViewById(MainResources.IdRes.icon);
        }
    }

    /**
     * Receives the new and previous index and item; on the first selection the previous index is
     * -1 and the previous item null.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(
                int newPosition,
                CategoryNavigationList.Navagation newNav,
                int oldPosition,
                CategoryNavigationList.Navagation oldNav);
    }
}

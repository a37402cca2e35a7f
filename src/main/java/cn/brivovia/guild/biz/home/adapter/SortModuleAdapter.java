/*
 * Backs a drag-to-reorder list of GuildModuleInfo modules, with a fixed instruction header at
 * position 0 and a restore-order footer at the last position, so a module's index is its adapter
 * position minus one. The changed flag starts true when the incoming order differs from the
 * original key list, becomes true on the first drag move, and goes false when the footer restores
 * the original order. The footer is enabled only while the flag is true. Drags start from each
 * row's handle through requestDrag, and the swaps are applied to items as rows move.
 */
package cn.brivovia.guild.biz.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.widget.draggablerecyclerview.DraggableListAdapter;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;

public class SortModuleAdapter extends DraggableListAdapter<GuildModuleInfo, SortModuleAdapter.SortModuleViewHolder> {
    /** 选项改变否 */
    private boolean changed = false;
    /** 原始顺序 */
    private ArrayList<String> originalOrder;

    public SortModuleAdapter(ArrayList<String> originalOrder, ArrayList<GuildModuleInfo> items) {
        super(items);
        this.originalOrder = originalOrder;

        // Compares the sizes first, then the keys pair by pair; an empty original key or a null
        // item counts as a change. Example: original [a, b] against items keyed [b, a] sets
        // changed at i = 0.
        int oldSize = originalOrder != null ? originalOrder.size() : 0;
        int newSize = items != null ? items.size() : 0;
        if (oldSize != newSize) {
            changed = true;
        } else {
            for (int i = 0; i < oldSize; i++) {
                GuildModuleInfo item = items.get(i);
                String newKey = item != null ? item.key() : null;
                String oldKey = originalOrder.get(i);
                if (TextUtils.isEmpty(oldKey) || !oldKey.equals(newKey)) {
                    changed = true;
                    break;
                }
            }
        }
    }

    private static final int TYPE_HEADER = 3;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_ITEM = 1;

    public static class SortModuleViewHolder extends DraggableListAdapter.DraggableViewHolder {
        NGImageView logoView;
        TextView titleView;
        View dragView;
        View eyeView;

        int viewType = TYPE_ITEM;

        public SortModuleViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            // Header and footer holders leave the four view fields null, and isDragEnabled returns
            // false for them.
            if (viewType == TYPE_ITEM) {
                this.logoView = (NGImageView) itemView.findViewById(GuildResources.id.img_sort_module_line);
                this.titleView = (TextView) itemView.findViewById(GuildResources.id.tv_sort_module_item_title);
                this.dragView = itemView.findViewById(GuildResources.id.btn_sort_module_drag);
                this.eyeView = itemView.findViewById(GuildResources.id.img_sort_module_eye);
            }
        }

        /**
         * The background turns light gray while the row is selected for dragging, and back to
         * white when it is cleared.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemCleared() {
            itemView.setBackgroundColor(Color.WHITE);
        }

        @Override
        protected boolean isDragEnabled() {
            return viewType == TYPE_ITEM;
        }
    }

    @Override
    public SortModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = null;
        if (viewType == TYPE_ITEM) {
            itemView = LayoutInflater
                    .from(context)
                    .inflate(GuildResources.layout.sort_module_item, parent, false);
        } else if (viewType == TYPE_HEADER) {
            // The header and footer are TextViews built in code rather than inflated; the header
            // shows the guild_long_click_sort text.
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            TextView headerView = new TextView(context);
            headerView.setText(context.getString(GuildResources.string.guild_long_click_sort));
            int y = DensityUtils.dipToPx(context, 10);
            headerView.setPadding(0, y, 0, y);
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            headerView.setTextColor(ContextCompat.getColor(context, GuildResources.color.color_tie));
            headerView.setGravity(Gravity.CENTER);
            headerView.setLayoutParams(lp);
            itemView = headerView;
        } else if (viewType == TYPE_FOOTER) {
            MarginLayoutParams lp = new MarginLayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            TextView footerView = new TextView(context);
            footerView.setGravity(Gravity.CENTER);
            footerView.setText(context.getString(GuildResources.string.guild_recover_sort));
            footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            footerView.setTextColor(ContextCompat.getColorStateList(context, GuildResources.color.guild_orange_selector));
            int padding = DensityUtils.dipToPx(context, 15);
            int margin = DensityUtils.dipToPx(context, 10);
            lp.setMargins(margin, margin, margin, margin);
            footerView.setPadding(padding, padding, padding, padding);
            footerView.setLayoutParams(lp);
            footerView.setBackgroundColor(ContextCompat.getColor(context, GuildResources.color.white));
            // A footer click records a stat event with the current guild id, puts items back into
            // the original order and rebinds every row, which disables the footer again because
            // changed is now false.
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatManager.getInstance().track("btn_guildpartdeseq", "pamhpx_all", String.valueOf(GuildInfoManager.getInstance().getGuildId()));
                    restoreOriginalOrder();
                    notifyDataSetChanged();
                }
            });

            itemView = footerView;
        }

        return new SortModuleViewHolder(itemView, viewType);
    }

    /** 还原原始顺序 */
    private void restoreOriginalOrder() {
        changed = false;
        int newSize = items != null ? items.size() : 0;
        int oldSize = originalOrder != null ? originalOrder.size() : 0;
        int fromPosition;
        int toPosition;
        // For each position i, the loop scans the original keys and swaps item i with position j
        // whenever its key matches key j, then keeps checking the item now at i against later
        // keys. Example: items [B, A, C] with original [A, B, C]: at i = 0, B matches j = 1 and
        // the swap gives [A, B, C]; the later passes only swap items with themselves. Positions
        // beyond the shorter list are never swap targets.
        for (int i = 0; i < newSize; i++) {
            for (int j = 0; j < oldSize && j < newSize; j++) {
                if (items.get(i).key().equals(originalOrder.get(j))) {
                    fromPosition = i;
                    toPosition = j;
                    Collections.swap(items, fromPosition, toPosition);
                }
            }
        }
    }

    /**
     * 顺序是否改变过
     */
    public boolean isChanged() {
        return changed;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both positions are adapter positions, so they are shifted past the header before the
        // swap in items. On the first move only, the footer row is rebound so that it becomes
        // enabled.
        Collections.swap(items, toModulePosition(fromPosition), toModulePosition(toPosition));
        notifyItemMoved(fromPosition, toPosition);
        if (!changed) {
            changed = true;
            //Footer
            notifyItemChanged(getItemCount() - 1);
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The adapter position is mapped to a list index for the removal, but the adapter position
        // is what gets announced to the RecyclerView.
        items.remove(toModulePosition(position));
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;

        // Example: with three modules getItemCount is 5, so position 0 is the header, position 4
        // is the footer, and positions 1 to 3 are modules 0 to 2.
        if (position == 0) {
            type = TYPE_HEADER;
        } else if (position + 1 == getItemCount()) {
            type = TYPE_FOOTER;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        return size + 2;
    }

    @Override
    public void onBindViewHolder(final SortModuleViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            GuildModuleInfo item = items.get(toModulePosition(position));
            if (!TextUtils.isEmpty(item.title)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(item.title);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind; it starts a drag on the handle's first touch
            // and returns false so the touch is not consumed here.
            holder.dragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        requestDrag(holder);
                    }
                    return false;
                }
            });

            // 分割线模块显示图片
            if (item.moduleTypeId == 7) {
                holder.logoView.setVisibility(View.VISIBLE);
                holder.logoView.setImageURL(item.imageUrl);
            } else {
                holder.logoView.setVisibility(View.GONE);
            }

            if (item.viewTypeId == 3) {
                holder.eyeView.setVisibility(View.VISIBLE);
            } else {
                holder.eyeView.setVisibility(View.GONE);
            }

        } else if (viewType == TYPE_FOOTER) {
            // The footer is enabled, and so responds to clicks, only while changed is true.
            holder.itemView.setEnabled(changed);
        }
    }

    /**
     * 转换为公会模块列表中的位置
     */
    public int toModulePosition(int position) {
        // Subtracts the header row; position 0 maps to 0 rather than -1, and the footer position
        // maps one past the last module.
        return position == 0 ? 0 : position - 1;
    }
}

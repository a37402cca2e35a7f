/*
 * Backs a pickable list of guild members. Each row is bound to a GuildMemberBaseItemView with a
 * profile click that opens the member's business card and a checkbox click that runs either
 * single-choice or multi-choice logic. Checked state lives on each GuildMemberInfo's isChecked
 * flag. When a GuildMemberSelection is attached, that state is mirrored into it by ucId, and every
 * add or replace of items first refreshes the incoming items' flags from it. A checkbox click sets
 * the flag, asks the SelectionLimiter whether the new count fits, syncs the selection manager and
 * redraws the list.
 */
package cn.brivovia.guild.biz.management.member.pick;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.GuildBusinessCardFragment;
import cn.brivovia.guild.biz.management.member.model.GuildMemberBaseItemView;
import cn.brivovia.library.uilib.adapter.listadapter.AbsHolderAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.ViewHolder;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会成员列表Adapter
 *
 */
public class GuildMemberPickAdapter extends AbsHolderAdapter<GuildMemberInfo> {
    /**
     * Sentinel meaning no index or no limit; GuildMemberSelection.indexOfMember also returns it
     * when a member is not selected.
     */
    public static final int NO_POSITION = -1;

    /**
     * Decides which click listener bindCheckBoxListener installs, so a change takes effect for
     * rows bound afterwards; it is also pushed to the selection manager.
     */
    protected boolean singleChoice;
    /**
     * Both click listeners call this without a null check, so it must be set before the user can
     * tap a checkbox.
     */
    protected SelectionLimiter limitListener;

    /**
     * Optional; when null, getSelectedItems falls back to scanning isChecked flags and
     * getSelectedCount reports 0.
     */
    private GuildMemberSelection selectionManager;

    /**
     * 最大可选择成员个数
     */
    private int maxSelectableCount = 20;

    /**
     * 在设置了selectionLimit时，优先使用
     */
    protected int selectionLimit = NO_POSITION;

    /**
     * 上一个check的索引
     */
    protected int lastCheckedPosition = NO_POSITION;

    /**
     * 构造函数
     *
     * @param context context
     */
    public GuildMemberPickAdapter(Context context) {
        super(context, GuildResources.layout.guild_member_list_item_view);
    }

    public GuildMemberPickAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setSelectionManager(GuildMemberSelection selection) {
        // Copies the adapter's current single or multi mode into the manager, so the adapter's
        // mode replaces whatever the manager held.
        this.selectionManager = selection;
        this.selectionManager.setSingleMode(singleChoice);
    }

    public void setSelectionLimit(int limit) {
        this.selectionLimit = limit;
    }

    void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
        if (selectionManager != null) {
            selectionManager.setSingleMode(singleChoice);
        }
    }

    void setLimitListener(SelectionLimiter listener) {
        limitListener = listener;
    }

    @Override
    protected void bindView(ViewHolder holder, @NonNull GuildMemberInfo item, int position) {
        // The cast requires the layout passed to the constructor to inflate a
        // GuildMemberBaseItemView.
        GuildMemberBaseItemView itemView = (GuildMemberBaseItemView) holder.getConvertView();
        itemView.setUpCommonView(item);
        itemView.setChecked(item);
        bindUserInfoClickListener(itemView, position);
        updateDivider(itemView, position);
        bindCheckBoxListener(itemView, position);
    }

    public List<GuildMemberInfo> getSelectedItems() {
        if (selectionManager != null) {
            return selectionManager.getSelectedItems();
        } else {
            // Without a manager, the selection is only the current items whose isChecked flag is
            // set; a null or empty item list yields an empty list.
            List<GuildMemberInfo> list = new ArrayList<>();
            if (getItems() != null) {
                for (GuildMemberInfo item : getItems()) {
                    if (item.isChecked) {
                        list.add(item);
                    }
                }
            }
            return list;
        }
    }

    @Override
    public void setItems(List<GuildMemberInfo> items) {
        // Flags are set before super stores the items, so the first bind already shows members
        // picked earlier, matched by ucId, as checked.
        if (selectionManager != null) {
            selectionManager.refreshCheckedStates(items);
        }
        super.setItems(items);
    }

    @Override
    public void addAllItems(List<GuildMemberInfo> items) {
        if (selectionManager != null) {
            selectionManager.refreshCheckedStates(items);
        }
        super.addAllItems(items);
    }

    @Override
    public void addItemAt(int position, GuildMemberInfo item) {
        if (selectionManager != null) {
            selectionManager.refreshCheckedState(item);
        }
        super.addItemAt(position, item);
    }

    @Override
    public void addItem(GuildMemberInfo item) {
        if (selectionManager != null) {
            selectionManager.refreshCheckedState(item);
        }
        super.addItem(item);
    }

    @Override
    public void clearItems() {
        super.clearItems();
    }

    protected void updateDivider(GuildMemberBaseItemView itemView, int position) {
        // Hides the divider under the last row only; e.g. with 5 items, position 4 gets none and
        // positions 0 to 3 get one.
        if (getCount() - 1 == position) {
            itemView.setViewDivider(false);
        } else {
            itemView.setViewDivider(true);
        }
    }

    protected void bindCheckBoxListener(GuildMemberBaseItemView itemView, int position) {
        if (singleChoice) {
            // A new listener is created on every bind and captures the row position at bind time.
            itemView.setCheckBoxClickListener(new SingleChoiceClickListener(position));
        } else {
            itemView.setCheckBoxClickListener(new MultiChoiceClickListener(position));
        }
    }

    protected void bindUserInfoClickListener(GuildMemberBaseItemView view, final int position) {
        view.setUserInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the member up at click time by the position captured when the row was
                // bound.
                GuildMemberInfo member = getItem(position);

                Bundle bundle = new Bundle();
                bundle.putLong("ucid", member.ucId);
                Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), bundle);
            }
        });
    }

    /**
     * checkbox的点击监听
     */
    abstract class ChoiceClickListener implements View.OnClickListener {
        int position;

        public ChoiceClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            // onCheckedChanged decides the item's final flag and may refuse a check; the manager
            // is then updated from that flag rather than from the checkbox, so both agree.
            onCheckedChanged(checkBox, position, checkBox.isChecked());
            if (selectionManager != null) {
                selectionManager.updateSelection(getItem(position), getItem(position).isChecked, true);
            }
            // Rebinds every row through bindView, which hands each item to setChecked again, so
            // rows whose flags changed in code are redrawn.
            notifyDataSetChanged();
        }

        abstract void onCheckedChanged(CheckBox checkBox, int position, boolean isChecked);
    }

    protected class SingleChoiceClickListener extends ChoiceClickListener {

        public SingleChoiceClickListener(int position) {
            super(position);
        }

        @Override
        void onCheckedChanged(CheckBox checkBox, int position, boolean isChecked) {
            getItem(position).isChecked = checkBox.isChecked();
            if (checkBox.isChecked()) {
                // Unchecks every other row, so a pick restored after the list was reloaded or
                // re-sorted does not stay checked.
                for (int i = 0; i < getCount(); i++) {
                    if (i != position) {
                        getItem(i).isChecked = false;
                    }
                }
                // In single choice the limiter is told a count of 1 after a check and 0 after an
                // uncheck, against a limit of 1, and its answer is ignored.
                limitListener.canSelect(position, 1, 1);
            } else {
                limitListener.canSelect(position, 0, 1);
            }
            lastCheckedPosition = position;
        }
    }

    protected class MultiChoiceClickListener extends ChoiceClickListener {
        public MultiChoiceClickListener(int position) {
            super(position);
        }

        @Override
        void onCheckedChanged(CheckBox checkBox, int position, boolean isChecked) {

            // E.g. a selectionLimit of NO_POSITION gives 20 (the default maximum), 5 gives 5 and
            // 30 gives 20.
            int limit = clampSelectionLimit(selectionLimit);
            // Counts the manager's selection before this click is applied, since the manager is
            // updated only after onCheckedChanged returns.
            int selectionCount = getSelectedCount();

            if (checkBox.isChecked()) {
                // The count passed is the prospective one: with 3 already selected the limiter is
                // asked about 4, and a false answer leaves the item unchecked.
                if (!limitListener.canSelect(position, ++selectionCount, limit)) {
                    getItem(position).isChecked = false;
                } else {
                    getItem(position).isChecked = true;
                }
            } else {
                // On uncheck the limiter is told the reduced count, e.g. 3 becomes 2, and its
                // answer is ignored because unchecking is always applied.
                selectionCount--;
                getItem(position).isChecked = false;
                limitListener.canSelect(position, selectionCount, limit);
            }
        }
    }

    public int getSelectedCount() {
        if (selectionManager == null) {
            return 0;
        }
        // Copies the manager's list only to count it.
        return selectionManager.getSelectedItems().size();
    }

    /**
     * 返回满足选择条件的值，若limit不为NO_POSITION，则取该值与可选择的最大数中的较小者；
     * 反之返回可选择的最大数
     *
     * @param limit 选择器上限
     * @return 分析之后的选择器上限
     */
    public int clampSelectionLimit(int limit) {
        return (limit != NO_POSITION) ? Math.min(limit, getMaxSelectableCount()) : getMaxSelectableCount();
    }

    /**
     * 设置允许选中的最大数目
     *
     * @param maxSelectableCount 允许选中的最大数目
     */
    public void setMaxSelectableCount(int maxSelectableCount) {
        this.maxSelectableCount = maxSelectableCount;
    }

    /**
     * @return 允许选中的最大数目
     */
    public int getMaxSelectableCount() {
        return maxSelectableCount;
    }


    /**
     * 限制选取个数的监听
     */
    public interface SelectionLimiter {

        /**
         * 检查当前position状态是否允许用户再点击选择
         *
         * @param position position
         * @return true if user can select
         */
        boolean canSelect(int position, int newSelectionCount, int selectionLimit);
    }

}

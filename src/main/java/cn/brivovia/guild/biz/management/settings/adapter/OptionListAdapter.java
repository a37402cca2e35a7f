/*
 * Shows OptionEntity rows as a label plus a check box, keeping the selection in SelectableAdapter.
 * The constructor passes mode 1 and a maximum count of one before the items. selectByValue marks a
 * row by matching its value. getView restyles each row from isChecked on every bind and sends row
 * clicks to the inherited onItemClick.
 */
package cn.brivovia.guild.biz.management.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.uilib.adapter.listadapter.SelectableAdapter;
import cn.brivovia.modules.guild.model.management.settings.pojo.OptionEntity;

import java.util.List;

public class OptionListAdapter extends SelectableAdapter<OptionEntity> {

    public OptionListAdapter(List<OptionEntity> items, Context context) {
        super(context);
        setMode(1);
        setMaxCount(1);
        setItems(items);
    }

    /**
     * Scans from index 0 and checks only the first row whose value equals the argument, because of
     * the break. Null rows are skipped. Nothing changes when the list is null or no row matches.
     */
    public void selectByValue(Object value) {
        if (getItems() == null) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            OptionEntity option = (OptionEntity) getItems().get(i);
            if (option != null && option.getValue().equals(value)) {
                setCheckedPosition(i);
                break;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View contentView;
        // A row is inflated only when no view is offered for reuse. The holder kept as the view's
        // tag lets a recycled row skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(getContext()).inflate(GuildResources.LayoutRes.guild_option_list_item, null);
            holder.contentView = (TextView) contentView.findViewById(GuildResources.IdRes.tv_content);
            holder.checkBox = (CheckBox) contentView.findViewById(GuildResources.IdRes.cb_select);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            contentView = convertView;
        }
        OptionEntity item = getItem(position);
        if (item != null) {
            holder.contentView.setText(item.getLabel());
            // The listener is set again on every bind, so a recycled view reports the position it
            // now shows, not the one it was created for.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, v);
                }
            });
            /**
             * 是否选中
             */
            boolean isChecked = isChecked(position);
            holder.checkBox.setChecked(isChecked);
            // Unchecked rows hide the check box with GONE, so only selected rows show it. The
            // label colour switches on the same flag.
            holder.checkBox.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            int contentColorId = isChecked ? GuildResources.ColorRes.comment_dialog_btn_color : GuildResources.ColorRes.home_page_720p_text_color_1;
            holder.contentView.setTextColor(getContext().getResources().getColor(contentColorId));
        }
        return contentView;
    }

    public class ViewHolder {
        TextView contentView;
        CheckBox checkBox;
    }

}

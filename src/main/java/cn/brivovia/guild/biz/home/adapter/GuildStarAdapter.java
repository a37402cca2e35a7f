/*
 * Renders a grid of stars, drawing each entry's logo and name, with the last position drawn as an
 * add button instead of its own data. The editable and add-enabled flags are read in getView, so
 * their setters redraw the whole grid. Rows reuse their views through a StarViewHolder kept in the
 * view's tag.
 */
package cn.brivovia.guild.biz.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.modules.guild.model.home.pojo.Star;

import java.util.List;

/**
 * 会长团列表Adapter
 */
public class GuildStarAdapter extends BaseListAdapter<Star> {
    private static final String TAG = "h";

    /**
     * 是否处于编辑状态
     */
    private boolean editable = false;

    /**
     * 是否允许点击添加按钮
     */
    private boolean addEnabled = false;

    /**
     * adapter mode
     */
    private int mode = 1;

    public GuildStarAdapter(List<Star> objects, Context context) {
        super(objects, context);
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * 设置编辑状态
     *
     * @param editable 是否可编辑状态
     */
    public void setEditable(boolean editable) {
        // Rows read this flag in getView, so the refresh below is what makes edit marks appear or
        // vanish on rows already on screen.
        this.editable = editable;
        notifyDataSetChanged();
    }

    public boolean isAddEnabled() {
        return addEnabled;
    }

    /**
     * 设置"添加"按钮可用状态
     *
     * @param addEnabled 是否可用
     */
    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Unlike the other setters this does not call notifyDataSetChanged, and getView never reads
     * mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The position must be valid for the list from getItems, or List.remove throws; after removal,
     * whatever entry is now last is the one drawn as the add button.
     */
    public void removeItem(int position) {
        getItems().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StarViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new StarViewHolder();
            // Inflated with no parent, so the item layout's own root layout params are not
            // applied.
            convertView = LayoutInflater.from(getContext2()).inflate(GuildResources.LayoutRes.guild_settle_game_gridview_item_layout, null);

            viewHolder.icon = (NGImageView) convertView.findViewById(GuildResources.IdRes.iv_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(GuildResources.IdRes.tv_name);
            viewHolder.editMark = convertView.findViewById(GuildResources.IdRes.iv_editable);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StarViewHolder) convertView.getTag();
        }
        // A null entry leaves a recycled view showing whatever it last displayed.
        Star info = getItems().get(position);

        if (info != null) {
            // The last slot never shows its Star's name or logo; an empty URL clears any logo left
            // on a recycled view.
            if (position == getCount() - 1) {
                //添加按钮
                viewHolder.editMark.setVisibility(View.GONE);
                viewHolder.icon.setImageURL("");
                viewHolder.nameView.setText(GuildResources.StringRes.add_star);

                // Disabling the icon is how the add action is turned off while addEnabled is
                // false.
                viewHolder.icon.setEnabled(isAddEnabled());

            } else {
                viewHolder.editMark.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
                viewHolder.nameView.setText(info.userName);
                viewHolder.icon.setImageURL(info.logoUrl);
                // Called on every bind of a star row, so recycled views get the long-press copy
                // handler set again.
                TextCopyHelper.addCopyOnLongPress(viewHolder.nameView);
            }
        }
        return convertView;
    }

    class StarViewHolder {
        private View editMark;
        private NGImageView icon;
        private TextView nameView;
    }

}

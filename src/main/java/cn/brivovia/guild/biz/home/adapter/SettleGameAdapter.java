/*
 * Feeds a grid of Spoke entries in which the cell at the last position is always an add cell, not
 * a member. That cell shows the add_spoke label and an empty image, and its image's enabled state
 * follows addEnabled. Every other cell shows the spoke's name and logo, with the name copyable by
 * long press, and the view found by iv_editable is shown only in edit mode. The two mode setters
 * refresh the grid at once.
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
import cn.brivovia.modules.guild.model.home.pojo.Spoke;

import java.util.List;

public class SettleGameAdapter extends BaseListAdapter<Spoke>
{
    private static final String TAG = "g";

    private boolean editMode = false;
    private boolean addEnabled = false;
    private int columnCount = 1;

    public SettleGameAdapter(List<Spoke> items, Context context) {
        super(items, context);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isAddEnabled() {
        return addEnabled;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
        notifyDataSetChanged();
    }

    /**
     * Returns the position that getView renders as the add cell.
     */
    public int getLastPosition() {
        return getCount() - 1;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Removes the entry through getItems() and redraws the grid; positions after it shift down by
     * one, and the add cell stays last.
     */
    public void removeItem(int position) {
        getItems().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {

        SettleGameViewHolder settleGameViewHolder;

        if (view == null) {
            settleGameViewHolder = new SettleGameViewHolder();
            view = LayoutInflater.from(getContext2()).inflate(GuildResources.layout.guild_settle_game_gridview_item_layout, null);
            settleGameViewHolder.imageView = (NGImageView) view.findViewById(GuildResources.id.iv_icon);
            settleGameViewHolder.nameView = (TextView) view.findViewById(GuildResources.id.tv_name);
            settleGameViewHolder.dividerView = view.findViewById(GuildResources.id.iv_editable);
            view.setTag(settleGameViewHolder);
        } else {
            settleGameViewHolder = (SettleGameViewHolder) view.getTag();
        }

        Spoke spoke = getItems().get(position);
        // A null entry, the last one included, leaves the reused cell as it was, so the add cell
        // needs a non-null placeholder at the end of the list.
        if(null != spoke )
        {
            // Example: when getCount() is 4, positions 0 to 2 show members and position 3 shows
            // the add cell, ignoring the name and logo of the Spoke stored there.
            if (position == getCount() - 1) {
                settleGameViewHolder.dividerView.setVisibility(View.GONE);
                settleGameViewHolder.imageView.setImageURL("");
                settleGameViewHolder.nameView.setText(GuildResources.string.add_spoke);
                settleGameViewHolder.imageView.setEnabled(isAddEnabled());
            } else {
                settleGameViewHolder.dividerView.setVisibility(isEditMode() ? View.VISIBLE: View.GONE);
                settleGameViewHolder.nameView.setText(spoke.userName);

                settleGameViewHolder.imageView.setImageURL(spoke.logoUrl);
                TextCopyHelper.addCopyOnLongPress(settleGameViewHolder.nameView);
            }
        }

        return view;
    }

    class SettleGameViewHolder
    {
        private NGImageView imageView;
        private TextView nameView;
        private View dividerView;
    }
}

/*
 * Grid adapter for a list of games whose final item is a dedicated add cell rather than a game.
 * getView binds each recycled cell through GridViewHolder. The last position gets the add label,
 * with its icon enabled according to addEnabled, and every other position gets the game's name,
 * logo and an edit badge shown only while editable is true. The editable and addEnabled setters
 * redraw the grid, and removeItemAt edits the backing list in place.
 */
package cn.brivovia.guild.biz.management.settlegame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import java.util.List;

public class GameGridAdapter extends BaseListAdapter<GuildGameInfo> {
	
	@SuppressWarnings("unused")
	private static final String TAG = "b";
	
	/**
	 * When true, every game cell except the add cell shows its edit badge.
	 */
	private boolean editable = false;
	
	/**
	 * Only controls whether the add cell's icon is enabled; the add cell is drawn either way.
	 */
	private boolean addEnabled = false;
	
	/**
	 * Set to 1 in the constructor; setDisplayMode stores a new value without redrawing, and
	 * getView does not read it.
	 */
	private int displayMode ;
	
	public GameGridAdapter(List<GuildGameInfo> records, Context context) {
        super(records, context);
        displayMode = 1;
    }
	
	public boolean isEditable() {
		return editable;
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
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
	 * The add cell is always the last item, so with 5 items it sits at 4; an empty list gives -1.
	 */
	public int getAddItemPosition() {
		return getCount() - 1;
	}
	
	public int getDisplayMode() {
		return displayMode;
	}
	
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}
	
	public void removeItemAt (int position){
		// Only positions strictly between 0 and the add cell are removed, so with 5 items only 1
		// to 3 qualify; any other position, or a null list, leaves the data alone but still
		// refreshes.
		if (getItems() != null && position > 0 && position < getAddItemPosition()){
			getItems().remove(position);
		}
		notifyDataSetChanged();
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		GridViewHolder gridViewHolder = null;
		if (convertView == null) {
			gridViewHolder = new GridViewHolder();
			convertView = LayoutInflater.from(getContext2()).inflate(GuildResources.LayoutRes.guild_settle_game_gridview_item_layout,
					null);
			
			gridViewHolder.iconView = (NGImageView)convertView.findViewById(GuildResources.IdRes.iv_icon);
			gridViewHolder.nameView = (TextView)convertView.findViewById(GuildResources.IdRes.tv_name);
			
			gridViewHolder.editIcon = convertView.findViewById(GuildResources.IdRes.iv_editable);

			convertView.setTag(gridViewHolder);
		} else {
			gridViewHolder = (GridViewHolder) convertView.getTag();
		}
		
		GuildGameInfo gameInfo = (GuildGameInfo) getItems().get(position);
		if (gameInfo != null) {
			// The last position is drawn as the add cell even though it holds a GuildGameInfo;
			// that item's name and logo are ignored.
			int lastPosition = getCount() - 1;
			if(position == lastPosition){
				gridViewHolder.editIcon.setVisibility(View.GONE);
				gridViewHolder.nameView.setText(GuildResources.StringRes.add_settled_game);
                // Clearing the URL drops any logo left over from a recycled game cell.
                gridViewHolder.iconView.setImageURL("");
                gridViewHolder.iconView.setEnabled(isAddEnabled());
			}else{
				// Recycled views keep their earlier visibility, so each bind sets the badge
				// explicitly.
				gridViewHolder.editIcon.setVisibility(isEditable() ? View.VISIBLE : View.GONE);

				gridViewHolder.nameView.setText(gameInfo.name);
                gridViewHolder.iconView.setImageURL(gameInfo.logoUrl, GuildResources.DrawableRes.default_icon_9u);

                TextCopyHelper.addCopyOnLongPress(gridViewHolder.nameView);
			}
		}
        return convertView;
    }
	
	class GridViewHolder {
		private NGImageView iconView;
		private TextView nameView;
		private View editIcon;
	}
	
}

/*
 * Selectable list adapter for games grouped into catalog sections, where each section id is the
 * hash code of a row's categoryTypeId string. A header appears only on the first row in the list
 * with a given category, so rows of one category need to be adjacent for the header to sit above
 * all of them. Header title and intro are looked up in two maps keyed by category string.
 * Selection mode and checked state come from SelectableAdapter: each bind wires row and checkbox
 * clicks to onItemClick and restores the check from isChecked, except state-1 rows under
 * multi-select, which show a state label instead.
 */
package cn.brivovia.guild.biz.management.settlegame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.SelectableAdapter;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 带区数据的适配器
 */
public class SectionedGameAdapter<T extends GuildGameInfo> extends SelectableAdapter<T> implements SectionIndexer{
	/**
	 * Maps a catalog key to its header title; the key "0" holds a format string that receives the
	 * item count.
	 */
	private HashMap<String,String> catalogTitleMap;
	/**
	 * Maps a catalog key to its header intro; a catalog missing here gets an empty intro.
	 */
	private HashMap<String,String> catalogIntroMap;

    public SectionedGameAdapter(List<T> items, Context context, int selectionMode) {
        super(context);
        // The mode stored here is what isSingleMode reports later, deciding whether state-1 rows
        // can be selected.
        setMode(selectionMode);
        setItems(items);
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    GuildResources.LayoutRes.guild_settle_game_pick_listview_item_layout, null);
            vh.blankView = convertView.findViewById(GuildResources.IdRes.v_blank);
            vh.catalogLayout = convertView.findViewById(GuildResources.IdRes.ll_catalog);
            vh.catalogTitle = (TextView) convertView.findViewById(GuildResources.IdRes.tv_catalog);
            vh.catalogIntro = (TextView) convertView.findViewById(GuildResources.IdRes.tv_catalog_intro);
            vh.iconView = (NGImageView) convertView.findViewById(GuildResources.IdRes.iv_icon);
            vh.nameView = (TextView) convertView.findViewById(GuildResources.IdRes.tv_name);
            vh.stateView = (TextView) convertView.findViewById(GuildResources.IdRes.tv_state);
            vh.checkBox = (CheckBox) convertView.findViewById(GuildResources.IdRes.cb_select);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final GuildGameInfo gameInfo = (GuildGameInfo) getItems().get(position);
        if (gameInfo != null) {

        	// Header binding runs on every bind because a recycled view may still show another
        	// row's header.
        	bindCatalogHeader(vh, position);

        	bindSelectState(convertView,vh,gameInfo.state,position);

            vh.nameView.setText(gameInfo.name);
            vh.iconView.setImageURL(gameInfo.logoUrl);

            TextCopyHelper.addCopyOnLongPress(vh.nameView);
        }
        return convertView;
    }
    
    public HashMap<String, String> getCatalogTitleMap() {
		// Created lazily with capacity 3 so callers can fill the returned map directly instead of
		// calling the setter.
		if (catalogTitleMap == null) {
			catalogTitleMap = new HashMap<>(3);
		}
		return catalogTitleMap;
	}

	public void setCatalogTitleMap(HashMap<String, String> catalogTitleMap) {
		this.catalogTitleMap = catalogTitleMap;
	}

	public HashMap<String, String> getCatalogIntroMap() {
		if (catalogIntroMap == null) {
			catalogIntroMap = new HashMap<>(3);
		}
		return catalogIntroMap;
	}

	public void setCatalogIntroMap(HashMap<String, String> catalogIntroMap) {
		this.catalogIntroMap = catalogIntroMap;
	}

	@Override
    public Object[] getSections() {
        // No section objects are exposed; section ids are hash codes, not indexes into this array.
        return new Object[0];
    }

    /**
     * Sections are identified by the hash code of each item's categoryTypeId.
     * @param sectionIndex hash code of a categoryTypeId
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first row whose category hashes to sectionIndex, or -1 when
        // none does; for categories [a, a, b], b's hash gives position 2.
        for (int i = 0; i < getCount(); i++) {
        	if (getItems().get(i).categoryTypeId.hashCode() == sectionIndex){
        		return i;
        	}
        }
        return -1;
    }

    /**
     * Returns the hash code of the item's categoryTypeId.
     */
    @Override
    public int getSectionForPosition(int position) {
    	// A null item or null categoryTypeId throws NullPointerException here.
    	return getItems().get(position).categoryTypeId.hashCode();
    }
    
    public int toSectionId(String catalog) {
		return catalog.hashCode();
    }
    
    private String findCatalogIntro(int sectionIndex) {
    	// Keys are matched by hash code, so a key must equal the item's categoryTypeId string for
    	// its intro to be found.
    	for (HashMap.Entry<String, String> e : getCatalogIntroMap().entrySet()) {
    		if (toSectionId(e.getKey()) == sectionIndex) {
    			return e.getValue();
    		}
    	}
    	
    	return "";
    }

    private String findCatalogTitle(int sectionId) {
    	for (HashMap.Entry<String, String> e : getCatalogTitleMap().entrySet()) {
    		if (toSectionId(e.getKey()) == sectionId) {
    			// For the "0" catalog the title is a format string filled with getCount(); for
    			// example, "%d games" with 12 rows gives "12 games".
    			if ("0".equals(e.getKey())) {
        			return String.format(e.getValue(), getCount());
        		} else {
                    return e.getValue();
                }
    		}
    	}
    	
    	return "";
    }

    private void bindSelectState(View convertView,ViewHolder vh,int state,final int position){
        // With state 1 in multi-select mode the row shows the state label instead of a checkbox,
        // and the row click listener is cleared in this branch.
        if(state == 1 && !isSingleMode()){
            // Clearing the listener stops a recycled view from keeping a click handler bound to an
            // earlier row.
            convertView.setOnClickListener(null);
            vh.stateView.setVisibility(View.VISIBLE);
            vh.checkBox.setVisibility(View.GONE);
        }else{
            vh.stateView.setVisibility(View.GONE);
            vh.checkBox.setVisibility(View.VISIBLE);
            final CheckBox checkBox = vh.checkBox;
            // A row click passes the checkbox so onItemClick can update it, while the checkbox's
            // own click passes itself; both use the position captured at bind time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, checkBox);
                }
            });
            vh.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, v);
                }
            });
            // Re-applied from the adapter because a recycled CheckBox may still carry another
            // row's check.
            vh.checkBox.setChecked(isChecked(position));
        }
    }

    private void bindCatalogHeader(ViewHolder vh,int position){
        int catalogId = getSectionForPosition(position);
        // A header shows only on the first row of its section; at list position 0 the blank spacer
        // above the header is hidden.
        if (position == getPositionForSection(catalogId)) {
            vh.blankView.setVisibility(View.VISIBLE);
            vh.catalogLayout.setVisibility(View.VISIBLE);
            if (position == 0) {
                vh.blankView.setVisibility(View.GONE);
            }
            vh.catalogTitle.setText(findCatalogTitle(catalogId));
            vh.catalogIntro.setText(findCatalogIntro(catalogId));
        } else {
            vh.blankView.setVisibility(View.GONE);
            vh.catalogLayout.setVisibility(View.GONE);
        }
    }

    protected class ViewHolder {
        View blankView;
        View catalogLayout;
        TextView catalogTitle;
        TextView catalogIntro;
        NGImageView iconView;
        TextView nameView;
        TextView stateView;
        CheckBox checkBox;
    }
}

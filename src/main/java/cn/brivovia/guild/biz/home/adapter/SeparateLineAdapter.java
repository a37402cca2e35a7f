/*
 * Fills a list with separator rows from a list of image URL strings. A non-empty URL is loaded
 * into the row's image, while a null or empty entry is shown by inflating a separate selector
 * layout instead.
 */
package cn.brivovia.guild.biz.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;

import java.util.List;

/**
 * 分割线
 */
public class SeparateLineAdapter extends BaseListAdapter<String> {
    private static final String TAG = "f";

    public SeparateLineAdapter(List<String> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        SeparateLineViewHolder spokeViewHolder;

        // Views from the selector layout carry no tag, so when one comes back for reuse it is
        // treated like a missing view and the image layout is inflated again.
        if (view == null || view.getTag() == null) {
            spokeViewHolder = new SeparateLineViewHolder();
            view = LayoutInflater.from(getContext2()).inflate(GuildResources.layout.guild_separateline_item_layout, null);
            spokeViewHolder.imageView = (NGImageView) view.findViewById(GuildResources.id.iv_guild_sparateline);
            view.setTag(spokeViewHolder);
        } else {
            spokeViewHolder = (SeparateLineViewHolder) view.getTag();
        }

        // This branch returns the newly inflated selector view in place of the tagged one.
        if ("".equals(getItems().get(position)) || getItems().get(position) == null) {
            view = LayoutInflater.from(getContext2()).inflate(GuildResources.layout.guild_separateline_selector, null);
        }else {
            spokeViewHolder.imageView.setImageURL(getItems().get(position));
        }
        return view;
    }

    class SeparateLineViewHolder {
        private NGImageView imageView;
    }

}

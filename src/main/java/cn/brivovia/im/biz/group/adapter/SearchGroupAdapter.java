/*
 * Displays group search results as rows with avatar, name, an official-game label, summary, a
 * member count with an optional nearby distance, and a join button. setResults swaps in the list
 * and refreshes. getView inflates a row on first use, caches its views in a SearchResultHolder and
 * rebinds them from getResult. One internal click listener serves every join button: each bind
 * tags the button with its SearchGroupInfo, and a click forwards that result to the
 * SearchItemClickListener if one is set. A single TouchSpanBuilder is reused and cleared before
 * each of the two spans a row needs.
 */
package cn.brivovia.im.biz.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;

import java.util.Collections;
import java.util.List;

/**
 * 群搜索结果适配器
 */
public class SearchGroupAdapter extends BaseAdapter {
    /**
     * Results at or beyond this distance, or with a negative distance, show no nearby marker.
     */
    public static final int NEARBY_RANGE_METERS = 10000; // meters
    private Context context;

    public interface SearchItemClickListener {
        public void onItemClick(@NonNull View view, @NonNull SearchGroupInfo searchResult);
    }

    private LayoutInflater inflater;
    private List<SearchGroupInfo> results = Collections.emptyList();
    private SearchItemClickListener listener;
    private boolean showJoinButton = false;
    private TouchSpanBuilder spanBuilder;

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the result bound to the button at its last rebind; a click is dropped
            // when no listener is set or the tag is null.
            SearchGroupInfo clickedResult = (SearchGroupInfo) v.getTag();
            if (listener != null && clickedResult != null) {
                listener.onItemClick(v, clickedResult);
            }
        }
    };

    public SearchGroupAdapter(@NonNull Context context) {
        this.inflater = LayoutInflater.from(context);
        this.spanBuilder = new TouchSpanBuilder(context);
        this.context = context;
    }

    public boolean getShowJoinButton() {
        return showJoinButton;
    }

    /**
     * Does not refresh the list, so rows already shown keep their button visibility until they are
     * bound again.
     */
    public void setShowJoinButton(boolean showJoinButton) {
        this.showJoinButton = showJoinButton;
    }

    public SearchItemClickListener getListener() {
        return listener;
    }

    public void setListener(SearchItemClickListener listener) {
        this.listener = listener;
    }

    public void setResults(List<SearchGroupInfo> searchResults) {
        if (searchResults != null) {
            this.results = searchResults;
        } else {
            this.results = Collections.emptyList();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    public SearchGroupInfo getResult(int position) {
        // Positions outside the list give null rather than an exception.
        if (position >= 0 && position < results.size()) {
            return results.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        SearchGroupInfo result = getResult(position);
        if (result != null) {
            return result.getId();
        } else {
            // Out-of-range positions get id 0.
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(ImResourceIds.LayoutIds.im_group_search_result_list_item, parent, false);
            holder = new SearchResultHolder(convertView);
            // Set once per inflated row; the tag set on each bind below tells the shared listener
            // which result the button shows.
            holder.joinButton.setOnClickListener(itemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }

        SearchGroupInfo searchResult = getResult(position);

        holder.titleView.setText(searchResult.getName());

        spanBuilder.clear();
        if (isGameOfficialGroup(searchResult)) {
            spanBuilder.append(" ").appendImage(LabelDrawableFactory.createLabel(context.getString(ImResourceIds.StringIds.offical_game_group_tip), ImResourceIds.ColorIds.label_orange), 1);
        }
        // The label span is handed to the view before the builder is cleared again for the
        // member-count line.
        holder.labelView.setText(spanBuilder.build());

        if (!TextUtils.isEmpty(searchResult.getSummary())) {
            holder.summaryView.setText(searchResult.getSummary());
            holder.summaryView.setVisibility(View.VISIBLE);
        } else {
            holder.summaryView.setVisibility(View.GONE);
        }

        spanBuilder.clear();
        spanBuilder.append(String.valueOf(searchResult.getTotalMember())).append('/').append(String.valueOf(searchResult.getMemberLimit()));
        // E.g. a distance of 2500 passes this check and appends the nearby icon and the text <3km
        // after the count; a distance of 10000 or -1 adds nothing.
        if (searchResult.getDistance() >= 0 && searchResult.getDistance() < NEARBY_RANGE_METERS) {
            spanBuilder.append(' ')
                    .appendImage(ImResourceIds.DrawableIds.icon_nearby_mini, 1)
                    .setTextColor(ImResourceIds.ColorIds.color_ff65b70b)
                    .append(formatDistance(searchResult.getDistance()));
        }
        holder.infoView.setText(spanBuilder.build());
        holder.logo.setImageURL(searchResult.getAvatar(), ImResourceIds.DrawableIds.logo_default_group, ImResourceIds.DrawableIds.default_pic);

        holder.joinButton.setTag(searchResult);
        holder.joinButton.setVisibility(showJoinButton ? View.VISIBLE : View.GONE);
        holder.joinButton.setText(searchResult.isJoined() ? ImResourceIds.StringIds.joined : ImResourceIds.StringIds.join);
        // Groups already joined show the joined text on a disabled button, so it cannot be tapped
        // again.
        holder.joinButton.setEnabled(!searchResult.isJoined());

        return convertView;
    }

    public boolean isGameOfficialGroup(SearchGroupInfo searchResult) {
        // True only for type 1 with subtype 2 or 3; every other combination shows no label.
        if (searchResult.getType() == 1 && (searchResult.getSubType() == 2 || searchResult.getSubType() == 3)) {
            return true;
        } else {
            return false;
        }
    }

    private static String formatDistance(int distanceMeters) {
        // Integer division rounds down and then one is added, so the shown bound is always above
        // the distance: 999 gives <1km, 2500 gives <3km, 9999 gives <10km.
        return "<" + (distanceMeters / 1000 + 1) + "km";
    }

    static class SearchResultHolder {
        NGImageView logo;
        TextView titleView;
        TextView summaryView;
        TextView infoView;
        NGBorderButton joinButton;   // 加入按钮
        TextView labelView;

        SearchResultHolder(View group) {
            titleView = (TextView) group.findViewById(ImResourceIds.ResourceIds.title);
            summaryView = (TextView) group.findViewById(ImResourceIds.ResourceIds.summary);
            infoView = (TextView) group.findViewById(ImResourceIds.ResourceIds.info);
            logo = (NGImageView) group.findViewById(ImResourceIds.ResourceIds.logo);
            joinButton = (NGBorderButton) group.findViewById(ImResourceIds.ResourceIds.button);
            labelView = (TextView) group.findViewById(ImResourceIds.ResourceIds.tv_group_label);
        }
    }
}

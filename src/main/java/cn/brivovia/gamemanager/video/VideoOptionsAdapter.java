/*
 * Backs a list of resolution choices, one row per ResolutionItem, showing the resolution's display
 * name. A row is drawn in a highlight color when its item is marked selected and in white
 * otherwise. Both colors are resolved once from the application resources at construction. Rows
 * reuse recycled views through a ViewHolder kept in the view's tag.
 */
package cn.brivovia.gamemanager.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.video.parcel.ResolutionItem;
import cn.brivovia.gamemanager.video.resolution.VideoResolution;

import java.util.ArrayList;

import elritia.wk.R;

public final class VideoOptionsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ResolutionItem> items;
	private int whiteColor;
	private int highlightColor;

	/**
	 * Delegates to getItemAt, so a position outside the list throws.
	 */
	@Override
	public final Object getItem(int i) {
		return getItemAt(i);
	}

	public VideoOptionsAdapter(Context context,
			ArrayList<ResolutionItem> optionsList) {
		this.context = context;
		this.items = optionsList;
		AfuBaseApplication application = BrivoViaClientApplication
				.getUpgradedApplication();
		whiteColor = application.getResources().getColor(R.color.white);
		highlightColor = application.getResources().getColor(
				R.color.color_f67B29);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty and shows no rows; getItemAt itself has no null check.
		return null != items ? items.size() : 0;
	}

	public final ResolutionItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and tagged only when no recycled view is given; a recycled row
		// must carry the ViewHolder tag set here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.video_options_item_view, parent, false);

			holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.options_tv);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final ResolutionItem it = getItemAt(position);
		holder.label.setText(VideoResolution.getResolutionName(it.resolution));
		// The color is set on every bind, because a recycled row may still carry the highlight of
		// an earlier selected item.
		holder.label.setTextColor(it.selected ? highlightColor : whiteColor);
		return convertView;
	}

	static final class ViewHolder {
		TextView label;
	}
}

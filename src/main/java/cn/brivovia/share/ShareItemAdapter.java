/*
 * Feeds ShareItem entries to the share grid, drawing each as an icon button above its name.
 * ShareItemClickListener uses getShareItem to map a tapped position back to its channel id and
 * scene.
 */
package cn.brivovia.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.brivovia.library.util.UiUtils;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * The adapter keeps the caller's list itself, so later changes to that list show up in getCount
 * and getView.
 */
public final class ShareItemAdapter extends BaseAdapter {
    private ArrayList<ShareItem> items;
    private Context context;

    public ShareItemAdapter(Context context, ArrayList<ShareItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getShareItem(i);
    }

    public final ShareItem getShareItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell items apart; clicks go by position.
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        final ShareItem item = items.get(i);
        // A recycled view is reused as it is, and only a missing view is inflated, with no parent.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.share_item, null);
        }
        Button iconBtn = (Button) view.findViewById(R.id.icon);
        TextView nameText = (TextView) view.findViewById(R.id.name);
        // The icon is set as the button's background, not as its content.
        UiUtils.setBackgroundCompat(iconBtn, DrawableHelper.getDrawable(context, item.iconRes));
        nameText.setText(item.name);
        return view;
    }
}

/*
 * Lists guild positions as tappable rows where at most one is enabled at a time; the enabled flag
 * lives on the PositionInfo objects themselves. A tap toggles the tapped item, clears every other
 * item, redraws, and reports the tapped item to the SelectionListener. getSelected returns the
 * first enabled entry.
 */
package cn.brivovia.guild.biz.management.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.authority.model.PositionInfo;

import java.util.ArrayList;
import java.util.List;

public class PositionAdapter extends BaseAdapter {
    private Context context;
    /**
     * setPositions clears and refills this list rather than keeping the caller's list. The
     * PositionInfo objects themselves are shared, so flag changes made here are visible to whoever
     * holds them, and getPositions hands out this list directly.
     */
    private List<PositionInfo> positions = new ArrayList<PositionInfo>();
    private SelectionListener listener;

    public PositionAdapter(Context context) {
        this.context = context;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public List<PositionInfo> getPositions() {
        return positions;
    }

    /**
     * A null infoList leaves the adapter empty.
     */
    public void setPositions(List<PositionInfo> infoList) {
        this.positions.clear();
        addPositions(infoList);
    }

    private void addPositions(List list) {
        if (list != null) {
            this.positions.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return positions == null ? 0 : positions.size();
    }

    @Override
    public Object getItem(int position) {
        return getPosition(position);
    }

    public PositionInfo getPosition(int position) {
        // An out-of-range position yields null instead of throwing; both the click handler and the
        // bind code check for that.
        if (position >= getCount() || position < 0) return null;
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PositionViewHolder holder = null;

        if (convertView == null) {
            holder = new PositionViewHolder();
            convertView = LayoutInflater.from(context).inflate(GuildResources.layout.postion_item, null);

            holder.titleLayout = convertView.findViewById(GuildResources.id.layout_title);
            holder.titleText = (TextView) convertView.findViewById(GuildResources.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }
        // Set on every bind, so the handler uses this call's position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PositionInfo info = getPosition(position);
                if (info != null) {
                    // Because this toggles, tapping the selected row again deselects it. With A
                    // enabled, tapping B enables B, and selectOnly(1) disables A. Tapping B again
                    // leaves nothing enabled, and getSelected returns null.
                    info.setEnabled(!info.isEnabled());
                }

                selectOnly(position);
                notifyDataSetChanged();

                if (listener != null) {
                    // The listener gets the tapped item whether it ended up enabled or disabled,
                    // so the receiver has to check isEnabled.
                    listener.onSelected(info);
                }
            }
        });

        PositionInfo info = getPosition(position);
        if (info != null) {
            holder.titleText.setText(info.getPositionName());
            // Text colour and background are both set on every bind from isEnabled, so a recycled
            // row never keeps the previous item's highlight.
            holder.titleText.setTextColor(info.isEnabled() ? context.getResources().getColor(GuildResources.color.orange_text) : context.getResources().getColor(GuildResources.color.nav_title_text_color_3));
            holder.titleLayout.setBackgroundResource(info.isEnabled() ? GuildResources.drawable.ic_dailog_bg_press : GuildResources.drawable.ic_dailog_bg_default);
        }

        return convertView;
    }

    /**
     * Disables every entry except the given index but does not enable that one; it keeps its
     * current flag.
     */
    public void selectOnly(int position) {
        for (int i = 0; i < positions.size(); i++) {
            if (i != position) {
                positions.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Returns the first enabled item in list order, or null when none is enabled.
     */
    public PositionInfo getSelected() {
        for (PositionInfo info : positions) {
            if (info.isEnabled()) {
                return info;
            }
        }
        return null;
    }

    class PositionViewHolder {
        public View titleLayout;
        public TextView titleText;
    }

    public interface SelectionListener<T> {
        void onSelected(T category);
    }
}

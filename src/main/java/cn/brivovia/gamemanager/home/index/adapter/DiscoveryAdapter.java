/*
 * List adapter for discovery entries, each row showing an icon, a name and a summary. The entry
 * whose code is "im" shows an unread-message line with the count in an accent colour instead of
 * its summary. As an IMMessageView it takes unread counts through setTipsNum, stores them in the
 * "im" entries and redraws the list, so the next getView builds the highlighted text from the
 * stored count.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.list.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.messageview.im.IMMessageNotify;
import cn.brivovia.library.uilib.adapter.messageview.im.IMMessageView;

import java.util.List;

import elritia.wk.R;

public final class DiscoveryAdapter extends BaseListAdapter<DiscoveryItemModel> implements IMMessageView {

    /**
     * Built with this adapter as its IMMessageView; refreshMessageTips unregisters it, and its
     * null check allows this public field to be cleared.
     */
    public IMMessageNotify messageNotifier = new IMMessageNotify(this);

    /**
     * Told after the owner replaces the entries; optional, null when nobody listens.
     */
    public DataSetObserver changeListener;

    public DiscoveryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiscoveryViewHolder holder;
        // A fresh row inflates the layout and keeps its holder in the view tag, and a recycled row
        // takes the holder back from the tag, so findViewById runs once per row view.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.index_user_center_discovery_item, parent, false);
            holder = new DiscoveryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DiscoveryViewHolder) convertView.getTag();
        }
        DiscoveryItemModel model = getItem(position);
        if (model != null) {
            if (!TextUtils.isEmpty(model.getIconUrl())) {
                holder.icon.setImageURL(model.getIconUrl(), ImageOptions.getPlainFadeOptions());
            }

            holder.nameView.setText(model.getName());

            // Only the "im" entry with a count above zero gets the highlighted text; a count of 0
            // or less, or any other code, shows the plain summary.
            if (("im".equals(model.getCode()) && model.getFlagNum() > 0)) {
                String unReadText = context.getResources().getString(R.string.text_unread_message_start);
                String unReadNum = String.valueOf(model.getFlagNum());

                SpannableString spannableString = new SpannableString(unReadText + unReadNum
                        + context.getResources().getString(R.string.text_unread_message_end));
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f67B29));
                // The span covers just the digits. With a start text of 4 characters and a count
                // of 12 it runs from index 4 up to 6, exclusive, and the end text stays
                // uncoloured.
                spannableString.setSpan(span, unReadText.length(), unReadText.length() + unReadNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.summaryView.setText(spannableString);
            } else {
                holder.summaryView.setText(model.getSummary());
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views so getView binds them without searching the view tree again.
     */
    private final class DiscoveryViewHolder {

        NGImageView icon;

        NGImageView cornerIcon;

        TextView nameView;

        TextView summaryView;

        public DiscoveryViewHolder(View view) {
            icon = (NGImageView) view.findViewById(R.id.iv_icon);
            cornerIcon = (NGImageView) view.findViewById(R.id.iv_corner);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            summaryView = (TextView) view.findViewById(R.id.tv_summary);
        }

    }

    public void refreshMessageTips() {
        if (messageNotifier != null) {
            messageNotifier.unregister();
        }
    }

    /**
     * The count is written into every entry whose code is "im", and the list is then redrawn. It
     * returns early when there are no entries.
     */
    @Override
    public void setTipsNum(int num, boolean protectedMode) {
        List<DiscoveryItemModel> items = this.items;
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            DiscoveryItemModel model = items.get(i);
            if (model != null && "im".equals(model.getCode())) {
                model.setFlagNum(num);
                // Runs once for each matching entry inside the loop, so getView rebuilds the
                // summary from the new flag number.
                notifyDataSetChanged();
            }
        }
    }
}

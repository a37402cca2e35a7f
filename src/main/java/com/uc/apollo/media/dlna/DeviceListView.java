/*
 * Lists the DLNA devices known to DLNAMediaController, or a single spinner row while none are
 * known. Rows are built from the controller's live device array on each request. A
 * ListUpdateListener registered while attached to a window calls notifyDataSetChanged as devices
 * come and go. Size constants start in dp and are converted to pixels once, on the first
 * construction.
 */
package com.uc.apollo.media.dlna;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uc.apollo.media.widget.ImageViewEx;
import com.uc.apollo.res.Resource;

public final class DeviceListView extends ListView {
    /**
     * These start as dp values and are overwritten with pixel values on the first construction.
     */
    private static int iconSize = 24, textSize = 8, itemGap = 4;
    private static int rowHeight = 50, padding = 3;
    /**
     * Static, so the pixel conversion uses only the first context's display density; later
     * instances reuse those pixel values.
     */
    private static boolean initialized;

    private DLNAMediaControllerListener listener =
        new ListUpdateListener(this);
    private Context context;
    BaseAdapter adapter;

    private final class DeviceAdapter extends BaseAdapter {
        @Override
        public final Object getItem(int position) {
            return getDevice(position);
        }

        @Override
        public final int getCount() {
            int size = DLNAMediaController.getDLNADevInfoCount();
            // Add a dummy entry if empty to show loading spinner.
            return size != 0 ? size : 1;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }
        
        /**
         * A new row layout is built on every call, from the device at this position or a spinner
         * when there is none.
         */
        @Override
        public final View getView(
                int position, View convertView, ViewGroup parent) {
            DLNADevInfo info = getDevice(position);

            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            item.setGravity(Gravity.CENTER);

            if (info == null) {
                ProgressBar spinner = new ProgressBar(
                    context, null, android.R.attr.progressBarStyleLarge);
                // The spinner is wider than tall; at density 2, iconSize 48 and textSize 16 give
                // 48 + 16 * 3 / 2 = 72 by 48 pixels.
                spinner.setLayoutParams(new AbsListView.LayoutParams(
                    iconSize + textSize * 3 / 2, iconSize));
                item.addView(spinner);
            } else {
                ImageViewEx icon = new ImageViewEx(context);
                icon.setImageResource(android.R.drawable.star_on);
                // The star drawable stays as the fallback unless the device reports at least one
                // icon, whose first URL is then loaded with the device ID.
                if (info.icons != null && info.icons.length != 0) {
                    icon.setUri(info.ID, info.icons[0].url);
                }
                icon.setLayoutParams(new AbsListView.LayoutParams(
                    iconSize + textSize, iconSize));
                item.addView(icon);
            }

            TextView name = new TextView(context);
            name.setTextColor(0xFF202020);
            name.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            name.setTextSize(textSize);
            name.setText(info == null ?
                Resource.getString("s") : info.name);
            name.setSingleLine();
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
            item.addView(name);

            return item;
        }

        /**
         * Also used by getItem, so the click listener receives null for the placeholder row.
         */
        private DLNADevInfo getDevice(int position) {
            DLNADevInfo[] infos =
                DLNAMediaController.getDLNADevInfos();
            // Count and list are read separately, so a position past the current array length
            // maps to null.
            return position < 0 || position >= infos.length ? null : infos[position];
        }
    }

    private static int toPixels(int v, float density) {
        // Adding 0.5 before truncation rounds to the nearest pixel; 24 dp at density 1.5 gives
        // 36.5, which truncates to 36.
        return (int) (v * density + 0.5f);
    }

    public DeviceListView(Context context) {
        super(context);
        this.context = context;

        if (!initialized) {
            initialized = true;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            iconSize = toPixels(iconSize, metrics.density);
            textSize = toPixels(textSize, metrics.density);
            rowHeight = toPixels(rowHeight, metrics.density);
            padding = toPixels(padding, metrics.density);
            // Derived from the converted text size rather than its own dp value; 16 pixels of text
            // give an 8-pixel gap.
            itemGap = textSize / 2;
        }

        adapter = new DeviceAdapter();
        setAdapter(adapter);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached, so a detached list gets no device updates.
        DLNAMediaController.addListener(listener);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DLNAMediaController.removeListener(listener);
    }
}

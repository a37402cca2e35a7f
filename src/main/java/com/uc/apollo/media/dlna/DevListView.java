/*
 * Lists the DLNA devices known to DLNAMediaController in rows built in code, reading the
 * controller on each adapter call rather than keeping a copy. With no devices the adapter shows
 * one placeholder row with a spinner and a searching label. While attached to a window, the view
 * registers a DevListRefreshListener so added or removed devices redraw the list; detaching
 * unregisters it. The sizes are static and are density-scaled once.
 */
package com.uc.apollo.media.dlna;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uc.apollo.media.widget.ImageViewEx;
import com.uc.apollo.res.Resource;

public final class DevListView extends ListView
{
    private final class DevListAdapter extends BaseAdapter
    {
        @Override
        public final int getCount()
        {
            final int c = DLNAMediaController.getDLNADevInfoCount();
            // The count is never 0: an empty device list still yields the one placeholder row.
            return c == 0 ? 1 : c;
        }

        @Override
        public final long getItemId(final int position)
        {
            return position;
        }

        @Override
        public final Object getItem(final int position)
        {
            return getDevInfo(position);
        }

        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent)
        {
            final DLNADevInfo dev = getDevInfo(position);
            // convertView is never reused; each call builds a new row layout.
            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER);

            if (dev == null)
            {
                final ProgressBar icon = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
                // The spinner gets a box half a spacing wider than a device icon's: unscaled, 24 +
                // 12 = 36 against 24 + 8 = 32.
                icon.setLayoutParams(new LayoutParams(iconSize + spacing * 3 / 2, iconSize));
                layout.addView(icon);
            }
            else
            {
                final ImageViewEx icon = new ImageViewEx(context);
                // The star is the default image. When the device advertises icons, the first
                // icon's URL is passed to setUri together with the device ID.
                icon.setImageResource(android.R.drawable.star_on);
                if (dev.icons != null && dev.icons.length != 0)
                    icon.setUri(dev.ID, dev.icons[0].url);
                icon.setLayoutParams(new LayoutParams(iconSize + spacing, iconSize));
                layout.addView(icon);
            }

            final TextView title = new TextView(context);
            title.setTextColor(0xFF202020);
            title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            // spacing also serves as the title's text size.
            title.setTextSize(spacing);
            title.setText(dev == null ? Resource.getString("s") : dev.name);
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            layout.addView(title);

            return layout;
        }

        private DLNADevInfo getDevInfo(final int position)
        {
            final DLNADevInfo[] devs = DLNAMediaController.getDLNADevInfos();
            // When there are no devices, position 0 maps to null, which getView draws as the
            // searching row. The array is fetched again on each call, so the count and the
            // contents can disagree if the device list changes between calls; a position past the
            // array then maps to null too.
            return position < 0 || position >= devs.length ? null : devs[position];
        }
    }

    private Context context;

    /**
     * Created with the view, but registered with the controller only while the view is attached.
     */
    private DLNAMediaControllerListener listener = new DevListRefreshListener(this);

    BaseAdapter adapter;
    /**
     * Shared by all instances: the first view's display density scales the static sizes, and later
     * views reuse them.
     */
    private static boolean densityScaled;

    private static int iconSize = 24, spacing = 8, halfSpacing = spacing / 2, rowHeight = 50, dividerHeight = 3;

    @Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registering here stops list refreshes once the view leaves its window.
        DLNAMediaController.addListener(listener);
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        DLNAMediaController.removeListener(listener);
    }

    private static int scale(final int value, final float density)
    {
        return (int)(value * density + 0.5f);
    }

    public DevListView(final Context context)
    {
        super(context);
        this.context = context;

        if(!densityScaled)
        {
            densityScaled = true;

            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            iconSize = scale(iconSize, metrics.density);
            spacing = scale(spacing, metrics.density);
            rowHeight = scale(rowHeight, metrics.density);
            dividerHeight = scale(dividerHeight, metrics.density);

            // Derived from the already-scaled spacing rather than scaled on its own: spacing 8 at
            // density 2 gives 16, so halfSpacing is 8.
            halfSpacing = spacing / 2;
        }

        adapter = new DevListAdapter();
        setAdapter(adapter);
    }
}

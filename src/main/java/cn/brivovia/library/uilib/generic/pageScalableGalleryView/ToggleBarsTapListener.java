/*
 * Toggles the preview gallery's title bar and bottom bar each time a() runs. The owner's
 * swipeEnabled flag serves as the record of whether the bars are shown.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.view.View;

import cn.brivovia.library.imagezoom.ImageViewTouch;

import elritia.wk.R;

final class ToggleBarsTapListener implements ImageViewTouch.d
{

    final PreviewPageScalableGalleryView.PreviewPagerAdapter adapter;

    ToggleBarsTapListener(PreviewPageScalableGalleryView.PreviewPagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void a()
    {
        // A true flag means the bars are showing, so the call hides them and clears the flag. The
        // title bar is looked up by id on every call.
        if (adapter.owner.swipeEnabled)
        {
            adapter.owner.swipeEnabled = false;

            // Removing the title / bottom bar
            adapter.owner.findViewById(R.id.rl_preview_title).setVisibility(View.GONE);
            adapter.owner.bottomLayout.setVisibility(View.GONE);
        }
        else
        {
            adapter.owner.swipeEnabled = true;

            // Showing the title / bottom bar
            adapter.owner.findViewById(R.id.rl_preview_title).setVisibility(View.VISIBLE);
            adapter.owner.bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Leaves the gallery's full view: it hides the title and bottom bars, shows showButton and calls
 * setChromeVisible with true. Only then does it notify the gallery's callback through onExit, if
 * one is set.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.view.View;

/**
 * 退出
 */
final class ExitGalleryClickListener implements View.OnClickListener
{
    final PageScalableGalleryView gallery;

    ExitGalleryClickListener(PageScalableGalleryView gallery)
    {
        this.gallery = gallery;
    }

    @Override
    public final void onClick(View button)
    {
        gallery.titleLayout.setVisibility(View.GONE);
        gallery.bottomLayout.setVisibility(View.GONE);
        gallery.showButton.setVisibility(View.VISIBLE);

        PageScalableGalleryView.setChromeVisible(gallery, true);

        if (gallery.callback != null)
        {
            gallery.callback.onExit();
        }
    }
}

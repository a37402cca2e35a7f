package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.view.View;

import java.util.ArrayList;

final class DeleteSelectionClickListener implements View.OnClickListener
{
    final PreviewPageScalableGalleryView pager;

    DeleteSelectionClickListener(PreviewPageScalableGalleryView pager)
    {
        this.pager = pager;
    }

    @Override
    public final void onClick(View v)
    // selectedPictures
    {
        // Collects the paths whose check state is true, in list order, for the back callback
        // (the unchecked ones are dropped).
        ArrayList<String> selected = new ArrayList<String>();
        for (int i = 0; i < pager.adapter.checkedStates.size(); i++)
        {
            if (pager.adapter.checkedStates.get(i))
            {
                selected.add(pager.adapter.uris.get(i));
            }
        }

        if (pager.backCallback != null)
        {
            pager.backCallback.onBack(selected);
        }
    }
}

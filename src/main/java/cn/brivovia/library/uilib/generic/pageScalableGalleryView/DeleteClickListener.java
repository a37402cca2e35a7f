/*
 * Deletes the picture on the current page of the preview gallery and broadcasts the deleted
 * position on the framework message bus under album_preview_picture_delete. It then either leaves
 * the gallery through the back callback or rewrites the index label.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

import elritia.wk.R;

/**
 * 删除
 */
final class DeleteClickListener implements View.OnClickListener
{
    final PreviewPageScalableGalleryViewWithDelete owner;

    DeleteClickListener(PreviewPageScalableGalleryViewWithDelete owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        if (owner.adapter != null && owner.viewPager != null)
        {
            int position = owner.viewPager.getCurrentItem();

            // The count is read before removal, so the branches below compare against the page
            // count as it was when the click happened.
            final int adapterCount = owner.viewPager.getAdapter().getCount();

            PreviewPageScalableGalleryViewWithDelete.PictureAdapter adapter = owner.adapter;
            if (adapter.pictures != null && position >= 0 && position < adapter.pictures.size())
            {
                // Removing from the adapter's own list and notifying makes the pager rebuild its
                // pages, because the adapter reports every page as gone.
                adapter.pictures.remove(position);
                adapter.notifyDataSetChanged();
            }

            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            GenericFramework.getInstance().getMessageBus()
                    .sendMessage(BizMessage.create("album_preview_picture_delete", bundle));

            // Deleting the only picture (count 1, position 0) leaves nothing to show, so the
            // gallery is left instead of relabelled; the bus message has already been sent.
            if (adapterCount == 1 && position == 0)
            {
                if (owner.backCallback != null)
                {
                    owner.backCallback.onBackClick();
                }
            }
            // 最后一张
            else if (adapterCount == (position + 1))
            {
                // Deleting the last of several pages leaves the pager on the previous one. For
                // example, deleting page 3 of 3 (position 2) shows 2 and the new count 2.
                owner.indexView.setText(owner.getContext().getString(
                        R.string.label_gallery_index,
                        position,
                        owner.viewPager.getAdapter().getCount()));
            }
            else
            {
                // Otherwise the next picture slides into the same position; deleting position 1 of
                // 4 shows 2 and the new count 3.
                owner.indexView.setText(owner.getContext().getString(
                        R.string.label_gallery_index,
                        position + 1,
                        owner.viewPager.getAdapter().getCount()));
            }
        }
    }
}

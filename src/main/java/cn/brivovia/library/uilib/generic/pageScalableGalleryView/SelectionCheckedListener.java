/*
 * Records a checkbox change for the current page of the preview gallery and recounts every checked
 * picture. When more than one pick is allowed, it refreshes the confirm button label with the
 * count and the limit.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.widget.CompoundButton;

import elritia.wk.R;

final class SelectionCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final PreviewPageScalableGalleryView pager;

    SelectionCheckedListener(PreviewPageScalableGalleryView pager)
    {
        this.pager = pager;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The bound check skips the update when the current page has no check state.
        if (pager.adapter.checkedStates != null && pager.adapter.checkedStates.size() > pager.viewPager.getCurrentItem())
        {
            pager.adapter.checkedStates.set(pager.viewPager.getCurrentItem(), isChecked);

            {
                int nums = 0;
                for (int i = 0; i < pager.adapter.checkedStates.size(); i++)
                {
                    if (pager.adapter.checkedStates.get(i))
                        nums += 1;
                }
                if (pager.maxSize > 1)
                {
                    // The shown count is capped at maxSize: with maxSize 9 and 10 checked, both
                    // arguments are 9.
                    pager.confirmButton.setText(pager.confirmButton.getContext().getString(R.string.forum_sure2, nums >= pager.maxSize ? pager.maxSize
                            : nums, pager.maxSize));
                }

            }
        }
    }
}

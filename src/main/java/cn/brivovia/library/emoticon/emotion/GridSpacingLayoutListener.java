/*
 * Once the first layout pass finishes, sets a grid's vertical spacing so that five rows of items
 * fill the pager's height evenly, then stops listening.
 */
package cn.brivovia.library.emoticon.emotion;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.GridView;

final class GridSpacingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EmotionSelector.EmoticonPagerAdapter pagerAdapter;
    final ViewTreeObserver observer;
    final GridView gridView;

    GridSpacingLayoutListener(EmotionSelector.EmoticonPagerAdapter pagerAdapter,
                                     ViewTreeObserver observer, GridView gridView) {
        this.pagerAdapter = pagerAdapter;
        this.observer = observer;
        this.gridView = gridView;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregisters first so the spacing is set only once. The removal method was renamed at API
        // 16, hence the branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            observer.removeOnGlobalLayoutListener(this);
        else
            observer.removeGlobalOnLayoutListener(this);
        int height = this.pagerAdapter.emotionSelector.viewPager.getHeight();
        // Splits the leftover height into five gaps, e.g. height 500 and itemHeight 80 gives (500
        // - 400) / 5 = 20.
        gridView.setVerticalSpacing((height - pagerAdapter.itemHeight * 5) / 5);
    }
}

package cn.brivovia.library.uikit.generic.loopviewpager;

import android.view.View;

/**
 * A page's view with a tag slot; LoopPagerAdapter keeps the factory there.
 */
public interface LoopViewHolder {

    /**
     *
     * @return 含有PageHolder信息的View
     */
    View getView();

    void setTag(Object tag);

    Object getTag();
}

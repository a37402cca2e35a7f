package cn.brivovia.accountsdk.app.uikit.mosect.looppager;

import android.view.ViewGroup;

/**
 * Items of a {@link LoopPager}: their count, a holder per item and the binding of an item to it.
 */
public abstract class LoopPagerAdapter {

    private LoopPager pager;

    public abstract int getCount();

    protected int getItemViewType(int position) {
        return 0;
    }

    protected abstract LoopPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(int position, LoopPagerViewHolder holder);

    /**
     * Binds every item again (and makes holders anew when the count changed).
     */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.onDataSetChanged();
        }
    }

    void attach(LoopPager pager) {
        this.pager = pager;
    }
}

package cn.brivovia.gamemanager.business.common.ui.view.banner;

/**
 * Set as a banner item's view tag; ScaleSnapHelper reports how far the item has moved into
 * (expand) or out of (collapse) the centre slot, from 0 to 1.
 */
public interface BannerScrollListener {

    void onExpand(float fraction);

    void onCollapse(float fraction);

    /** The item moves towards the centre. */
    default void onEnterProgress(float fraction) {
        onExpand(fraction);
    }

    /** The item moves away from the centre. */
    default void onLeaveProgress(float fraction) {
        onCollapse(fraction);
    }
}

/*
 * Extends the pull indicator with a trigger band above refreshPoint, a collapsed height and flags
 * that decide how far the header may scroll and where it settles. Most checks compare
 * currentOffset with refreshPoint + triggerOffset. Past that sum the header targets and rests at
 * maxOffset; otherwise the inherited behaviour decides. The setters only change flags that these
 * checks read, so a change takes effect at the next check.
 */
package in.srain.cube.views.ptr;

import android.content.Context;

import elritia.wk.R;

/**
 * Base header class
 */
public class BaseHeader extends PullIndicator {

    public BaseHeader(Context context) {
        super();
        // Both sizes are read in pixels from dimension resources. A subclass constructor may
        // overwrite them after this runs, as GameGalleryHeader does.
        triggerOffset = context.getResources().getDimensionPixelSize(R.dimen.size_71);
        collapsedHeight = context.getResources().getDimensionPixelSize(R.dimen.margin_143dp);
    }

    @Override
    public final boolean isAtRefreshPoint() {
        // The threshold is the smaller of refreshPoint and the inherited rest offset, so a rest
        // offset below refreshPoint lowers the refresh point.
        return currentOffset >= Math.min(refreshPoint, super.getRestOffset());
    }

    @Override
    public final boolean isPullable() {
        // When interactive is false, pulling is always refused. Otherwise the parent may allow it,
        // or it is allowed when the header already sits exactly at maxOffset.
        return (super.isPullable() || currentOffset == maxOffset) && interactive;
    }

    @Override
    public int getOffsetTarget() {
        // Example: refreshPoint 100 and triggerOffset 71 give a sum of 171. At currentOffset 172
        // the target is maxOffset; at 171 the parent decides.
        return currentOffset > refreshPoint + triggerOffset ? maxOffset : super.getOffsetTarget();
    }

    @Override
    public final int getRestOffset() {
        // Uses the same cutoff as getOffsetTarget, so the rest position and the scroll target
        // agree once the trigger band is passed.
        return currentOffset > refreshPoint + triggerOffset ? maxOffset : super.getRestOffset();
    }

    @Override
    public int getStartOffset() {
        // In collapsed mode the header starts at the fixed collapsedHeight; otherwise it starts
        // wherever it would rest.
        return collapsedMode ? collapsedHeight : getRestOffset();
    }

    public final int getCollapsedHeight() {
        return collapsedHeight;
    }

    @Override
    public final boolean canScrollTo(int offset) {
        // With autoScroll on and a visible, non-collapsed header, offsets up to refreshPoint +
        // triggerOffset - 1 are refused even when not interactive. Every other refusal needs
        // interactive to be true, so a non-interactive header accepts those offsets.
        boolean result = true;
        if (autoScroll) {
            if (keepHeaderVisible && !collapsedMode) {
                if (offset <= refreshPoint + triggerOffset - 1) {
                    result = false;
                }
            } else if (!super.canScrollTo(offset)) {
                if (interactive) {
                    result = false;
                }
            }
        } else {
            if (offset <= refreshPoint + triggerOffset - 1) {
                if (interactive) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public final int getEndOffset() {
        // Mirrors canScrollTo: the end offset is refreshPoint + triggerOffset - 1, the highest
        // refused offset. The parent's value applies only when autoScroll is on and either
        // keepHeaderVisible is off or collapsed mode is on.
        return autoScroll ? keepHeaderVisible && !collapsedMode ? refreshPoint + triggerOffset - 1 : super.getEndOffset() : refreshPoint + triggerOffset - 1;
    }

    public final int getZone() {
        // Zone 0 is below refreshPoint, 1 is from refreshPoint up to but not including the sum,
        // and 2 is at or above the sum. With refreshPoint 100 and triggerOffset 71, offsets 99,
        // 150 and 171 give 0, 1 and 2.
        int zone = 0;
        if (currentOffset >= refreshPoint && currentOffset < refreshPoint + triggerOffset) {
            zone = 1;
        } else if (currentOffset >= refreshPoint + triggerOffset) {
            zone = 2;
        }
        return zone;
    }

    public final void resetCollapsedMode(boolean resetCollapsedMode) {
        collapsedMode = false;
    }

    public final void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    @Override
    public final boolean isRefreshable() {
        return refreshable;
    }

    public final void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public final void setKeepHeaderVisible(boolean keepHeaderVisible) {
        this.keepHeaderVisible = keepHeaderVisible;
    }

    /**
     * Public so that subclasses can reassign it after this constructor has set it.
     */
    public int triggerOffset;
    protected int collapsedHeight;
    protected boolean collapsedMode = false;
    protected boolean autoScroll = true;
    protected boolean refreshable = true;
    protected boolean interactive = true;
    protected boolean keepHeaderVisible = true;

}

package in.srain.cube.views.ptr;

/**
 * The indicator (PtrPositionIndicator) of a PtrFrameLayout with its pull percent and settings.
 */
public class PtrFrameIndicator extends PtrPositionIndicator {

    /** Pulled part of the header height, 0 when it has no height yet. */
    public float getCurrentPercent() {
        return headerHeight > 0 ? currentPos * 1.0f / headerHeight : 0;
    }

    /** Sets the offset a pull must pass to refresh. */
    public void setOffsetToRefresh(int offsetToRefresh) {
        this.offsetToRefresh = offsetToRefresh;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }
}

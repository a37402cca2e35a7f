package in.srain.cube.views.ptr;

/**
 * Where the header of a pull-to-refresh layout is: the current and last offset (pixels pulled
 * down), the header height and the offsets that trigger and keep a refresh.
 */
public class PtrPositionIndicator {
    int currentPos;
    int lastPos;
    int headerHeight;
    int offsetToRefresh = -1;
    int offsetToKeepHeaderWhileLoading = -1;
    float resistance = 1.7f;

    /** Current offset. */
    public int getCurrentPos() {
        return currentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh >= 0 ? offsetToRefresh : (int) (headerHeight * 1.2f);
    }

    public int getOffsetToKeepHeaderWhileLoading() {
        return offsetToKeepHeaderWhileLoading >= 0 ? offsetToKeepHeaderWhileLoading : headerHeight;
    }

    public boolean isInStartPosition() {
        return currentPos == 0;
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= getOffsetToRefresh();
    }

    void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }
}

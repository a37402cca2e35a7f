package cn.brivovia.library.uikit.generic.controlbar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The horizontal list a {@link ControlBarHelper} pulls past its ends: tells whether the list rests
 * at its start or at its end.
 */
public class ControlBar {

    private final RecyclerView recyclerView;

    public ControlBar(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public View getView() {
        return recyclerView;
    }

    /** True when the list can't scroll further toward its start. */
    public boolean isInAbsoluteStart() {
        return !recyclerView.canScrollHorizontally(-1);
    }

    /** True when the list can't scroll further toward its end. */
    public boolean isInAbsoluteEnd() {
        return !recyclerView.canScrollHorizontally(1);
    }
}

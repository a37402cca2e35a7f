package cn.brivovia.gamemanager.home.index.model;

import android.support.v7.widget.RecyclerView;

/**
 * Enum singleton sharing the video scroll listener and the screen bounds that VideoScrollListener
 * computes once.
 */
public enum IndexVideoScrollHelper {
    INSTANCE;

    public RecyclerView.OnScrollListener scrollListener;
    int topBound;
    int bottomBound;

}

/*
 * Wraps a BottomLoadListView inside a transparent FrameLayout, which becomes the content of a
 * pull-to-refresh frame, and overlays a sticky header TextView on the list inside that same
 * container. The view registers itself as the list's scroll listener. On each scroll it updates
 * the header from the tag of a catalog TextView in the first visible row, then forwards the event
 * to the listeners collected through setOnScrollListener. The header is created lazily on the
 * first scroll unless setHeader supplies one earlier.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.brivovia.library.stat.log.StatLogger;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * 下拉刷新列表控件
 */
public class PtrListView extends PtrFrameLayout implements AbsListView.OnScrollListener {

    /**
     * listview
     */
    public BottomLoadListView listView;
    /**
     * Listeners added through setOnScrollListener, kept in insertion order with duplicates
     * skipped; nothing in this class removes one, and only onScroll is passed on to them.
     */
    private ArrayList<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * The sticky overlay; it stays null until setHeader or the first onScroll creates it.
     */
    private TextView headerView;
    /**
     * Holds the list and, added after it, the header, so the header draws on top of the list.
     */
    private FrameLayout container;
    private Context context;

    public PtrListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PtrListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        container = new FrameLayout(context);
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setBackgroundResource(android.R.color.transparent);

        // The list receives the same attrs and style as this frame, so list attributes written on
        // PtrListView in XML reach it.
        listView = new BottomLoadListView(context, attrs, defStyle);
        // The id, padding and background belong to the outer frame only.
        listView.setId(View.NO_ID);
        listView.setPadding(0, 0, 0, 0);
        listView.setBackgroundResource(0);
        container.addView(listView);
        addView(container);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are added after init has run, so moving the container to the
        // end of the child order keeps the list above them.
        container.bringToFront();
    }

    /**
     * 滚动监听
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // This view takes the list's only listener slot so the sticky header keeps updating; l is
        // stored and called from onScroll, and passing the same l twice adds it once.
        listView.setOnScrollListener(this);
        if (!scrollListeners.contains(l))
            scrollListeners.add(l);
    }

    /**
     * 适配器
     */
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            // An exception while restoring saved state is reported to StatLogger instead of
            // propagating, and the view keeps its current state.
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            StatLogger.logException(e);
        }

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int first, int visibleItemCount, int totalItemCount) {
        // If the top row holds a tv_catalog TextView with a tag, the tag's string is shown in the
        // header; otherwise, or when there are no rows, the header is hidden. Each branch may
        // create the header through getOrCreateHeader.
        View firstView = view.getChildAt(0);
        if (firstView != null) {
            TextView tvCapture = (TextView) firstView.findViewById(R.id.tv_catalog);
            if (tvCapture != null && tvCapture.getTag() != null) {
                getOrCreateHeader().setVisibility(View.VISIBLE);
                getOrCreateHeader().setText(tvCapture.getTag().toString());
            } else {
                getOrCreateHeader().setVisibility(View.GONE);
            }
        } else {
            getOrCreateHeader().setVisibility(View.GONE);
        }

        // Forwarding happens after the header update, in the order the listeners were added.
        for (int i = 0; i < scrollListeners.size(); i++)
            scrollListeners.get(i).onScroll(view, first, visibleItemCount, totalItemCount);
    }

    /**
     * 添加指定高度的头部
     */
    public void setHeader(int resId, int height) {
        // Replaces any previous header. height is in pixels.
        if (headerView != null)
            container.removeView(headerView);
        // Inflated without a parent, so only the layout params set next decide its size.
        headerView = (TextView) LayoutInflater.from(context).inflate(resId, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        headerView.setLayoutParams(params);
        container.addView(headerView);
    }

    /**
     * Builds the default header once from stick_list_view_header_forum, with its height taken from
     * a dimension resource, and reuses it afterwards; setHeader replaces it.
     */
    private TextView getOrCreateHeader() {
        if (headerView == null) {
            headerView = (TextView) LayoutInflater.from(context).inflate(R.layout.stick_list_view_header_forum, null);
            int height = context.getResources().getDimensionPixelOffset(R.dimen.home_page_open_server_list_column_3_button_height);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            container.addView(headerView);
        }
        return headerView;
    }
}

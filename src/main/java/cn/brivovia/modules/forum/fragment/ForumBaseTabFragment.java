/*
 * Shared base for the forum home tab feeds. onCreate reads fid, game_id and from out of the extras
 * and copies fid into themeList.pageNo and gameId into themeList.sortMode; subclasses read them
 * back from there as request parameters. It installs its own pull-to-refresh handler, picks the
 * root layout from the low bits of mFeatureId and answers the paging controller's hasMore.
 * loadMore simply calls onRelease, which each subclass implements to fetch the next page.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.modules.base.PagingController;

import in.srain.cube.views.ptr.PtrFrameSetup;

import elritia.wk.R;

public abstract class ForumBaseTabFragment extends ThemeFlowBaseFragment implements PagingController {

    public static int instanceCount = 0;
    protected int fid;
    protected int gameId;
    private String from;

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getExtras();
        if (bundle != null) {
            // Missing keys leave fid and gameId at 0 and from empty.
            fid = bundle.getInt("fid", 0);
            gameId = bundle.getInt("game_id", 0);
            from = bundle.getString("from", "");
        }
        // When themeList is null the ids stay only in the fields; subclasses that read pageNo and
        // sortMode would then see whatever themeList is given later.
        if (themeList != null) {
            themeList.pageNo = fid;
            themeList.sortMode = gameId;
        }
    }

    @Override
    protected final void showLoading() {
        setLayoutMode(1);
    }


    @Override
    public final void setupPtrHeader(PtrFrameSetup ptrHeaderConfig) {
        super.setupPtrHeader(ptrHeaderConfig);
        ptrHeaderConfig.setPtrHandler(new ForumBaseTabPtrHandler(this));
    }

    @Override
    protected final int getRootLayout() {
        // Only the low four bits select the layout: mFeatureId 0x23 gives mode 3 and the parent's
        // layout, while 0x15 gives mode 5 and the plain scroll layout.
        int mode = (mFeatureId & 0b00001111); // 低4位
        if (mode == 3
                || mode == 4
                || mode == 2) {
            return super.getRootLayout();
        }
        // 其它状态，使用简单的滚动布局
        return R.layout.fragment_wraper_deafult_layout_scroll;
    }


    @Override
    public final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.inflateContent(inflater, container, savedInstanceState);
        final RecyclerView rv = getRecyclerView();
        if (rv != null) {
            // Posting defers the runnable to the view's message queue, so it runs after this
            // inflation pass has finished.
            rv.post(new ForumTabLayoutParamsRunnable(this, rv));
        }
    }

    /**
     * Loading the next page is what this version's fragments do in onRelease.
     */
    @Override
    public void loadMore() {
        onRelease();
    }

    @Override
    public final boolean hasMore() {
        // True only in the CONTENT state with the list at its top; EMPTY, ERROR, any other state
        // or a missing recycler all yield false.
        boolean hasMore = false;
        RecyclerView rv = getRecyclerView();
        if (rv != null) {
            if (stateController.getViewState() == NGStateView.ViewState.CONTENT.ordinal()) {
                hasMore = UiUtils.isRecyclerViewAtTop(rv);
            } else if (stateController.getViewState() == NGStateView.ViewState.EMPTY.ordinal()) {
                hasMore = false;
            } else if (stateController.getViewState() == NGStateView.ViewState.ERROR.ordinal()) {
                hasMore = false;
            }
        }
        return hasMore;
    }

    @Override
    public void refresh4() {
        RecyclerView rv = getRecyclerView();
        if (rv != null) {
            // Scrolls smoothly back to the first item.
            rv.smoothScrollToPosition(0);
        }
    }


}

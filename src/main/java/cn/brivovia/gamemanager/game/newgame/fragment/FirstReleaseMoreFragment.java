/*
 * Full-list page for first-release games built on CommonExpandableGameListFragment. onPageHidden
 * builds the RecyclerView and adapter, then loadData fetches the list once with AdGameListRequest,
 * whose callback is given this fragment.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.game.newgame.adapter.NewGameListAdapter;
import cn.brivovia.gamemanager.game.newgame.request.AdGameListRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;

import elritia.wk.R;

public class FirstReleaseMoreFragment extends CommonExpandableGameListFragment {
    NewGameListAdapter gameListAdapter;

    @Override
    public final void onPageHidden() {
        // This runs from the parent's inflateContent before loadData, so the layout, adapter and
        // retry listener exist when the request is sent. Unlike FirstReleaseFragment, it attaches
        // no item decoration or load-more footer.
        this.setContentLayout(R.layout.layout_first_release_more);
        this.recyclerView = (RecyclerView) this.findRootViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.setBackgroundColor(this.getResources().getColor(R.color.color_f3f3f3));
        this.recyclerView.setItemAnimator(null);
        this.gameListAdapter = new NewGameListAdapter(this.getContext());
        this.gameListAdapter.setDownloadStyle(true, 670);
        this.gameListAdapter.statInfo = new StatInfo("", "xy_xptj_subpage", "", "");
        this.recyclerView.setAdapter(this.gameListAdapter);
        this.stateController.setRetryListener(new FirstReleaseMoreRetryListener(this));
        this.pageTag = "xy";
    }

    @Override
    public final void loadData() {
        this.stateController.showLoadingState();
        NetworkRequestManager.getInstance().execute(new AdGameListRequest(1020, 1, 20), new FirstReleaseMoreRequestCallback(this));
    }
}

/*
 * Shows a horizontal strip of followed forums with a title and a "more" count, and keeps it in
 * step with follow changes broadcast through the framework. Binding a non-null panel stores it in
 * the base class's panel field and registers this holder for the subscribe-state notification.
 * onNotify then edits that panel's forum list in place, refreshes the inner adapter and the count,
 * and removes the whole row from the outer list when its last forum goes. openForumItem turns a
 * tapped forum into a page launch plus a click statistic, and needs the panel to be bound already.
 */
package cn.brivovia.modules.forum.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment;
import cn.brivovia.modules.forum.model.pojo.AbsForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumChildFavForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumChildTitlePanel;
import cn.brivovia.modules.forum.model.pojo.ForumItem;
import cn.brivovia.modules.forum.util.ForumHelper;

import com.norrirel.adapter.observable.ObservableList;

import java.util.List;
import java.util.Map;

import elritia.wk.R;

public class ForumTabChildFavForumViewHolder extends ForumTabBaseViewHolder implements NotifyListener {

    private TextView titleView;
    private RecyclerView forumList;
    private ForumFavAdapter forumAdapter;
    private TextView moreView;

    /**
     * Outer list this row belongs to, kept from bindItem so onNotify can remove the row's own
     * panel when no forums remain.
     */
    private ObservableList<AbsForumPanel> itemAdapter;


    ForumChildFavForumPanel mForumChildFavForumPanel;

    Handler mHandler = new FavStatHandler(this);

    // 有游戏id时打开游戏详情，否则打开版块首页，并上报点击统计
    static void openForumItem(ForumTabChildFavForumViewHolder holder, ForumItem item) {
        // Both branches read the block stat from holder.panel, so this must run after a bind with
        // a followed-forum panel; for example, an item with game id 0 and id 12 opens the board
        // home with fid 12.
        if (item.getGameId() > 0) {
            GenericFramework.getInstance().getEnvironment()
                    .startFragment(GameDetailNativePage.class.getName(),
                    GameDetailBundles.createBundle(item.getGameId(), "zq_forum", "",
                    "ltsy_lt_" + ((ForumChildFavForumPanel) holder.panel).getBlockStat(), null, null, null));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("fid", item.getId());
            bundle.putString("from", "ltsy_lt_" + ((ForumChildFavForumPanel) holder.panel).getBlockStat());
            GenericFramework.getInstance().getEnvironment().startFragment(BoardHomeFragment.class.getName(), bundle);
        }
        // The tapped item's position is added to the helper's base parameters.
        Map<String, String> map = ForumHelper.buildStatParams(String.valueOf(item.getId()));
        map.put("pos", String.valueOf(item.getPosition()));
        StatManager.getInstance()
                .statEventWithParams("ltsy_lt", ((ForumChildFavForumPanel) holder.panel).getBlockStat(), "wgz", "", map);
    }


    public ForumTabChildFavForumViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onViewCreated(View v) {
        super.onViewCreated(v);
        titleView = (TextView) findView(R.id.tv_title);
        moreView = (TextView) findView(R.id.tv_more);
        forumList = (RecyclerView) findView(R.id.forum_container);
        // Horizontal strip; clipping to padding is off so items can scroll into the 5dp side
        // padding instead of being cut off at it.
        forumList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        forumList.setClipToPadding(false);
        forumList.setPadding(DisplayUtil.dipToPx(itemView.getContext(), 5.0F), 0, DisplayUtil.dipToPx(itemView.getContext(), 5.0F), 0);
        forumAdapter = new ForumFavAdapter(itemView.getContext());
        forumAdapter.itemClickListener = new FavSubscribeCallback(this);
        forumList.setAdapter(forumAdapter);
        forumList.addOnScrollListener(new FavScrollListener(this));
        moreView.setOnClickListener(new FavMoreClickListener(this));
    }

    @Override
    public final void bindItem(ObservableList adapter, int position, Object data) {
        // The cast makes any panel type other than a followed-forum panel fail here with a
        // ClassCastException.
        super.bindItem(adapter, position, (ForumChildFavForumPanel) data);
        this.itemAdapter = adapter;

    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
    }

    @Override
    public final void onAttach2() {
        super.onAttach2();
        GenericFramework.getInstance().getEnvironment().unregisterNotification("forum_forum_subscribe_state_change", this);
    }

    @Override
    public final void bindData(AbsForumPanel data) {
        // Resolves to the private overload below, not the base bindPanel, because the argument has
        // the narrower static type.
        bindPanel((ForumChildFavForumPanel) data);
    }


    private void bindPanel(ForumChildFavForumPanel data) {
        // super.bindData reaches the base bindPanel, which sets the shared panel field read by
        // onNotify and openForumItem; the exposure event is sent even when data is null.
        super.bindData(data);
        StatManager.getInstance().statEvent("block_show", "wgz");

        if (data == null) {
            return;
        }
        mForumChildFavForumPanel = data;
        // Registered on every bind. It is unregistered when the holder is recycled or when the
        // last followed forum is removed.
        GenericFramework.getInstance().getEnvironment().registerNotification("forum_forum_subscribe_state_change", this);

        final List<ForumItem> list = data.getForumItemList();
        // The adapter holds the same list object the panel returned, and the "more" text shows its
        // size at bind time.
        forumAdapter.items = list;
        forumAdapter.notifyDataSetChanged();
        titleView.setText(data.getTitle());
        moreView.setText(Html.fromHtml(itemView.getContext().getString(R.string.forum_more_board, list.size())));
    }

    @Override
    public void onNotify(BizMessage msg) {
        if (msg != null && !TextUtils.isEmpty(msg.id)) {
            if ("forum_forum_subscribe_state_change".equals(msg.id)) {
                 if(msg.data.getParcelable("from") == null){
                    return;
                 }
                ForumItem item = msg.data.getParcelable("from");
                // A false state adds the forum to the front of the strip unless one with the same
                // id is already there; a true state removes the forum with the matching id.
                boolean favState = msg.data.getBoolean("state", false);
                if (!favState) {
                    for (ForumItem listItem : ((ForumChildFavForumPanel) panel).getForumItemList()) {
                        if (listItem.getId() == item.getId()) {
                            return;
                        }
                    }
                    ((ForumChildFavForumPanel) panel).getForumItemList().add(0, item);
                    forumAdapter.notifyDataSetChanged();
                    moreView.setText(Html.fromHtml(itemView.getContext().getString(R.string.forum_more_board, forumAdapter.getItemCount())));
                } else {
                    // 从关注列表中移除
                    for (int i = 0; i < ((ForumChildFavForumPanel) panel).getForumItemList().size(); i++) {
                        ForumItem tmp = ((ForumChildFavForumPanel) panel).getForumItemList().get(i);
                        if (tmp.getId() == item.getId()) {
                            // Removing the last forum drops the whole row: the holder stops
                            // listening, its panel leaves the outer list, and if the outer list's
                            // first entry is then a title panel it is marked as the first item.
                            if (((ForumChildFavForumPanel) panel).getForumItemList().size() == 1) {
                                GenericFramework.getInstance().getEnvironment().unregisterNotification("forum_forum_subscribe_state_change", this);
                                if (itemAdapter != null) {
                                    itemAdapter.remove(panel);
                                }
                                if (itemAdapter != null && itemAdapter.size() > 0 && itemAdapter.get(0) instanceof ForumChildTitlePanel) {
                                    ((ForumChildTitlePanel) itemAdapter.get(0)).setFirstItem(true);
                                }
                            } else {
                                ((ForumChildFavForumPanel) panel).getForumItemList().remove(i);
                                // With other forums left only the entry goes, and the count text
                                // reads the inner adapter's item count, so 3 forums become 2.
                                forumAdapter.notifyDataSetChanged();
                                moreView.setText(Html
                                        .fromHtml(itemView.getContext().getString(
                                                R.string.forum_more_board, forumAdapter.getItemCount())));
                            }
                        }
                    }
                }
            }
        }
    }
}

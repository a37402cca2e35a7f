/*
 * Shows the user's followed forums as a vertical list built from a ForumChildFavForumPanel passed
 * in the extras. onCreate wraps each ForumItem in a single-forum panel kept in singlePanels.
 * inflateContent then sets up the recycler, registers the view types and loads those panels into
 * the adapter. When the subscribe-state event arrives, onNotify removes the matching panel from
 * singlePanels and reloads the adapter from that list, so singlePanels stays the one source of
 * what is displayed.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.base.NGRecyclerView;
import cn.brivovia.modules.forum.adapter.EmptyViewHolder;
import cn.brivovia.modules.forum.adapter.ForumTabChildBottomViewHolder;
import cn.brivovia.modules.forum.adapter.ForumTabChildFavForumViewHolder;
import cn.brivovia.modules.forum.adapter.ForumTabChildFooterViewHolder;
import cn.brivovia.modules.forum.adapter.ForumTabChildSingleForumViewHolder;
import cn.brivovia.modules.forum.adapter.ForumTabChildTitleViewHolder;
import cn.brivovia.modules.forum.model.pojo.AbsForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumChildFavForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumChildSingleForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumItem;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

/**
 * The annotation declares the same event name that onNotify compares against; messages with any
 * other name fall through onNotify untouched.
 */
@RegisteredEvents(value = {"forum_forum_subscribe_state_change"})
public class FavForumFragment extends BizSubFragmentWraper implements NotifyListener {

    // Filled once in onCreate and edited only by onNotify, which always reloads the adapter from
    // it afterwards.
    private List<ForumChildSingleForumPanel> singlePanels = new ArrayList<>();
    // Created in inflateContent, so onNotify relies on inflation having already happened before a
    // subscribe event reaches it.
    private RecyclerAdapter<AbsForumPanel> adapter;

    private NGRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras the list stays empty and the screen shows no rows.
        Bundle bundle = getExtras();
        if (bundle != null) {
            // The class loader must be set before getParcelable so the bundle can rebuild the
            // custom panel type when it is unparcelled.
            bundle.setClassLoader(ForumChildFavForumPanel.class.getClassLoader());
            ForumChildFavForumPanel panel = bundle.getParcelable("bundle_data");

            List<ForumItem> forumItems = panel.getForumItemList();
            // Each forum item becomes one row panel, in the order the list holds them; the stat
            // tag is written onto the item itself so every row carries it.
            for (ForumItem forumItem : forumItems) {
                ForumChildSingleForumPanel childSingleForumPanel = new ForumChildSingleForumPanel();
                childSingleForumPanel.setForumItem(forumItem);
                forumItem.setStat("wgzdbk");
                singlePanels.add(childSingleForumPanel);
            }
        }
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_fav_forum_more);
        recyclerView = (NGRecyclerView) findRootViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The resolver is handed this fragment and supplies the view type for each panel; whatever
        // ids it returns must be among those registered below.
        ViewTypeRegistry<AbsForumPanel> registry = new ViewTypeRegistry<>(new ForumPanelTypeResolver(this));

        registry.register(3, R.layout.forum_tab_child_title, ForumTabChildTitleViewHolder.class);
        registry.register(5, R.layout.forum_tab_child_fav_forum, ForumTabChildFavForumViewHolder.class);
        registry.register(4, R.layout.forum_tab_child_single_forum, ForumTabChildSingleForumViewHolder.class);
        registry.register(6, R.layout.forum_tab_child_footer, ForumTabChildFooterViewHolder.class);
        registry.register(7, R.layout.forum_tab_child_bottom, ForumTabChildBottomViewHolder.class);

        // Type 0 pairs the platform's simple_list_item_1 layout with EmptyViewHolder.
        registry.register(0, android.R.layout.simple_list_item_1, EmptyViewHolder.class);
        adapter = new RecyclerAdapter<>(getContext(), registry);

        this.recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new TitleDividerDecoration(recyclerView.getContext()));

        // Loads the panels prepared in onCreate, so onCreate must have run first.
        adapter.addAllData(singlePanels);

        // Records the page statistic each time the content is inflated.
        StatManager.getInstance().submit("pg_wdydbk",true);

    }
    @Override
    protected final void setupToolBar(ToolBarView toolBarView) {
        // The title text is set but then hidden, together with the left and option buttons, before
        // the white style is applied.
        toolBarView.setTitle("我关注的版块");
        toolBarView.setLeftVisible(false);
        toolBarView.setOptionVisible(false);
        toolBarView.setTitleVisible(false);
        toolBarView.setWhiteStyle();
    }

    @Override
    public void onNotify(BizMessage message) {
        // 处理关注变动
        if ("forum_forum_subscribe_state_change".equals(message.name)) {
            // Without a data bundle there is no state or fid to act on.
            if (message.data == null) {
                return;
            }
            // A missing "state" key reads as false, so only an explicit true is handled; a false
            // state changes nothing here.
            boolean subscribe = message.data.getBoolean("state", false);
            if (subscribe) {
                int fid = message.data.getInt("fid");
                // Ids of zero or below, including the default 0 when "fid" is absent, end the
                // handling.
                if (fid <= 0 || null == singlePanels) {
                    return;
                }

                // Removing through the iterator avoids a ConcurrentModificationException; the
                // break means at most one panel is removed even if several share the id.
                Iterator<ForumChildSingleForumPanel> iterator = singlePanels.iterator();
                while (iterator.hasNext()) {
                    if (fid == iterator.next().getForumItem().getId()) {
                        iterator.remove();
                        break;
                    }
                }
                // Clearing and re-adding the whole list keeps the adapter in step with
                // singlePanels; this runs even when no panel matched.
                adapter.clearData();
                adapter.addAllData(singlePanels);
            }
        }

    }
}

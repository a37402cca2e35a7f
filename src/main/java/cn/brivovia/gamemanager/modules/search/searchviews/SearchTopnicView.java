/*
 * Shows a panel of up to six popular topics in a two-column staggered grid. The panel starts GONE.
 * initViews sets up the title and the "more" tap, which opens the hot-search page with an H5 URL,
 * then builds the adapter and immediately requests page 1 of the topic API. The panel becomes
 * visible only when the response holds at least one topic. Each row is a HotSearchViewHolder,
 * which shows a 1-based rank, the topic name and an optional tips image, reports a show stat while
 * it stays on screen, and opens topic detail when tapped.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.SearchStats;
import cn.brivovia.gamemanager.modules.search.fragment.HotSearchFragement;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.searchviews.callback.ItemActionCallback;
import cn.brivovia.gamemanager.modules.search.searchviews.callback.ItemClickCallback;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.NgLog;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.AdapterList;

public class SearchTopnicView extends BaseSearchView {

    private TextView titleView;
    private View moreView;
    private TextView moreTouchView;
    private RecyclerView recyclerView;
    private AdapterList<Topic> topics;
    private HeaderFooterAdapter<Topic> adapter;
    private ItemActionCallback<Topic> listener;

    public SearchTopnicView(View root) {
        this.rootView = root;
        this.context = root.getContext();
        // Hidden until loadTopics receives a non-empty list.
        root.setVisibility(View.GONE);
        initViews();
    }

    public void setListener(ItemActionCallback<Topic> listener) {
        this.listener = listener;
    }

    private void initViews() {
        titleView = findView(R.id.tv_popular_suggestion);
        titleView.setText(context.getString(R.string.popular_topic_search));
        moreView = findView(R.id.tv_popular_more);
        moreTouchView = findView(R.id.tv_popular_more_touch_view);
        // The tap listener goes on the separate touch view, not on moreView.
        moreTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchStats.reportMoreClick();
                Bundle bundle = new Bundle();
                // Opens the hot-search fragment with the H5 host plus the topic ranking path as
                // its url and the hot-rank string as its title.
                bundle.putString("url", NGHost.H5_SERVICE.getHost() + "/search/hot?type=topic");
                bundle.putString("title", context.getResources().getString(R.string.search_hot_rank));
                Navigation.navigate(HotSearchFragement.class, bundle);
            }
        });

        recyclerView = findView(R.id.grid);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        topics = new AdapterList<>();
        // The adapter builds HotSearchViewHolder rows. Taps are handled by the listener each
        // holder sets on its own itemView in onRecycle.
        adapter = new HeaderFooterAdapter<>(this.context, topics, R.layout.layout_topnic_item, HotSearchViewHolder.class, new ItemClickCallback() {
            @Override
            public void onItemClick(View v, Object item, int pos) {
                onTopicClick(v, (Topic) item, pos);
            }

            public void onTopicClick(View v, Topic item, int pos) {
            }
        });
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Loads once, at construction. The callback appends to topics and does not clear it first.
        loadTopics();
    }

    private void loadTopics() {
        NGRequest request = new NGRequest(SearchApiPaths.TOPIC_API);
        // Asks for page 1 with six entries.
        request.put("page", 1);
        request.put("size", 6);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<Topic>>() {
            @Override
            public void onSuccess(PageResult<Topic> result) {
                // A null or empty response returns early, so the panel stays GONE.
                if (result == null || result.getList() == null || result.getList().isEmpty()) {
                    return;
                }
                // Caps the list at six even if the server returns more. For example, eight topics
                // are cut to the first six by subList.
                topics.addAll(result.getList().size() > 6 ? result.getList().subList(0, 6) : result.getList());
                // The list was changed in place, so the adapter has to be told explicitly.
                adapter.notifyDataChanged();
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failure is only logged, and the panel stays hidden.
                NgLog.info("onFailure " + errorMessage + errorCode);
            }
        });
    }

    @Override
    public <V extends View> V findView(@IdRes int viewId) {
        return this.rootView.findViewById(viewId);
    }

    @Override
    public void refresh() {

    }

    /**
     * Row holder for one topic. onRecycle fills the row and builds the KeywordInfo that the click
     * and show stats use.
     */
    public static class HotSearchViewHolder extends BizLogItemViewHolder<Topic> {
        private TextView orderView;
        private TextView nameView;
        private NGImageView iconView;
        private ImageLoadView tipsView;
        private int position;

        private KeywordInfo keyword;

        public HotSearchViewHolder(View root) {
            super(root);
        }

        @Override
        public void bindView(View root) {
            super.bindView(root);
            orderView = (TextView) root.findViewById(R.id.tv_order);
            nameView = (TextView) root.findViewById(R.id.tv_name);
            iconView = (NGImageView) root.findViewById(R.id.ng_popular_icon);
            tipsView = (ImageLoadView) root.findViewById(R.id.ng_popular_topnic);
        }

        @Override
        public void onRecycle(Topic topic) {
            super.onRecycle(topic);
            // Builds a KeywordInfo tagged "hot" that carries the topic id as a string and the
            // topic's recId, for stats and navigation.
            keyword = new KeywordInfo(topic.topicName, "hot");
            keyword.setResourceId("" + topic.topicId);
            keyword.setRecId(topic.recId);

            position = getItemPosition();
            // The rank is 1-based: the first row, at position 0, shows "1 ".
            int ranking = getItemPosition() + 1;
            orderView.setText(ranking + " ");
            // Ranks 1 to 3 use the custom italic typeface, the main orange color and 12dp text.
            // Other ranks set their own text color and use 13dp.
            if (ranking >= 1 && ranking <= 3) {
                orderView.setTypeface(FontManager.getInstance().getTypeface(), Typeface.ITALIC);
                orderView.setTextColor(getContext().getResources().getColor(R.color.color_main_orange));
                orderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            } else {
                orderView.setTextColor(Color.parseColor(""));
                orderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            }
            // The tips image shows only when the topic has a URL. Otherwise it is set to GONE, so
            // a reused row does not show an earlier topic's image.
            if (!TextUtils.isEmpty(topic.topicTipsWordUrl)) {
                tipsView.setVisibility(View.VISIBLE);
                ImageLoader.display(tipsView, topic.topicTipsWordUrl);
            } else {
                tipsView.setVisibility(View.GONE);
            }
            nameView.setText(topic.topicName);
            // A new listener is set on each bind. It captures this topic for its id and reads the
            // holder's keyword field when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the tap with the 1-based adapter position before navigating.
                    SearchStats.reportTopicClick(keyword, getPosition() + 1);

                    // Opens topic detail with the keyword's query id, text, source and recId, the
                    // 1-based position, and this topic's id.
                    PageType.TOPIC_DETAIL.jumpTo(new BundleBuilder()
                            .put("query_id", keyword.getQueryId())
                            .put("keyword", keyword.getKeyword())
                            .put("keyword_type", keyword.getFrom())
                            .put("rec_id", keyword.getRecId())
                            .put("postion", getPosition() + 1)
                            .put("column_element_name", "")
                            .put("topic_id", topic.topicId)
                            .build());
                }
            });
        }


        @Override
        public void onBindEntryWithArgs(Topic item, Object args) {
            // Forwards to bindTopicWithExtra, which only runs the base class binding.
            bindTopicWithExtra(item, args);
        }


        public void bindTopicWithExtra(Topic topic, Object args) {
            super.onBindEntryWithArgs(topic, args);
        }

        @Override
        protected void onVisibilityStarted() {
            super.onVisibilityStarted();
        }

        @Override
        protected void onStayVisible() {
            super.onStayVisible();
            // The show stat reuses the keyword built in onRecycle, with the 1-based position.
            SearchStats.reportTopicShow(keyword, getPosition() + 1);
        }
    }
}

/*
 * Lists topic index entries in a pull-to-refresh list, driven by a TopicIndexModel that the
 * fragment creates and reloads. A multi-type adapter picks each row's layout from the item's
 * uiType. Hot and normal topic rows open the topic detail page, and a "more" row asks the model to
 * expand its section. The list reloads on the first data load, on pull-to-refresh and when the
 * account status changes. The first load also records timing stats once per fragment instance. The
 * model is marked visible between view creation and view destruction, and it loads recent topics
 * each time the page comes to the foreground.
 */
package cn.brivovia.gamemanager.modules.community.topic.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.community.topic.model.TopicIndexModel;
import cn.brivovia.gamemanager.modules.community.topic.model.pojo.TopicIndex;
import cn.brivovia.gamemanager.modules.community.topic.viewholder.TopicIndexHotItemViewHolder;
import cn.brivovia.gamemanager.modules.community.topic.viewholder.TopicIndexItemViewHolder;
import cn.brivovia.gamemanager.modules.community.topic.viewholder.TopicIndexTitleViewHolder;
import cn.brivovia.gamemanager.modules.community.topic.viewholder.TopicMoreViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题首页
 */
public class TopicIndexFragment extends TemplateListFragment {

    /**
     * Uptime in milliseconds, taken when the views are set up. It is the base for the show-content
     * and failure durations.
     */
    private long openedAt;
    /**
     * Makes sure the first-show stats are sent at most once per fragment instance. After that,
     * later loads and refreshes send no stats.
     */
    private boolean hasReportedShown;

    /**
     * Delegates to createModel, so a subclass swaps the model by overriding only that method.
     */
    protected PagedDataSource createDataSource() {
        return createModel();
    }

    @Override
    public void initViews() {
        // The timestamp is taken before super.initViews(), so the reported durations include view
        // setup.
        openedAt = SystemClock.uptimeMillis();
        super.initViews();
    }

    protected TopicIndexModel createModel() {
        return new TopicIndexModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with unregistration in onDestroyView. The model's visible
        // flag follows the same view lifetime.
        Framework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
        ((TopicIndexModel) getModel()).setVisible(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Framework.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
        ((TopicIndexModel) getModel()).setVisible(false);
        super.onDestroyView();
    }

    @Override
    public void onNotify(Notification2 notification) {
        // An account change reloads as if it were a first load, so the loading state is shown.
        if ("base_biz_account_status_change".equals(notification.messageId)) {
            loadTopics(false);
        }
    }


    @Override
    protected void initToolBar() {
        super.initToolBar();
        if (toolBar != null) {
            // The title comes from the "title" bundle argument. If it is missing, a default
            // literal is used.
            String title = BundleArgs.getString(getBundleArguments(), "title", "话题广场");
            toolBar.setTitle(title);
        }
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        // The row type is the item's uiType. The registrations below cover 0 (title), 1 (topic), 2
        // (more) and 3 (hot topic).
        MultiTypeAdapter<TopicIndex> multiTypeAdapter = new MultiTypeAdapter<TopicIndex>(new MultiTypeAdapter.ViewTypeResolver<TopicIndex>() {
            @Override
            public int resolveType(List<TopicIndex> items, int position) {
                return items.get(position).uiType;
            }
        });
        // Hot topics and normal topics navigate the same way, passing the topic's id as
        // "topic_id".
        multiTypeAdapter.registerWithListener(3, TopicIndexHotItemViewHolder.LAYOUT_RES, TopicIndexHotItemViewHolder.class, new TopicIndexClickListener() {
            @Override
            public void onIndexClick(int position, TopicIndex index) {
                Navigation.navigate(PageType.TOPIC_DETAIL, new BundleBuilder().put("topic_id", index.topic.topicId).create());
            }
        });
        multiTypeAdapter.registerWithListener(1, TopicIndexItemViewHolder.LAYOUT_RES, TopicIndexItemViewHolder.class, new TopicIndexClickListener() {
            @Override
            public void onIndexClick(int position, TopicIndex index) {
                Navigation.navigate(PageType.TOPIC_DETAIL, new BundleBuilder().put("topic_id", index.topic.topicId).create());
            }
        });
        multiTypeAdapter.register(0, TopicIndexTitleViewHolder.LAYOUT_RES, TopicIndexTitleViewHolder.class);
        // Expanding a section changes the list inside the model, so the model needs the adapter it
        // receives below.
        multiTypeAdapter.registerWithListener(2, TopicMoreViewHolder.LAYOUT_RES, TopicMoreViewHolder.class, new TopicIndexClickListener() {
            @Override
            public void onIndexClick(int position, TopicIndex index) {
                ((TopicIndexModel) getModel()).expandSection(index.type, index, position);
            }
        });

        // The adapter starts with an empty list. Data only appears after a successful load fills
        // it.
        adapter = new HeaderFooterAdapter<TopicIndex>(getContext(), new ArrayList<TopicIndex>(), multiTypeAdapter);
        ((TopicIndexModel) getModel()).setAdapter(adapter);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        loadTopics(false);
    }

    /**
     * refresh is true only for pull-to-refresh. That path skips the loading state but must finish
     * the refresh header on both success and failure.
     */
    private void loadTopics(final boolean refresh) {
        final long startTime = SystemClock.uptimeMillis();
        if (!refresh) {
            showLoadingState();
        }
        ((TopicIndexModel) getModel()).reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o1) {
                // The callback gives untyped values: the first is the list and the second is cast
                // to an Integer error code.
                handleResult((List<TopicIndex>) o, (Integer) o1);
            }

            public void handleResult(List<TopicIndex> list, Integer errorCode) {

                // The fragment counts as destroyed when it is no longer attached or has no
                // activity. No views may be touched then.
                boolean isDestroy = !isAdded() || getActivity() == null;

                // Sent on every load until the first show is recorded, with the detached flag, the
                // load time and the item count (0 for a null list).
                if (!hasReportedShown) {
                    BizLogBuilder.ofStat("sy_ht_load_success")
                            .put("k1", isDestroy)
                            .put("duration", SystemClock.uptimeMillis() - startTime)
                            .put("k2", list == null ? 0 : list.size())
                            .commit();
                }
                // When detached, the flag is set so that no stat is sent later, and the method
                // returns before any view is touched.
                if (isDestroy) {
                    hasReportedShown = true;
                    return;
                }

                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                }
                // A non-empty list replaces all rows. A null or empty list shows the empty state
                // and leaves the old rows in the adapter.
                if (list != null && !list.isEmpty()) {
                    showContent();
                    adapter.clearItems();
                    adapter.setData(list);
                } else {
                    showEmpty();
                }
                // Example: the first load succeeds, so the load-success stat is sent, the content
                // is shown, then this stat is sent and the flag is set. A later refresh sends
                // neither stat.
                if (!hasReportedShown) {
                    hasReportedShown = true;
                    BizLogBuilder.ofStat("sy_ht_show_content")
                            .put("duration", SystemClock.uptimeMillis() - openedAt)
                            .put("k1", isForeground())
                            .commit();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                boolean isDestroy = !isAdded() || getActivity() == null;

                // The failure stat is sent before the detached check, so it is recorded even if
                // the fragment has already left.
                if (!hasReportedShown) {
                    hasReportedShown = true;
                    BizLogBuilder.ofStat("sy_ht_show_content_fail")
                            .put("duration", SystemClock.uptimeMillis() - openedAt)
                            .commit();
                }

                if (isDestroy) {
                    return;
                }

                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                }
                showErrorState();
            }
        });
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        ((TopicIndexModel) getModel()).loadRecentTopics();
    }

    @Override
    protected boolean hasToolBar() {
        // The toolbar is shown only when the boolean argument under the key "has_tolbar" is true.
        // The default is false.
        return BundleArgs.getBoolean(getBundleArguments(), "has_tolbar", false);
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // A pull can start only when the list cannot scroll further up, which means it is
                // at the top.
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh skips the full loading state, because the refresh header already
                // shows progress.
                loadTopics(true);
            }

            @Override
            public void onRefreshFinished() {
            }

            @Override
            public void onStatusChange(int i) {
            }
        });
    }

    @Override
    protected boolean hasRefreshLayout() {
        return true;
    }

    @Override
    public String getPageName() {
        return "sy_ht";
    }

    public interface TopicIndexClickListener {
        public void onIndexClick(int position, TopicIndex index);
    }
}

/*
 * Shows a game's intro page as a paged list backed by a GameIntroModel, and scrolls that list to
 * the player video when asked. The model is either injected through setModel before the list model
 * is created, or is a new GameIntroModel2. It is started in onCreate and stopped in onDestroy, and
 * every later step reads it through getModel(). initRecyclerView wires a HeaderFooterAdapter over
 * the model's item list and a load-more footer whose retry calls loadMore, then either fetches the
 * first page or sets the footer state from items already held. A scroll-to-video notification for
 * the same game scrolls to the model's stored position and then broadcasts an app-bar collapse.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.GameIntroViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.GameIntroModel;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.GameIntroModel2;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.GameIntroAdapter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.TypedItem;

import java.util.List;

public class GameIntroFragment extends TemplateListFragment {

    /**
     * Model injected by setModel. It stays null when none was given; createModel then builds a
     * fresh one and onNotify ignores scroll requests.
     */
    private GameIntroModel model2;

    /**
     * Gives the base list fragment its data source, which is the intro model returned by
     * createModel.
     */
    protected PagedDataSource createListAdapter() {
        return createModel();
    }

    /**
     * createModel only returns this model if it was set by the time the list model is created;
     * onNotify also compares its game id against incoming notifications.
     */
    public void setModel(GameIntroModel model2) {
        this.model2 = model2;
    }

    protected GameIntroModel createModel() {
        if (model2 != null) {
            return model2;
        }
        return new GameIntroModel2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getModel() is read only after super.onCreate. The model is then started, and this
        // fragment subscribes to the scroll-to-video message that onNotify handles.
        super.onCreate(savedInstanceState);
        ((GameIntroModel) getModel()).onStart();
        registerNotification("notification_scroll_to_player_video", this);
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate: the model is stopped and the scroll-to-video subscription is removed.
        super.onDestroy();
        ((GameIntroModel) getModel()).onStop();
        unregisterNotification("notification_scroll_to_player_video", this);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GameResources.GameLayout.fragment_game_intro, container, false);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        // bindIntro gives the view holder factory the same model the list is drawn from.
        GameIntroViewHolder viewHolderFactory = new GameIntroAdapter();
        viewHolderFactory.bindIntro(((GameIntroModel) getModel()));

        // The adapter draws its rows from the model's item list; this fragment keeps no list of
        // its own.
        adapter = new HeaderFooterAdapter<>(getContext(), ((GameIntroModel) getModel()).getItems(), viewHolderFactory);
        recyclerView.setAdapter(adapter);

        // The footer's retry action calls loadMore to fetch the next page.
        loadMoreView = LoadMoreView.createWithRetry(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });
        loadMoreView.setAutoLoad(true);

        // With no items yet, the first page is fetched. With items already held, as when the view
        // is rebuilt around an existing model, the footer is set from hasMore without a new
        // request.
        if (((GameIntroModel) getModel()).getItems().isEmpty()) {
            requestFirstPage();
        } else if (((GameIntroModel) getModel()).hasMore()) {
            showReady();
        } else {
            showNoMore();
        }
    }

    /**
     * Loads the first page through reload(true, ...) and sets the empty, content and footer states
     * from the result.
     */
    private void requestFirstPage() {
        ((GameIntroModel) getModel()).reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object pageInfo) {
                handleResult((List) data, (PageInfo) pageInfo);
            }

            public void handleResult(List<TypedItem> list, PageInfo pageInfo) {
                // The callback can arrive after the fragment is detached, so UI updates are
                // skipped when there is no activity or the fragment is not added.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // A null or empty first page shows the empty state. Otherwise content is shown and
                // the footer reflects whether more pages exist.
                if (list == null || list.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                    if (((GameIntroModel) getModel()).hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Any first-page failure switches the whole page to its error state.
                showErrorState();
            }
        });
    }


    /**
     * Fetches the next page through loadData. The returned list is not read here; only hasMore
     * decides the footer state.
     */
    private void loadMore() {
        ((GameIntroModel) getModel()).loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object pageInfo) {
                handleResult((List) data, (PageInfo) pageInfo);
            }

            public void handleResult(List<TypedItem> list, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (((GameIntroModel) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // A failed next page only marks the footer as failed, so its retry can call
                // loadMore again.
                showFailed();
            }
        });
    }


    @Override
    public void onNotify(Notification2 notification2) {
        super.onNotify(notification2);
        // Only the scroll-to-video message is handled; any other message goes no further than
        // super.onNotify.
        if (TextUtils.equals(notification2.messageId, "notification_scroll_to_player_video")) {
            final int gameId = BundleArgs.getInt(notification2.bundleData, "gameId");
            // Ignored unless an injected model exists and its game id equals the notification's
            // gameId. For example, gameId 42 in the bundle with model2.getGameId() returning 7
            // does nothing.
            if (model2 == null || gameId != model2.getGameId()) return;
            final int scrollPosition = model2.getScrollPosition();
            // A negative stored position, or a page not in the foreground, skips the scroll.
            if (scrollPosition >= 0 && isForeground()) {
                // After a 60 ms delay the list scrolls so that item scrollPosition sits at the top
                // with offset 0. A collapse-app-bar notification carrying the same gameId is then
                // sent.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        lm.scrollToPositionWithOffset(scrollPosition, 0);
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("notification_collapsing_app_bar_layout",
                                new BundleBuilder()
                                        .putInt("gameId", model2.getGameId())
                                        .create()));
                    }
                }, 60);
            }
        }
    }
}

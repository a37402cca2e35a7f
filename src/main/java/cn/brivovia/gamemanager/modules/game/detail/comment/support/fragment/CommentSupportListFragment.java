/*
 * Shows a paged list of users who liked a comment, with an optional footer that counts visitors
 * who liked it. initViews reads the comment id, sets up the list with its divider and user-row
 * type, then shows the loading state and requests the first page. The first page replaces the data
 * and sets the toolbar title, the visitor footer and the empty or content state. Later pages,
 * requested through the load-more retry, append rows. Both paths read hasMore from the same
 * SupportUserDataSource to choose between a ready and a no-more footer.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.support.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.support.model.SupportUserDataSource;
import cn.brivovia.gamemanager.modules.game.detail.comment.support.model.pojo.SupportUserList;
import cn.brivovia.gamemanager.modules.game.detail.comment.support.viewholder.CommentSupportItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.support.viewholder.CommentVisitorSupportItemViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞同的人列表
 */

public class CommentSupportListFragment extends TemplateListFragment {

    /**
     * Holds null until initViews reads it from the arguments. A data source created before that
     * would get a null id.
     */
    private String commentId;
    private HeaderFooterAdapter<TypedItem> adapter;
    private RecyclerView recyclerView;
    /**
     * Created on the first page that reports visitors, then reused for later first-page loads.
     */
    private CommentVisitorSupportItemViewHolder visitorHolder;

    protected PagedDataSource onCreateModel() {
        return createModel();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
    }

    @Override
    public void initViews() {
        super.initViews();

        commentId = BundleArgs.getStringLegacy(getBundleArguments(), "comment_id");

        recyclerView = (RecyclerView) findView(GameResources.GameId.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Removes item animations, so replaced or added rows appear without them.
        recyclerView.setItemAnimator(null);

        DividerDrawable divider = new DividerDrawable(getContext().getResources().getColor(GameResources.GameColor.color_ededed), KeyboardUtil.getDisplayWidth(getContext()), 1);
        // A one-pixel line as wide as the display, drawn with a 15 dp inset on each side.
        divider.setBounds(BackgroundHelper.dpToPxInt(getContext(), 15.0F), 0, KeyboardUtil.getScreenWidth(getContext()) - BackgroundHelper.dpToPxInt(getContext(), 15.0F), 1);
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, false, false));

        // Each row's view type comes from the item itself, so the type given in
        // ItemWrapper.ofTyped must match a registered type.
        MultiTypeAdapter multiAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<TypedItem>() {
            @Override
            public int resolveType(List<TypedItem> list, int position) {
                return list.get(position).getItemType();
            }
        });

        // Type 0 is the only registered row, and both load paths wrap users with type 0.
        multiAdapter.registerWithListener(
                0,
                CommentSupportItemViewHolder.LAYOUT_ID,
                CommentSupportItemViewHolder.class,
                new ItemClickListener<User>() {
                    @Override
                    public void onItemClick(View v, NotifiableList list, int pos, User data) {
                        // Tapping a user opens that user's home page, keyed by their ucid.
                        Navigation.navigate(PageType.USER_HOME, new BundleBuilder().put("ucid", data.ucid).create());
                    }
                }
        );

        adapter = new HeaderFooterAdapter<TypedItem>(getContext(), new ArrayList<>(), multiAdapter);
        recyclerView.setAdapter(adapter);

        // Retrying from the load-more footer requests the next page, not the first.
        loadMoreView = LoadMoreView.createWithRetry(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadNextPage();
            }
        });
        // Retrying from the full-page error reloads the first page.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });

        // Shows the loading state before the request, so the page is not blank while the first
        // page loads.
        showLoadingState();
        loadFirstPage();
    }

    /**
     * Builds the data source from commentId, so it depends on initViews having run.
     */
    protected SupportUserDataSource createModel() {
        return new SupportUserDataSource(commentId);
    }

    /**
     * Does nothing before the view is set up.
     */
    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * 获取第一页数据
     */
    private void loadFirstPage() {
        ((SupportUserDataSource) getModel()).reload(true, new ListDataCallback<SupportUserList, PageInfo>() {
            @Override
            public void onSuccess(SupportUserList list, PageInfo pageInfo) {
                onPageLoaded(list, pageInfo);
            }

            // A helper method of the callback, not an override.
            public void onPageLoaded(SupportUserList list, PageInfo pageInfo) {
                if (toolBar != null) {
                    int supportTotal = list.supportTotal;
                    // For example, a supportTotal of 12 gives the title "12人赞过", while zero or
                    // less falls back to the generic title.
                    if (supportTotal > 0) {
                        toolBar.setTitle(String.format("%s人赞过", supportTotal));
                    } else {
                        toolBar.setTitle("赞过的人");
                    }
                }
                int visitorTotal = list.visitorTotal;
                // The visitor footer is shown only when the count is positive, and a footer added
                // on an earlier load is removed when the count drops to zero.
                if (visitorTotal > 0) {
                    if (visitorHolder == null) {
                        visitorHolder = new CommentVisitorSupportItemViewHolder(LayoutInflater.from(getContext()).inflate(
                                CommentVisitorSupportItemViewHolder.LAYOUT_ID,
                                recyclerView,
                                false
                        ));
                    }
                    visitorHolder.bindCount(visitorTotal);
                    adapter.addFooter(visitorHolder);
                } else {
                    if (visitorHolder != null) {
                        adapter.removeFooter(visitorHolder);
                    }
                }

                // Replaces all rows, because this is a first-page load or a reload.
                adapter.setData(ItemWrapper.ofTyped(list.list, 0));

                // The empty state needs both no user rows and no visitors. With zero users but 3
                // visitors, the content is shown with only the visitor footer.
                if (adapter.getDataList().isEmpty() && visitorTotal == 0) {
                    showEmpty();
                } else {
                    showContent();
                }

                if (((SupportUserDataSource) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            // A first-page failure replaces the whole page with the error state, whose retry
            // reloads the first page.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                showErrorState();
            }
        });
    }

    /**
     * 获取下一页数据
     */
    private void loadNextPage() {
        ((SupportUserDataSource) getModel()).loadData(new ListDataCallback<SupportUserList, PageInfo>() {
            @Override
            public void onSuccess(SupportUserList list, PageInfo pageInfo) {
                appendPage(list, pageInfo);
            }

            // Adds the new page's users below the existing rows, using the same row type 0.
            public void appendPage(SupportUserList moduleList, PageInfo page) {
                adapter.addItems(ItemWrapper.ofTyped(moduleList.list, 0));

                if (((SupportUserDataSource) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A next-page failure marks only the load-more footer as failed, so the rows
                // already loaded stay visible and can be retried.
                showFailed();
            }
        });
    }
}

/*
 * Shows the download list as a RecyclerView of panel data built by DownloadManagerModel, which is
 * cast from getModel wherever it is used. The model's listeners are registered in onCreateView and
 * removed in onDestroyView. initRecyclerView registers the title, horizontal-column and
 * download-item view types, then gives the empty-state header and the list adapter to the model.
 * onInitData reloads the list, and handleResult applies it according to an action code. Item taps
 * open game detail; the more button opens a popup whose choice leads to a confirm dialog that
 * deletes the download record.
 */
package cn.brivovia.gamemanager.page.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.download.fore.DownloadTaskLauncher;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.page.model.DownloadManagerModel;
import cn.brivovia.gamemanager.page.viewholder.DownloadManagerHeadViewHolder;
import cn.brivovia.gamemanager.page.viewholder.DownloadManagerItemViewHolder;
import cn.brivovia.gamemanager.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.gamemanager.recommend.adapter.RCHorizontalLayoutViewHolder;
import cn.brivovia.gamemanager.recommend.adapter.RCTitleViewHolder;
import cn.brivovia.gamemanager.recommend.pojo.AbsPanelData;
import cn.brivovia.gamemanager.recommend.pojo.ExDownloadItemPanelData;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.popup.PopupMenuHelper;

import com.norrirel.adapter.RecyclerViewAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理列表
 *
 */
public class DownloadManagerFragment extends TemplateListFragment {

    /**
     * Shared by stat fields, dialog texts, the popup menu entry, the menu-choice comparison and
     * the module and page names. Changing it changes all of them at once.
     */
    private static final String EMPTY_VALUE = "";

    /**
     * Added as a list header when the first load returns an empty list. The model also receives it
     * in bindAdapter.
     */
    private DownloadManagerHeadViewHolder emptyViewHolder;

    @Override
    protected PagedDataSource createModel() {
        // Delegates to createPageModel so a subclass can supply another DownloadManagerModel.
        // Every cast to DownloadManagerModel in this class relies on that return type.
        return createPageModel();
    }

    protected DownloadManagerModel createPageModel() {
        return new DownloadManagerModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DownloadManagerModel) getModel()).registerListeners();
        // Registered before the view is built and removed in onDestroyView, so each view lifetime
        // has exactly one registration.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        ((DownloadManagerModel) getModel()).unregisterListeners();
        // Pairs with the registration in onCreateView; a view created again later registers again.
        super.onDestroyView();
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        final MultiTypeAdapter<AbsPanelData> multiTypeAdapter =
                new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<AbsPanelData>() {
                    @Override
                    public int resolveType(List<AbsPanelData> dataList, int position) {
                        // Each panel's mType selects its holder: 1 for title, 4 for horizontal
                        // column, 5 for download item, matching the register calls below.
                        return dataList.get(position).mType;
                    }
                });
        multiTypeAdapter.setHolderCreatedListener(new MultiTypeAdapter.HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int type, BaseViewHolder viewHolder) {
                // 设置传递的extras
                if (viewHolder instanceof RCBaseViewHolder) {
                    // Each holder gets a fresh Bundle that copies the page arguments and then sets
                    // column_name, so no holder writes into the fragment's own arguments.
                    Bundle extras = new Bundle();
                    if (getBundleArguments() != null) {
                        extras.putAll(getBundleArguments());
                    }
                    extras.putString("column_name", EMPTY_VALUE);
                    ((RCBaseViewHolder) viewHolder).setExtras(extras);
                }
            }
        });
        // 栏目标题栏
        multiTypeAdapter.register(1,
                R.layout.recommend_column_title_view,
                RCTitleViewHolder.class);
        // 水平栏目
        multiTypeAdapter.register(4,
                R.layout.recommend_column_game_container,
                RCHorizontalLayoutViewHolder.class);
        // 下载管理item列表
        multiTypeAdapter.registerWithListener(
                5,
                DownloadManagerItemViewHolder.LAYOUT_ID,
                DownloadManagerItemViewHolder.class,
                new ItemActionListener() {
                    @Override
                    public void onItemClick(AbsPanelData object) {
                        // item点击跳转详情
                        if (object instanceof ExDownloadItemPanelData) {
                            int gameId = ((ExDownloadItemPanelData) object).getDataWrapper().getGameId();
                            // A non-positive game id has no detail page, so the tap is ignored and
                            // no stat is logged.
                            if (gameId > 0) {
                                BizLogBuilder.ofStat("game_click")
                                        .put("column_name", EMPTY_VALUE)
                                        .put("game_id", gameId)
                                        .commit();
                                PageType.GAME_DETAIL.jumpTo(
                                        new BundleBuilder()
                                                .putInt("gameId", gameId)
                                                .putString("column_name", EMPTY_VALUE)
                                                .create());
                            }
                        }
                    }

                    @Override
                    public void onItemMoreClick(final AbsPanelData panelData, View anchor) {
                        ExDownloadItemPanelData actionExtra =
                                (ExDownloadItemPanelData) panelData;
                        // The more-button tap is logged with the game id before the menu appears.
                        BizLogBuilder.ofStat("block_click")
                                .put("column_name", EMPTY_VALUE)
                                .put("column_element_name", EMPTY_VALUE)
                                .put("game_id", actionExtra.getDataWrapper().getGameId())
                                .commit();
                        String menu[] = {""};
                        // Both the offset and the size go through dpToPx, so they scale with
                        // screen density.
                        PopupMenuHelper.showMenuWithSize(getContext(), menu, null, anchor,
                                BackgroundHelper.dpToPx(getContext(), -80.0F),
                                0,
                                true,
                                BackgroundHelper.dpToPx(getContext(), 120.0F),
                                new PopupMenuHelper.OnMenuItemClickListener() {
                                                  @Override
                                                  public void onItemClick(int pos, String menuItem, View anchorView) {
                                                      // Deletion is offered only when the chosen entry
                                                      // equals EMPTY_VALUE and the panel is a download
                                                      // item. The record comes from the panel's data
                                                      // wrapper.
                                                      if (TextUtils.equals(menuItem, EMPTY_VALUE)) {
                                                          if (panelData instanceof ExDownloadItemPanelData) {
                                                              final ExDownloadItemPanelData panel =
                                                                      (ExDownloadItemPanelData) panelData;
                                                              confirmDelete(panel.getDataWrapper().getDownloadRecord());
                                                          }
                                                      }
                                                  }

                                                  @Override
                                                  public void onDismiss2() {

                                                  }
                                              }
                        );
                    }
                });

        // The adapter starts with an empty list; rows arrive later through handleResult and
        // handleLoadMoreResult.
        adapter = new RecyclerViewAdapter<>(getContext(), new ArrayList<AbsPanelData>(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);
        emptyViewHolder = new DownloadManagerHeadViewHolder(recyclerView);
        // The header is bound once here and reused each time an empty first load adds it.
        emptyViewHolder.bindHeader(EMPTY_VALUE);
        ((DownloadManagerModel) getModel()).bindAdapter(emptyViewHolder, adapter);
    }

    @Override
    protected void onInitData() {
        // The first load goes through requestList, which starts a reload on the model.
        requestList(true);
    }

    private void requestList(boolean loadCache) {
        ((DownloadManagerModel) getModel()).reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object dataList, Object action) {
                // The model delivers the list and an Integer action code as Object, so both are
                // cast here before handleResult.
                handleResult((List<AbsPanelData>) dataList, (Integer) action);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                //Do nothing
            }
        });
    }

    private void loadMore() {
        ((DownloadManagerModel) getModel()).loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object dataList, Object action) {
                handleLoadMoreResult((List<AbsPanelData>) dataList, (Integer) action);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failed page load shows the failure state.
                showFailed();
            }
        });
    }

    private void handleResult(List<AbsPanelData> dataList, Integer action) {
        // Results can arrive after the fragment is detached; the adapter is not touched in that
        // case.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Action 1 replaces the data, or adds the empty header when the list is empty. Action 2
        // appends and then shows ready or no-more according to hasMore. Action 3 appends and shows
        // no-more. Other codes change nothing. Example: action 2 with hasMore false appends the
        // rows and shows no-more.
        if (action == 1) {
            if (dataList.isEmpty()) {
                adapter.addHeader(emptyViewHolder);
            } else {
                adapter.setData(dataList);
            }
        } else if (action == 2) {
            adapter.addItems(dataList);
            if (((DownloadManagerModel) getModel()).hasMore()) {
                showReady();
            } else {
                showNoMore();
            }
        } else if (action == 3) {
            adapter.addItems(dataList);
            showNoMore();
        }
    }

    private void handleLoadMoreResult(List<AbsPanelData> dataList, Integer action) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // The action code is not consulted here: each page is appended, and the footer state
        // follows hasMore.
        adapter.addItems(dataList);
        if (((DownloadManagerModel) getModel()).hasMore()) {
            showReady();
        } else {
            showNoMore();
        }
    }

    private void confirmDelete(final DownloadRecord record){
        // A panel without a record opens no dialog.
        if (record == null) {
            return;
        }
        new ConfirmDialog.Builder()
                .setTitle(EMPTY_VALUE)
                .setMessage("确认删除该下载任务(同时会删除下载文件)?")
                .setNegativeText(EMPTY_VALUE)
                .setPositiveText(EMPTY_VALUE)
                .setListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        // The record is deleted first and then logged with its game id; both
                        // happen only on the positive button.
                        DownloadTaskLauncher.deleteDownloadRecord(record, false);
                        BizLogBuilder.ofStat("block_click")
                                .put("column_name", EMPTY_VALUE)
                                .put("column_element_name", EMPTY_VALUE)
                                .put("game_id", record.gameId)
                                .commit();
                    }

                    @Override
                    public void onNegative() {

                    }
                })
                .show3();
    }

    /**
     * Neither a toolbar nor a refresh layout is used; this list is shown as a tab inside
     * DownloadUpgradeFragment, which has its own toolbar.
     */
    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected boolean hasRefreshLayout() {
        return false;
    }

    /**
     * Passed to the type-5 item holder through registerWithListener. It reports a tap on the row,
     * and a tap on the more button together with the view used to anchor the popup.
     */
    public interface ItemActionListener {
        void onItemClick(AbsPanelData object);

        void onItemMoreClick(AbsPanelData object, View anchor);
    }

    @Override
    public String getModuleName() {
        return EMPTY_VALUE;
    }

    @Override
    public String getPageName() {
        return EMPTY_VALUE;
    }
}

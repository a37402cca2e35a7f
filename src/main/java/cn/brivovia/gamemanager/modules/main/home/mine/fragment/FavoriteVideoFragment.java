/*
 * Shows favorite videos by embedding a ContentLiteListFragment and adds an edit mode for deleting
 * several favorites at once. It registers for two notifications. notify_favorite_edit_act, sent by
 * FavoriteFragment's edit icon, toggles edit mode on every list item.
 * user_center_favorite_vodeo_select_change reports one item being checked or unchecked.
 * selectedIds and the select-all state decide when the delete button is enabled. Deleting asks for
 * confirmation, then sends one batchDelete request built from each item's isEditModeSelected flag,
 * not from selectedIds. The list drops those items only after the server reports success.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.fragment.ContentLiteListFragment;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.CancelReserveResp;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.NotifiableList;

import java.util.ArrayList;
import java.util.List;

/**
 * These names must match exactly the strings compared in onNotify; the edit name must also match
 * the one FavoriteFragment sends.
 */
@NotifyEvent(value = {"user_center_favorite_vodeo_select_change", "notify_favorite_edit_act"})
public class FavoriteVideoFragment extends BaseBizRootViewFragment {
    // The embedded list whose adapter data is read and redrawn by the edit, select and delete
    // code.
    private ContentLiteListFragment contentFragment;
    private View deleteLayout;
    // Flipped by each edit notification. It starts false, so the first notification enters edit
    // mode.
    private boolean editMode;
    private NGTextView selectAllView;
    private TextView deleteButton;
    // Holds the state last passed to setSelectAll, which also draws the matching checkbox; onClick
    // flips it.
    private boolean allSelected;
    // Ids reported as selected, stored as strings. Their count is compared with the list size to
    // decide when every item is selected.
    private List<String> selectedIds = new ArrayList<>();

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.fragment_favorite_video, null);
    }

    @Override
    public void initViews() {
        setupContentList();

        findViews();
    }

    private void findViews() {
        deleteLayout = findView(MainResources.IdRes.ly_del_favorite);

        selectAllView = (NGTextView) findView(MainResources.IdRes.iv_select_all);
        // This fragment is the click listener for both select-all and delete; onClick tells them
        // apart by view id.
        selectAllView.setOnClickListener(this);

        deleteButton = (TextView) findView(MainResources.IdRes.tv_del_favorite);
        deleteButton.setOnClickListener(this);


    }

    private void setupContentList() {
        // The child list receives content_lite_type 4 and is placed in fragment_container.
        // commitAllowingStateLoss lets the transaction go through even if the state has already
        // been saved.
        contentFragment = new ContentLiteListFragment();
        Bundle bundle = new BundleBuilder()
                .put("content_lite_type", 4)
                .build();
        contentFragment.setBundleArguments(bundle);

        getChildFragmentManager().beginTransaction()
                .replace(MainResources.IdRes.fragment_container, contentFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void onNotify(Notification2 notification) {
        if ("notify_favorite_edit_act".equals(notification.name)) {
            // Entering edit mode shows the delete bar with delete disabled, since nothing is
            // checked yet; leaving edit mode hides the bar.
            editMode = !editMode;
            if (editMode) {
                deleteLayout.setVisibility(View.VISIBLE);
                setDeleteEnabled(false);
            } else {
                deleteLayout.setVisibility(View.GONE);
            }
            // 通知条目切换到编辑模式
            for (ItemWrapper itemWrapper : (NotifiableList<ItemWrapper>) contentFragment.getAdapter().getDataList()) {
                ((IndexContentLite) itemWrapper.getEntry()).isEditMode = editMode;
                ((IndexContentLite) itemWrapper.getEntry()).isEditModeSelected = false;
            }
            // Every entry has just received the new mode and been unchecked; one full redraw lets
            // all items show both flags.
            contentFragment.getAdapter().notifyDataSetChanged();
        } else if ("user_center_favorite_vodeo_select_change".equals(notification.name)) {
            // A select-change notification carries is_selected and id in its data bundle; one
            // without data is ignored.
            if (notification.data != null) {
                boolean isSelected = notification.data.getBoolean("is_selected");
                String id = notification.data.getString("id");
                // Checking an item enables delete and records its id. Once the count equals the
                // list size, for example 3 ids for 3 items, the select-all box is drawn checked.
                if (isSelected) {
                    setDeleteEnabled(true);
                    selectedIds.add(id);
                    if (selectedIds.size() == contentFragment.getAdapter().getDataList().size()) {
                        // 全部选中
                        setSelectAll(true);
                    }
                } else {
                    // Unchecking removes the id and disables delete when no ids remain. Select-all
                    // is always cleared, because at least one item is now unchecked.
                    selectedIds.remove(id);
                    if (selectedIds.isEmpty()) {
                        setDeleteEnabled(false);
                    }
                    setSelectAll(false);
                }
            }
        }
    }

    // The enabled state and text colour change together: color_333333 when enabled and
    // color_999999 when disabled.
    private void setDeleteEnabled(boolean enabled) {
        if (enabled) {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(getResources().getColor(MainResources.ColorRes.color_333333));
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(getResources().getColor(MainResources.ColorRes.color_999999));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MainResources.IdRes.iv_select_all) {
            // setSelectAll runs first, so allSelected below already holds the new state. Selecting
            // all checks every entry and adds every id; clearing unchecks every entry and empties
            // selectedIds. The list is redrawn either way.
            setSelectAll(!allSelected);
            List<ItemWrapper> dataList = contentFragment.getAdapter().getDataList();
            if (allSelected) {
                for (ItemWrapper itemWrapper : dataList) {
                    ((IndexContentLite) itemWrapper.getEntry()).isEditModeSelected = true;
                    selectedIds.add(((IndexContentLite) itemWrapper.getEntry()).mFavoriteId + "");
                }
                setDeleteEnabled(true);
            } else {
                for (ItemWrapper itemWrapper : dataList) {
                    ((IndexContentLite) itemWrapper.getEntry()).isEditModeSelected = false;
                }
                selectedIds.clear();
                setDeleteEnabled(false);
            }
            contentFragment.getAdapter().notifyDataSetChanged();
        } else if (id == MainResources.IdRes.tv_del_favorite) {
            // show confirm dialog.
            showDeleteConfirm();
        }
    }

    // Deletion proceeds only through the dialog's positive action; the negative action does
    // nothing and keeps the selection.
    private void showDeleteConfirm() {
        new ConfirmDialog.Builder()
                .setTitle(this.getString(MainResources.StringRes.user_info_cancel_collect))
                .setMessage(this.getString(MainResources.StringRes.confirm_cancel_collect))
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        deleteSelected();
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    private void deleteSelected() {

        // Without an adapter there is no list to read, so nothing is sent.
        if (contentFragment.getAdapter() == null) {
            return;
        }
        List<String> favoriteIds = new ArrayList<>();
        final List<ItemWrapper> ItemWrappers = new ArrayList<>();
        // 提交删除
        NotifiableList<ItemWrapper> dataList = contentFragment.getAdapter().getDataList();
        // The request is built only when the list has rows. Ids come from each entry's
        // isEditModeSelected flag, and the matching wrappers are kept so that exactly those rows
        // can be removed later.
        if (!dataList.isEmpty()) {
            for (ItemWrapper itemWrapper : dataList) {
                IndexContentLite indexContentLite = ((IndexContentLite) itemWrapper.getEntry());
                if (indexContentLite.isEditModeSelected) {
                    favoriteIds.add(indexContentLite.mFavoriteId);
                    ItemWrappers.add(itemWrapper);
                }
            }

            // One batchDelete call carries every collected id as favoriteIdList, with deleteAll
            // set to 0.
            NGRequest.createMtop("mtop.brivovia.cscore.user.favorites.batchDelete")
                    .put("favoriteIdList", favoriteIds)
                    .put("deleteAll", 0)
                    .execute(new DataCallback<CancelReserveResp>() {
                        @Override
                        public void onSuccess(CancelReserveResp cancelReserveResp) {
                            // A null response and success false both go to onFailure with a local
                            // code. onFailure is empty, so the list is left untouched on failure.
                            if (cancelReserveResp == null || !cancelReserveResp.success) {
                                onFailure("100", "返回数据为空或者失败");
                            } else {
                                ToastUtil.showToast("操作成功");
                                // Selected items are removed locally only once the server
                                // confirms the delete.
                                for (ItemWrapper itemWrapper : ItemWrappers) {
                                    contentFragment.getAdapter().removeItem(itemWrapper);
                                }
                                // One full redraw follows the removals of the confirmed items.
                                contentFragment.getAdapter().notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                        }
                    });
        }
    }

    private void setSelectAll(boolean result) {
        // Stores the state, then swaps the left drawable between the checked and unchecked
        // vectors. setCompoundDrawables uses the drawable's own bounds, so they are set to 20 dp
        // square first. A null drawable skips that step, and passing null clears the left icon.
        this.allSelected = result;
        Drawable drawableLeft;
        if (allSelected) {
            drawableLeft = SvgDrawables.loadVector(MainResources.Drawable2.ng_checkbox_checked);
        } else {
            drawableLeft = SvgDrawables.loadVector(MainResources.Drawable2.ng_checkbox_uncheck);

        }

        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, BackgroundHelper.dipToPx(getContext(), 20.0F), BackgroundHelper.dipToPx(getContext(), 20.0F));
        }
        selectAllView.setCompoundDrawables(drawableLeft, null, null, null);
    }
}

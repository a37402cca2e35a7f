/*
 * Shows the user's collected emoticons in a grid whose first cell adds a new one and whose other
 * cells are the collected items. loadCollect reads the list from the DAO on a background thread
 * and hands it to the adapter on the main thread. A select mode, switched by the header option and
 * left again by back, lets the user mark items and delete them through EmoticonCollectManager. The
 * add cell opens the album picker for one image and passes the picked Uri to EmoticonAddFragment.
 * The adapter holds the items, the selection and the mode, and refreshViews redraws the header
 * label, count and delete button from that state after every change.
 */
package cn.brivovia.library.emoticon.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.emoticon.R;
import cn.brivovia.library.emoticon.adapter.CollectGridAdapter;
import cn.brivovia.library.emoticon.model.EmoticonCollectManager;
import cn.brivovia.library.emoticon.model.dao.EmoticonCollectDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.forum.fragment.LocalAlbumFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notification names that onNotify below dispatches on.
 */
@NotifyEvent(value = {
        "base_biz_emoticon_collect_add",
        "base_biz_emoticon_collect_load",
        "base_biz_account_status_change"})
public class EmoticonCollectFragment extends BizSubFragmentWraper {

    private static final String TAG = "EmoticonCollectFragment";

    // The same count is given to both the grid and the adapter, so they agree on the row layout.
    private int columnCount = 4;
    private NGBorderButton deleteButton;
    private GridView collectGrid;
    private TextView countView;

    private EmoticonCollectDao dao;

    CollectGridAdapter adapter;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.layout_emoticon_collect);

        // The DAO must be set before loadCollect, because its background task reads this field.
        dao = ReflectiveInstanceCache.getOrCreate(EmoticonCollectDao.class);

        // Order matters: initViews creates the views and the adapter that bindListeners,
        // refreshViews and loadCollect all dereference.
        initViews();
        bindListeners();
        initData();

        loadCollect();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getString(R.string.emoticon_collect));
        headerBar.setOptionText("管理");
        headerBar.setOptionVisible(true);
        headerBar.setMoreVisible(false);
        headerBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onOptionTextClick() {
                // Flips select mode and redraws; refreshViews then swaps the option label, hides
                // the count and shows the delete button when there are items.
                boolean optionMode = adapter.getSelectMode();
                adapter.setSelectMode(!optionMode);
                adapter.notifyDataSetChanged();
                refreshViews();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.clear();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode; only a back press made with select mode already off
        // closes the fragment.
        if (adapter.getSelectMode()) {
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
            refreshViews();
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        deleteButton = (NGBorderButton) findViewById(R.id.delete_btn);
        collectGrid = (GridView) findViewById(R.id.collect_grid);
        collectGrid.setNumColumns(columnCount);
        countView = (TextView) findViewById(R.id.collect_count);

        // The adapter is created before refreshViews at the end of this method, which reads its
        // state.
        adapter = new CollectGridAdapter(getContext(), columnCount);
        collectGrid.setAdapter(adapter);

        refreshViews();
    }

    private void initData() {
    }

    private void bindListeners() {
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with nothing selected does nothing; refreshViews also disables the button
                // in that case.
                if (!adapter.getSelectedItems().isEmpty()) {
                    deleteEmoticons(adapter.getSelectedItems());
                }
            }
        });
        collectGrid.setOnItemClickListener(new GridView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the add cell, so the collected items start at grid position 1.
                if (position == 0) { // 添加表情
                    if (!adapter.getSelectMode()) {
                        // Caps the collection at 80: with 80 or more items a dialog replaces the
                        // picker, and it is skipped when the fragment has no activity.
                        if (adapter.getItems().size() < 80) {
                            pickImage();
                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            ConfirmDialog.Builder.create()
                                    .setMessage(getString(R.string.emoticon_tips_collect_count_max))
                                    .show();
                        }
                    } else {
                        // Adding is refused while select mode is on.
                        ToastUtil.showToast(R.string.emoticon_tips_fail_collect_edit);
                    }
                } else {
                    // Shifts past the add cell, e.g. position 3 gives index 2, the third item;
                    // positions past the item count are ignored.
                    int index = position - 1;
                    if (index < adapter.getItems().size()) {
                        EmoticonInfo emoticon = (EmoticonInfo) parent.getItemAtPosition(index);
                        if (emoticon == null) {
                            return;
                        }
                        if (adapter.getSelectMode()) {
                            // A tap toggles the item in or out of the selection; contains and
                            // remove rely on EmoticonInfo equality.
                            if (adapter.getSelectedItems().contains(emoticon)) {
                                adapter.getSelectedItems().remove(emoticon);
                            } else {
                                adapter.getSelectedItems().add(emoticon);
                            }
                            adapter.notifyDataSetChanged();
                            refreshViews();
                        } else {
                            int type = emoticon.getType();
                            String pkgId = emoticon.getPkgId();
                            // Only types 1 and 2 with a non-empty package id go on to openPackage;
                            // other types do nothing on a normal tap.
                            if (type == 1 || type == 2) {
                                if (TextUtils.isEmpty(pkgId)) {
                                    return;
                                }
                                openPackage(pkgId);
                            }
                        }
                    }
                }
            }
        });
    }

    private void openPackage(String pkgId) {

    }

    // Each call does a full reload: it replaces the adapter's items with the DAO result and
    // redraws on the main thread.
    private void loadCollect() {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<EmoticonInfo> infos = dao.qryInfoList();
                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(infos);
                        adapter.notifyDataSetChanged();
                        refreshViews();
                    }
                });
            }
        });
    }

    // Sends the deletion to the manager. A true result posts the delete notification, drops the
    // items from both adapter lists and leaves select mode. A false result changes nothing, and a
    // failure only shows the message.
    private void deleteEmoticons(final List<EmoticonInfo> emoticons) {
        EmoticonCollectManager.getInstance().deleteEmoticons(emoticons, new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if (value) { // 执行成功
                    Notification2 notification = Notification2.create("base_biz_emoticon_collect_delete");
                    Framework.getInstance().getNotifier().post(notification);

                    // Removing the items from the selection too keeps it a subset of the items, so
                    // the delete button state stays right.
                    adapter.getItems().removeAll(emoticons);
                    adapter.getSelectedItems().removeAll(emoticons);
                    adapter.setSelectMode(false);
                    adapter.notifyDataSetChanged();
                    refreshViews();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.showToast(msg);
            }

        });
    }

    private void pickImage() {

        Bundle bundle = new Bundle();
        // Passes this fragment's hash as the caller id, allows one image, and permits GIFs.
        bundle.putInt(BundleArgs.extraCallerHash, this.hashCode());
        bundle.putInt(BundleArgs.extraImageMaxSize, 1);
        bundle.putParcelableArrayList(BundleArgs.extraImageSelectedList, null);
        bundle.putString(BundleArgs.extraConfirmBtnTxt, getString(R.string.config));
        bundle.putBoolean(BundleArgs.extraImageShowSequence, true);
        bundle.putBoolean(BundleArgs.extraSupportGif, true);

        Framework.getInstance().getNotifier().startFragmentForResult(LocalAlbumFragment.class.getName(), bundle, new IResultListener() {
            @Override
            public void onResult(final Bundle bundle) {
                if (bundle == null) {
                    return;
                }

                // Only the first picked Uri is used, and it is passed as extra_uri; a null or
                // empty list opens nothing.
                final ArrayList<Uri> pictures = bundle.getParcelableArrayList("select_album_pictures");
                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pictures != null && !pictures.isEmpty()) {
                            Uri bmUri = pictures.get(0);
                            Bundle args = new Bundle();
                            args.putParcelable("extra_uri", bmUri);
                            Framework.getInstance().getNotifier().startFragment(EmoticonAddFragment.class.getName(), args);
                        }
                    }
                });
            }
        }, false, 0);
    }

    // Example: select mode on, 5 items, none selected gives the cancel label, a hidden count and a
    // visible but disabled delete button.
    private void refreshViews() {
        if (adapter.getSelectMode()) {
            getHeaderBar().setOptionText("取消");
        } else {
            getHeaderBar().setOptionText("管理");
        }

        countView.setText(String.format(getString(R.string.emoticon_count), adapter.getItems().size()));
        countView.setVisibility(adapter.getSelectMode() ? View.GONE : View.VISIBLE);

        // The delete button shows only in select mode and only when there is at least one item.
        if (adapter.getItems().isEmpty() || !adapter.getSelectMode()) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }

        deleteButton.setEnabled(!adapter.getSelectedItems().isEmpty());
    }

    @Override
    public void onNotify(Notification2 notification) {
        // An account change reloads only when the user is logged in; otherwise the shown list is
        // left as it is.
        if ("base_biz_account_status_change".equals(notification.name)) {
            if (AccountFacade.getService().isLogin()) {
                loadCollect();
            }
        } else if ("base_biz_emoticon_collect_add".equals(notification.name)
                || "base_biz_emoticon_collect_load".equals(notification.name)) {
            loadCollect();
        }
    }
}

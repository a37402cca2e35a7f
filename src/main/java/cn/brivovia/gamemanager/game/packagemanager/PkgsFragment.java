/*
 * Runs the install-package page through a scan, a listing and deletes. startScan sets isScanning
 * and queues ScanStorageTask on an IO thread. scanDirectory runs on that scan thread and fills
 * scannedApks, totalSize and cacheBuilder while holding the scannedApks lock. refreshView then
 * moves the finds into apks on the UI thread, drops rows whose files are gone, and redraws the
 * list. The stop message only clears isScanning, which scanDirectory polls. Deleting goes through
 * PkgDeleteBatch, and updateSelectionMode and toggleSelected keep selection mode, selectedSize and
 * the delete bar in step.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.install.AppInstaller;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.uilib.generic.expandable.ActionSlideExpandableListView;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import elritia.wk.R;

/**
 * The install-package tab of the space manager: it scans the storage for apk files, lists them
 * with their install state, and deletes one (from its row) or the selected ones (after a long
 * click turns on selection mode). Back while scanning stops the scan (SpaceManagerFragment sends
 * the stop message).
 */
@RegisteredEvents(value = {"base_biz_stop_scanning_external_storage"})
public class PkgsFragment extends BizSubFragmentWraper implements View.OnClickListener, NotifyListener {
    ActionSlideExpandableListView listView;
    View loadingView;
    View contentView;
    private TextView tipsView;
    private View deleteBar;
    private TextView deleteButton;
    private ApkAdapter adapter;
    private MessageBoxDialog confirmDialog;

    /** Rows shown by the list; touched on the UI thread only. */
    final List<ApkInfo> apks = new ArrayList<ApkInfo>();
    /** Apks found by the scan thread, moved into apks by refreshView. */
    private final List<ApkInfo> scannedApks = new ArrayList<ApkInfo>();
    /** The scanned paths, ";"-separated, saved for later screens by ApkListReadyTask. */
    StringBuilder cacheBuilder = new StringBuilder();
    // Read by the long-click listener and by updateTitle. While it is false, long clicks do
    // nothing and an empty list still shows the scanning text.
    boolean scanned = false;
    // volatile because the scan thread polls it while the UI thread clears it, either on the stop
    // message or in refreshView.
    volatile boolean isScanning = false;
    private boolean selectionMode = false;
    // Bytes of all scanned apks, added to by scanDirectory. updateTitle shows a negative value as
    // 0.
    long totalSize = 0;
    // Bytes of the checked apks. toggleSelected keeps it up to date, and it is reset to 0 whenever
    // selection mode ends.
    long selectedSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.pkgs_manager_page);
        loadingView = findRootViewById(R.id.loadingView);
        contentView = findRootViewById(R.id.llPkgsContent);
        tipsView = (TextView) findRootViewById(R.id.tvTips);
        deleteBar = findRootViewById(R.id.llPkgsDeleteBar);
        deleteButton = (TextView) findRootViewById(R.id.btnPkgsDelete);
        deleteButton.setOnClickListener(this);
        findRootViewById(R.id.btnPkgsCancel).setOnClickListener(this);
        listView = (ActionSlideExpandableListView) findRootViewById(R.id.lvPkgs);
        adapter = new ApkAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOnItemLongClickListener(new ItemLongClickListener());
        // Long click and expanding are turned on once the scan is done (ApkListReadyTask).
        listView.setLongClickable(false);
        // The views are looked up first because startScan shows loadingView and writes tipsView.
        startScan();
    }

    @Override
    protected final void setViewState2(ToolBarView toolBar) {
    }

    private void startScan() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        tipsView.setText(app.getResources().getText(R.string.space_manager_scanning));
        // Set before the task is queued, because scanDirectory returns at once while the flag is
        // false.
        isScanning = true;
        TaskExecutor.execute(new ScanStorageTask(this, ThreadType.IO, TaskPriority.NORMAL));
    }

    @Override
    public void onNotify(BizMessage msg) {
        if ("base_biz_stop_scanning_external_storage".equals(msg.id)) {
            // scanDirectory checks the flag before each folder and file, so the scan ends soon
            // and ApkListReadyTask shows what was found so far.
            if (msg.bundleData == null || msg.bundleData.getBoolean("stop_scanning_external_storage", true)) {
                isScanning = false;
            }
        }
    }

    /**
     * Walks dir and its sub folders (hidden ones skipped) on the scan thread and records every
     * readable apk. Stops as soon as the scan is cancelled.
     */
    static void scanDirectory(PkgsFragment fragment, File dir) {
        // The flag is also checked on entry, so after a cancel the recursion stops before listing
        // another folder.
        if (!fragment.isScanning || dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null for a folder that cannot be listed, and such a folder is simply
        // skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!fragment.isScanning) {
                return;
            }
            // Hidden entries are skipped, so the walk never enters hidden folders either.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                scanDirectory(fragment, child);
            } else if (child.getName().toLowerCase().endsWith(".apk")) {
                // A null from parseApkInfo leaves the file out of the list, the total size and the
                // cached path string.
                ApkInfo apkInfo = ApkUtils.parseApkInfo(fragment.app, child.getAbsolutePath());
                if (apkInfo != null) {
                    // scannedApks is the same lock refreshView takes while draining, so the list
                    // is never drained in the middle of an add.
                    synchronized (fragment.scannedApks) {
                        fragment.scannedApks.add(apkInfo);
                        fragment.totalSize += apkInfo.fileSize;
                        fragment.cacheBuilder.append(apkInfo.filePath).append(";");
                    }
                }
            }
        }
    }

    /**
     * Takes in the newly scanned apks, drops rows whose file is gone (deleted here or elsewhere)
     * and redraws the list. It runs after the scan has ended, so the scan flag is cleared here.
     */
    final void refreshView() {
        isScanning = false;
        synchronized (scannedApks) {
            apks.addAll(scannedApks);
            scannedApks.clear();
        }
        // Every refresh checks each row against the disk, so a row whose file was deleted, here or
        // elsewhere, drops out at this point.
        Iterator<ApkInfo> iterator = apks.iterator();
        while (iterator.hasNext()) {
            ApkInfo apkInfo = iterator.next();
            if (apkInfo.filePath == null || !new File(apkInfo.filePath).exists()) {
                iterator.remove();
            }
        }
        // With no rows left there is nothing to select, so selection mode is closed, which also
        // hides the delete bar.
        if (apks.isEmpty() && selectionMode) {
            updateSelectionMode(this, false);
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    /**
     * Count and size of the listed apks; in selection mode the delete button also tells the
     * selected size.
     */
    final void updateTitle() {
        // Negative running totals are shown as 0.
        if (totalSize < 0) {
            totalSize = 0;
        }
        if (selectedSize < 0) {
            selectedSize = 0;
        }
        if (apks.isEmpty()) {
            tipsView.setText(scanned ? "没有找到安装包" : app.getResources().getString(R.string.space_manager_scanning));
        } else {
            // For example, 3 rows with a totalSize of 47185920 show the count 3 and that byte
            // count formatted by DensityUtil.
            tipsView.setText("共" + apks.size() + "个安装包，占用" + DensityUtil.formatSpaceSize(totalSize) + "空间");
        }
        deleteButton.setText(selectedSize > 0 ? "删除(" + DensityUtil.formatSpaceSize(selectedSize) + ")" : "删除");
        // Delete can only be pressed while the checked rows add up to more than 0 bytes.
        deleteButton.setEnabled(selectedSize > 0);
    }

    /**
     * Turns selection mode on or off. Leaving it clears every check.
     */
    static void updateSelectionMode(PkgsFragment fragment, boolean on) {
        fragment.selectionMode = on;
        // Entering selection mode keeps existing checks. Leaving it clears every row and the
        // running size, so the next selection starts from 0.
        if (!on) {
            for (ApkInfo apkInfo : fragment.apks) {
                apkInfo.selected = false;
            }
            fragment.selectedSize = 0;
        }
        fragment.deleteBar.setVisibility(on ? View.VISIBLE : View.GONE);
        fragment.adapter.notifyDataSetChanged();
        fragment.updateTitle();
    }

    // freedSize is supplied by the caller. Only the title is redrawn here; the list itself is not
    // refreshed.
    static void showCleanedSize(PkgsFragment fragment, long freedSize) {
        DensityUtil.showToast("删除成功，已为您节省" + DensityUtil.formatSpaceSize(freedSize) + "空间");
        fragment.updateTitle();
    }

    /**
     * Deletes one row's apk; runs on the thread of DeleteItemTask.
     */
    static void deleteItem(PkgsFragment fragment, ApkInfo item) {
        // run() is called directly, so the download-record lookup happens on the caller's IO
        // thread, and only DeleteSelectedRunnable is posted to the UI.
        new PkgDeleteBatch(fragment, Collections.singletonList(item), "btn_deleteapk", "azbgl").run();
    }

    static void startDeleteFiles(PkgsFragment fragment, List files, String statCategory, String statAction) {
        // files is passed on to DeleteFilesTask on an IO thread without changes, along with the
        // two stat names.
        TaskExecutor.execute(new DeleteFilesTask(fragment, ThreadType.IO, files, statCategory, statAction));
    }

    private void deleteSelected() {
        // Collected on the UI thread into a new list, so the background batch works on its own
        // snapshot, and later changes to apks do not reach it.
        List<ApkInfo> selected = new ArrayList<ApkInfo>();
        for (ApkInfo apkInfo : apks) {
            if (apkInfo.selected) {
                selected.add(apkInfo);
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        // Selection mode is left right after the batch is queued. The batch already holds the
        // chosen ApkInfo objects, so clearing their selected flags does not change what gets
        // deleted.
        TaskExecutor.getExecutor().execute(new PkgDeleteBatch(this, selected, "btn_deleteselectedapk", "azbgl"));
        updateSelectionMode(this, false);
    }

    private void confirmDelete(final ApkInfo item) {
        // A single dialog is created and reused. Each call resets its texts and replaces its
        // listener, so the listener always acts on the latest item.
        if (confirmDialog == null) {
            confirmDialog = new MessageBoxDialog(getActivity());
        }
        confirmDialog.setTitle("删除安装包");
        confirmDialog.setButton1Text("取消");
        confirmDialog.setButton2Text("确定");
        // A null item means the multi-select delete from the bottom bar. Otherwise it is the
        // single row whose delete button was tapped.
        confirmDialog.setMessageHtml(item == null ? "确定删除选中的安装包?" : "确定删除" + item.fileName + "?");
        confirmDialog.listener = new MessageBoxDialog.ResultListener() {
            @Override
            public void onResult(boolean checked) {
                if (item == null) {
                    deleteSelected();
                } else {
                    TaskExecutor.execute(new DeleteItemTask(PkgsFragment.this, "PkgsFragment[deleteItem]", ThreadType.IO, item));
                }
            }

            @Override
            public void onConfirm() {
            }
        };
        confirmDialog.showDialogWithOptions(true, false);
    }

    private void toggleSelected(ApkInfo apkInfo) {
        apkInfo.selected = !apkInfo.selected;
        // For example, checking a 5000000-byte apk adds 5000000 and unchecking it subtracts the
        // same amount, so selectedSize stays the sum of the checked rows.
        selectedSize += apkInfo.selected ? apkInfo.fileSize : -apkInfo.fileSize;
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnPkgsDelete) {
            confirmDelete(null);
        } else if (id == R.id.btnPkgsCancel) {
            updateSelectionMode(this, false);
        } else if (id == R.id.btnApkDelete) {
            confirmDelete((ApkInfo) v.getTag());
        } else if (id == R.id.btnApkInstall) {
            ApkInfo apkInfo = (ApkInfo) v.getTag();
            AppInstaller.openInstallPage(apkInfo.filePath);
        }
    }

    final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A plain tap does nothing outside selection mode. The bounds check skips positions
            // that have no entry in apks.
            if (selectionMode && position >= 0 && position < apks.size()) {
                toggleSelected(apks.get(position));
            }
        }
    }

    final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The long click is refused before the scan has finished, while a selection is already
            // active, or for an out-of-range position. Returning false then leaves the long click
            // to the list.
            if (!scanned || selectionMode || position < 0 || position >= apks.size()) {
                return false;
            }
            // One gesture both enters selection mode and checks the pressed row, and returning
            // true consumes the long click.
            updateSelectionMode(PkgsFragment.this, true);
            toggleSelected(apks.get(position));
            return true;
        }
    }

    // Caches a row's views, so findViewById runs only when a row is first inflated.
    static final class ViewHolder {
        ImageView icon;
        TextView name;
        TextView version;
        TextView size;
        TextView state;
        CheckBox check;
        TextView install;
        TextView delete;
    }

    final class ApkAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return apks.size();
        }

        @Override
        public final Object getItem(int position) {
            return apks.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.pkgs_manager_listview_item, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.ivApkIcon);
                holder.name = (TextView) convertView.findViewById(R.id.tvApkName);
                holder.version = (TextView) convertView.findViewById(R.id.tvApkVersion);
                holder.size = (TextView) convertView.findViewById(R.id.tvApkSize);
                holder.state = (TextView) convertView.findViewById(R.id.tvApkState);
                holder.check = (CheckBox) convertView.findViewById(R.id.cbApkSelect);
                holder.install = (TextView) convertView.findViewById(R.id.btnApkInstall);
                holder.delete = (TextView) convertView.findViewById(R.id.btnApkDelete);
                // The fragment handles clicks on both buttons, and onClick tells them apart by
                // view id.
                holder.install.setOnClickListener(PkgsFragment.this);
                holder.delete.setOnClickListener(PkgsFragment.this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ApkInfo apkInfo = apks.get(position);
            Drawable icon = null;
            // The icon is read from the archive's own Resources. A missing resource or a failed
            // load falls back to the default icon.
            if (apkInfo.resources != null && apkInfo.iconRes != 0) {
                try {
                    icon = apkInfo.resources.getDrawable(apkInfo.iconRes);
                } catch (Exception e) {
                    StatLogger.error(e);
                }
            }
            if (icon != null) {
                holder.icon.setImageDrawable(icon);
            } else {
                holder.icon.setImageResource(R.drawable.default_icon_9u);
            }
            holder.name.setText(apkInfo.fileName);
            holder.version.setText("版本 : " + (apkInfo.versionName == null ? "" : apkInfo.versionName));
            holder.size.setText("大小 : " + FileUtils2.formatSize(apkInfo.fileSize));
            // installStatus: 0 same or newer installed, 1 not installed, 2 older installed.
            holder.state.setText(apkInfo.installStatus == 0 ? "已安装" : apkInfo.installStatus == 2 ? "可升级" : "未安装");
            // The install button is hidden only when the same or a newer version is already
            // installed.
            holder.install.setVisibility(apkInfo.installStatus == 0 ? View.GONE : View.VISIBLE);
            // Check boxes appear only in selection mode, and their state is always taken from
            // ApkInfo.selected rather than from the recycled view.
            holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            holder.check.setChecked(apkInfo.selected);
            // Recycled rows keep the tag of their previous apk, so it is set on every bind.
            holder.install.setTag(apkInfo);
            holder.delete.setTag(apkInfo);
            return convertView;
        }
    }
}

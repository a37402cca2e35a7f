/*
 * Lists the game data packets found on storage with their total size and lets the user delete
 * them. inflateContent binds the list to the shared items list and calls refreshPackets, which
 * picks a source by network state. Without a network, packets cached in PacketDatabase are checked
 * by PacketScanTask; otherwise the files in the configured data directories are sent to the server
 * as request 2601, and LoadPacketsTask turns the reply into items. The background tasks add to
 * totalSize, and updateTips renders the count and size. onPacketsDeleted, reached through
 * subtractTotalSize, takes freed bytes off the total.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.uilib.generic.LoadingView;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.BitmapUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.HttpDownloadUtil;
import cn.brivovia.library.util.NativeUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.http.client.methods.HttpPost;

import elritia.wk.R;

/**
 * Subscribes this fragment to the two scanning events handled in onNotify; SpaceManagerFragment
 * sends the start event when its data packet tab is selected.
 */
@RegisteredEvents(value = {"base_biz_start_scanning_packet", "base_biz_stop_scanning_packet"})
public class PacketManagerFragment extends BizSubFragmentWraper implements View.OnClickListener,NotifyListener, RequestManager.RequestListener2 {
    PacketDatabase packetDao;
    ListView listView;
    PacketAdapter adapter;
    private Resources resources;
    // The same list object is handed to PacketAdapter, so clearing or filling it here changes what
    // the adapter shows after notifyDataSetChanged.
    List<PacketItem> items = new ArrayList<PacketItem>();
    /**
     * 加载数据的动画
     */
    private LoadingView loadingView;

    /**
     * 数据包数量和占用空间的提示语
     */
    private TextView tipsView;

    View scanningLayout;

    private MessageBoxDialog confirmDialog;

    // Reloaded from the database cache on each refresh; the offline scan task iterates this list
    // in the background.
    private List<Packet> packets;
    int iconSize;
    // Set by the first start-scanning event, so later start events do not trigger further
    // refreshes while it stays set.
    private boolean isScanning = false;
	private HttpPost scanRequest;
    LoadingDialog progressDialog;
    // Byte count of all listed packets; the scan tasks add to it and deletions reduce it.
    long totalSize = 0;
    // Shared lock the scan task holds while adding installed packets to its result list.
    static final Object scanLock = new Object();

    // Builds an item using only an icon already cached in the packet images directory, with no
    // network access. The last PacketItem argument is 1 when PacketDatabase has a record for the
    // game's package and 0 otherwise.
    void addOfflinePacketItem(Packet packet, List<PacketItem> list) {
        Bitmap bitmap = null;
        if (packet.logoImagePath != null && !"".equals(packet.logoImagePath)) {
            String iconPath = URI.create(packet.logoImagePath).getPath();
            // iconName keeps its leading slash: a logo URL with path "/img/a.png" gives "/a.png",
            // which appends directly to the images directory.
            String iconName = iconPath.substring(iconPath.lastIndexOf('/'));
            String imagePath = AppUtil.getPacketImagesDir(app) + iconName;
            if (NativeUtil.commonFileExists(imagePath)) {
                bitmap = BitmapUtils.decodeSampledBitmapFromFileName(imagePath, iconSize, iconSize);
            }
        }
        if (packetDao.findPacketByPkgName(packet.apkpkgName) != null) {
            list.add(new PacketItem(packet, bitmap, 0, 1));
        } else {
            list.add(new PacketItem(packet, bitmap, 0, 0));
        }
    }

    // The toast appears only for a positive size, but the total and the tips are updated in every
    // case.
    void onPacketsDeleted(long freedSize) {
        if (freedSize > 0) {
            DensityUtil.showToast("删除成功，已为您节省" + DensityUtil.formatSpaceSize(freedSize) + "空间");
        }
        totalSize -= freedSize;
        updateTips();
    }

    // Looks for the icon in three places in order. First the current images directory, then the
    // legacy directory, copying the file over so the next lookup finds it directly. Last, it
    // downloads the icon into the current directory. If all three fail, the item has no bitmap and
    // getView draws the default icon. The download blocks, so this must run off the UI thread; the
    // server path reaches it from LoadPacketsTask, which is started with ThreadType.OTHER.
    void addOnlinePacketItem(Packet packet, List<PacketItem> list) {
        Bitmap bitmap = null;
        if (packet.logoImagePath != null && !"".equals(packet.logoImagePath)) {
            String iconPath = URI.create(packet.logoImagePath).getPath();
            String iconName = iconPath.substring(iconPath.lastIndexOf('/'));
            String imagePath = AppUtil.getPacketImagesDir(app) + iconName;
            if (NativeUtil.commonFileExists(imagePath)) {
                bitmap = BitmapUtils.decodeSampledBitmapFromFileName(imagePath, iconSize, iconSize);
            } else {
                // take the icon from the legacy directory, otherwise download it
                String legacyPath = AppUtil.getLegacyPacketImagesDir(app).getAbsolutePath() + iconName;
                if (NativeUtil.commonFileExists(legacyPath)) {
                    FileUtils2.copyFile(legacyPath, imagePath);
                    bitmap = BitmapUtils.decodeSampledBitmapFromFileName(imagePath, iconSize, iconSize);
                } else if (HttpDownloadUtil.downloadFile(packet.logoImagePath, new File(imagePath), null)) {
                    bitmap = BitmapUtils.decodeSampledBitmapFromFileName(imagePath, iconSize, iconSize);
                }
            }
        }
        if (packetDao.findPacketByPkgName(packet.apkpkgName) != null) {
            list.add(new PacketItem(packet, bitmap, 0, 1));
        } else {
            list.add(new PacketItem(packet, bitmap, 0, 0));
        }
    }

    // The dialog is created once and reused, and each show attaches a new cancel listener bound to
    // this fragment; failures while showing are only logged.
    void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        try {
            progressDialog.setLoadingText(message);
            progressDialog.setOnCancelListener(new ScanCancelListener(this));
            progressDialog.showLoading();
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    // Static bridges that let the package's task classes reach instance members of a given
    // fragment.
    static void showProgressMessage(PacketManagerFragment fragment, String message) {
        fragment.showProgressDialog(message);
    }

    static boolean isPackageInstalled(PacketManagerFragment fragment, String packageName) {
        return fragment.isPackageInstalled(packageName);
    }

    // Reached from the server reply (LoadPacketsTask), so the icon may be fetched.
    static void addPacketItem(PacketManagerFragment fragment, Packet packet, List<PacketItem> list) {
        fragment.addOnlinePacketItem(packet, list);
    }

    static void subtractTotalSize(PacketManagerFragment fragment, long freedSize) {
        fragment.onPacketsDeleted(freedSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutMode(1);
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the adapter, iconSize and the scanning, loading and tips views must exist
        // before refreshPackets. That method notifies the adapter and toggles those views at once,
        // and its scan tasks decode icons at iconSize.
        setContentLayout(R.layout.packet_manager_page);
        this.packetDao = DbManager.getDao(PacketDatabase.class);
        this.resources = app.getResources();
        this.listView = (ListView) findRootViewById(R.id.lvDataPacket);
        this.adapter = new PacketAdapter(items);
        this.listView.setAdapter(adapter);

        iconSize = app.getResources().getDimensionPixelSize(R.dimen.game_icon_width_height);
        scanningLayout = findRootViewById(R.id.llScanning);
        loadingView = (LoadingView) findRootViewById(R.id.loadingView);
        this.tipsView = (TextView)findRootViewById(R.id.tvTips);
        refreshPackets();
    }

    @Override
    protected final void setViewState2(ToolBarView toolBar) {
    }

    @Override
    public void onDestroy() {
        if(packets != null){
            packets.clear();
        }
        super.onDestroy();
    }

    private void refreshPackets() {
        // Clearing first removes stale rows while the new scan runs.
        items.clear();
        adapter.notifyDataSetChanged();
        NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        scanningLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        tipsView.setText(resources.getText(R.string.space_manager_scanning));
        this.packets = packetDao.loadCachedPackets();
        // Offline, only packets recorded in the local cache can be listed. If there are none, the
        // tips are updated at once; with the adapter empty, that hides the header and the list.
        if (networkType == NetworkType.UNAVAILABLE) {
            List<Packet> packets = this.packets;
            if (packets.size() > 0) {
                TaskExecutor.execute(new PacketScanTask(this, "PacketManagerFragment[initPacketsWhenNetWorkUnavailable]", ThreadType.OTHER, packets));
            }else {
                PacketCallbacks.onNoCachedPackets();
                updateTips();
            }
        } else {
            // Online, every file inside each configured storage directory becomes a "dir:name;"
            // entry. A directory /sdcard/a holding x and y gives "/sdcard/a:x;/sdcard/a:y;".
            // Missing or empty directories add nothing.
            String[] packetFiles = resources.getStringArray(R.array.packet_sdcard_files);
            StringBuilder datapkgInstallPaths = new StringBuilder();
            if (packetFiles.length > 0) {
                for (String path : packetFiles) {
                    File file = new File(path);
                    if (file.exists()) {
                        String directoryPaht = file.getAbsolutePath();
                        File[] fs = file.listFiles();
                        if (fs != null && fs.length > 0) {
                            for (File f : fs) {
                                datapkgInstallPaths.append(directoryPaht).append(":").append(f.getName()).append(";");
                            }
                        }
                    }
                }
            }
            String packetsRequet = datapkgInstallPaths.toString();
            if (packetsRequet == null || "".equals(packetsRequet)) {
                // With no candidate files at all, the server is skipped and the empty tip is shown
                // on the UI thread.
                TaskExecutor.executeOnUi(new EmptyTipTask(this,"PacketManagerFragment[initPacketsWhenNetWorkAvailable]", ThreadType.UI));
            } else {
                NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
                // Type 2601 is the value onRequestFinished matches on; the reply is cached,
                // including in memory.
                Request request = new Request(2601);
                request.setRequestPath("/tclient/getdatapkginfo.html");
                request.setCacheTime(5 * 60);
                request.setMemoryCacheEnabled(true);
                request.put("datapkgInstallPaths", packetsRequet);
                networkRequestManager.execute(request, this);
            }
        }
    }

    // Always hides the loading view. With at least one item, it fills packet_tips_text with the
    // count and the formatted totalSize, then colors only the size text: indexOf finds where it
    // starts and the span covers its length. With no items, the header and list are hidden
    // instead.
    final void updateTips(){
        loadingView.setVisibility(View.GONE);
        String tipsText = resources.getString(R.string.packet_tips_text);
        int packetCount = adapter == null ? 0 : adapter.getCount();
        if(packetCount > 0){
            String packetSizeStr = DensityUtil.formatSpaceSize(totalSize);
            String payedGameName = String.format(tipsText, packetCount, packetSizeStr);
            int start = payedGameName.indexOf(packetSizeStr);
            SpannableStringBuilder builder = new SpannableStringBuilder(payedGameName);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(app.getResources().getColor(R.color.top_nav_tips_num_color));
            builder.setSpan(redSpan, start, start + packetSizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsView.setText(builder);
            scanningLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else {
            scanningLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    // getPackageInfo throws for a package that is not installed; the exception is logged and the
    // method reports false.
    boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = app.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return packageInfo != null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Without a network, reload only hides the scanning header and leaves the list as it
            // is; otherwise it runs a full refresh.
            case R.id.btnReload:
                PacketCallbacks.onReloadClicked();
                scanningLayout.setVisibility(View.VISIBLE);
                NetworkType networkType = NetworkStateMonitor
                        .getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
                if (networkType == NetworkType.UNAVAILABLE) {
                    scanningLayout.setVisibility(View.GONE);
                    break;
                }
                refreshPackets();
                break;
            case R.id.btnItemDelete:
                // The button's tag is the row position set in getView; it is parsed back to fetch
                // the adapter item.
                final Object object = v.getTag();
                if (confirmDialog == null) {
                    confirmDialog = new MessageBoxDialog(getActivity());
                }
                confirmDialog.setTitle("删除数据包");
                confirmDialog.setButton1Text("取消");
                confirmDialog.setButton2Text("确定");
                final PacketItem packetItem = (PacketItem) adapter.getItem(Integer.parseInt(object.toString()));
                Packet packet = packetDao.findPacketByPkgName(packetItem.packet.apkpkgName);
                // The stronger warning is used when the item is flagged installed or
                // PacketDatabase knows the package. The database packet, which may be null, goes
                // to the confirm callback together with the item and the tag.
                if (packetItem.installed == 1 || packet != null) {
                    confirmDialog.setMessageHtml("删除数据包后游戏不能正常使用,确定删除?");
                } else {
                    confirmDialog.setMessageHtml("确定删除" + packetItem.packet.gameName + "数据包?");
                }
                confirmDialog.listener = new DeleteConfirmCallback(this, packetItem, packet, object);
                confirmDialog.showDialogWithOptions(true, false);
                break;
        }

    }

    @Override
    public void onNotify(BizMessage msg) {
        if ("base_biz_start_scanning_packet".equals(msg.id)) {
            if (!isScanning) {
                isScanning = true;
                refreshPackets();
            }
        } else if ("base_biz_stop_scanning_packet".equals(msg.id)) {
        	// The stop event aborts the held scan request only when one is set.
        	if(scanRequest != null){
        		scanRequest.abort();
        	}
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        switch (request.getRequestType()) {
            case 2601:
                // Parsing the reply and building items, which may download icons, runs in a
                // background task.
                TaskExecutor.execute(new LoadPacketsTask(this, "PacketManagerFragment[onRequestFinished]", ThreadType.OTHER, bundle));
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {

    }

    @Override
    public final void refresh4() {
        super.refresh4();
        // After the superclass refresh, the list scrolls back to the first row.
        listView.setSelection(0);
    }

    public final class ViewHolder {
        public NGImageView icon;
        public TextView packetName;
        public TextView gameName;
        public TextView packetSize;
        public TextView appState;
        public NGBorderButton deleteButton;
    }

    // Adapter over the fragment's items list; a null list leaves it with its own empty list.
    final class PacketAdapter extends BaseAdapter {
        List<PacketItem> items = new ArrayList<PacketItem>();

        public PacketAdapter(List<PacketItem> list) {
            if (list != null) {
                items = list;
            }
        }

        @Override
        public final int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled through a ViewHolder stored as the view tag; the delete button's
            // listener is set once, on inflation, and routes clicks to the fragment's onClick.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.packet_manager_listview_item, null);
                holder = new ViewHolder();
                holder.icon = (NGImageView) convertView.findViewById(R.id.ivAppIcon);
                holder.packetName = (TextView) convertView.findViewById(R.id.tvPacketName);
                holder.gameName = (TextView) convertView.findViewById(R.id.tvGameName);
                holder.packetSize = (TextView) convertView.findViewById(R.id.tvPacketSize);
                holder.appState = (TextView) convertView.findViewById(R.id.tvAppState);
                holder.deleteButton = (NGBorderButton) convertView.findViewById(R.id.btnItemDelete);
                holder.deleteButton.setOnClickListener(PacketManagerFragment.this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.packetName.setText(items.get(position).packet.datapkgRootEntries);
            holder.gameName.setText("游戏 : " + items.get(position).packet.gameName);
            holder.packetSize.setText("占用空间 : " + FileUtils2.formatSize(items.get(position).packet.datapkgFileSize));
            PackageInfo packageInfo= null;
            // An installed game shows its launcher icon and a red caution badge. Otherwise, the
            // item's bitmap or the default icon is rounded with radius 10 at iconSize. The badge
            // is then red if PacketDatabase has a record for the package and green if not. These
            // lookups run on every bind.
            try {
                packageInfo = app.getPackageManager().getPackageInfo(items.get(position).packet.apkpkgName, 0);
            } catch (Exception e) {
                StatLogger.error(e);
            }
            if (packageInfo != null) {
                holder.icon.setImageDrawable(AppUtil.loadAppIcon(app.getPackageManager(), packageInfo.applicationInfo));
                holder.appState.setText(" 谨慎删除 ");
                holder.appState.setTextColor(Color.WHITE);
                holder.appState.setBackgroundResource(R.drawable.textview_bg_color_red);
            } else {
                Bitmap icon = items.get(position).icon;
                if (icon == null) {
                    icon = ((BitmapDrawable) resources.getDrawable(R.drawable.default_icon_9u)).getBitmap();
                }
                Bitmap roundCornerBitmap = BitmapUtils.createRoundCornerBitmap(icon, 10, iconSize, iconSize, false);
                holder.icon.setImageBitmap(roundCornerBitmap);

                holder.appState.setTextColor(Color.WHITE);
                Packet findPacket = packetDao.findPacketByPkgName(items.get(position).packet.apkpkgName);
                if (findPacket == null) {
                    holder.appState.setText(" 可删除 ");
                    holder.appState.setBackgroundResource(R.drawable.textview_bg_color_green);
                } else {
                    holder.appState.setText(" 谨慎删除 ");
                    holder.appState.setBackgroundResource(R.drawable.textview_bg_color_red);
                }
            }
            // Set on every bind because a recycled button would otherwise keep an earlier row's
            // position.
            holder.deleteButton.setTag(position);

            return convertView;
        }
    }

    final class PacketComparator implements Comparator {
        @Override
        public final int compare(Object object1, Object object2) {
            final PacketItem item1 = (PacketItem) object1;
            final PacketItem item2 = (PacketItem) object2;
            // Sorts by sortOrder ascending, then by datapkgRootEntries ignoring case: sortOrder 0
            // comes before 1, and for equal orders "a.dat" comes before "B.dat".
            return item1.sortOrder == item2.sortOrder ? item1.packet.datapkgRootEntries.toLowerCase().compareTo(item2.packet.datapkgRootEntries.toLowerCase()) : item1.sortOrder > item2.sortOrder ? 1 : -1;
        }
    }

}

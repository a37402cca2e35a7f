/*
 * Shows one emoticon package, chosen by the id in the arguments, as a header of banner, title and
 * remark above a 4-column grid of its emoticons. loadPackage starts two independent paths. A local
 * DAO query decides whether the download button reads done or free, and a network detail request
 * fills the header and grid and stores packageInfo. A download needs that stored info, and the
 * fragment itself gets the download callbacks, which switch the button state and post a reload
 * notification on success.
 */
package cn.brivovia.library.emoticon.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.emoticon.R;
import cn.brivovia.library.emoticon.adapter.EmoticonPackageAdapter;
import cn.brivovia.library.emoticon.model.EmoticonDownloadListener;
import cn.brivovia.library.emoticon.model.EmoticonDownloadManager;
import cn.brivovia.library.emoticon.model.dao.EmoticonPackageDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.emoticon.task.PackageDetatailRequestTask;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

import in.srain.cube.views.ptr.loadmore.GridViewWithHeaderAndFooter;

import java.util.List;

public class EmoticonPackageFragment extends BizSubFragmentWraper implements EmoticonDownloadListener {

    /**
     * Argument key for the package id this screen shows.
     */
    public static final String EXTRA_PKG_ID = "extra_pkgid";

    private int columnCount = 4;

    private GridViewWithHeaderAndFooter packageGrid;
    private NGBorderButton downloadButton;

    private TextView titleView;
    private TextView remarkView;
    private NGImageView bannerView;

    private EmoticonPackageAdapter adapter;

    private EmoticonPackageDao dao;
    private String pkgId;

    /**
     * Set only when the detail request succeeds; until then a download tap is ignored.
     */
    private EmoticonPackageInfo packageInfo;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.layout_emoticon_package);

        pkgId = getBundleArguments().getString(EXTRA_PKG_ID);
        dao = ReflectiveInstanceCache.getOrCreate(EmoticonPackageDao.class);
        // The adapter is made before initViews, which binds it to the grid.
        adapter = new EmoticonPackageAdapter(getContext(), columnCount);

        initViews();
        bindListeners();
        initData();

        loadPackage();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getString(R.string.emoticon_package));
        headerBar.setMoreVisible(false);
    }

    private void initViews() {
        // The banner takes the full screen width and half of it in height, e.g. 1080 wide gives
        // 1080x540.
        int width = KeyboardUtil.getScreenWidth(getContext());

        LinearLayout headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_emoticon_package_header, null);
        bannerView = (NGImageView) headerView.findViewById(R.id.package_banner);
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
        titleView = (TextView) headerView.findViewById(R.id.package_title);
        remarkView = (TextView) headerView.findViewById(R.id.package_remark);

        packageGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.package_grid);
        packageGrid.a(headerView);
        packageGrid.setNumColumns(columnCount);
        packageGrid.setAdapter(adapter);

        downloadButton = (NGBorderButton) findViewById(R.id.package_download);
    }

    private void initData() {

    }

    private void bindListeners() {

    }

    private void loadPackage() {
        // Only the network callbacks below dismiss this dialog; the local query path never touches
        // it.
        showWaitDialog();

        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<EmoticonPackageInfo> packages = dao.qryInfoList();

                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        // Scans the stored packages for a matching id; a match means the package
                        // is already downloaded.
                        boolean isDownloaded = false;
                        for (EmoticonPackageInfo pack : packages) {
                            if (pack.getPkgId().equals(pkgId)) {
                                isDownloaded = true;
                                break;
                            }
                        }
                        if (isDownloaded) {
                            downloadButton.setText(R.string.emoticon_download_done);
                            downloadButton.setEnabled(false);
                        } else {
                            downloadButton.setText(R.string.emoticon_download_free);
                            downloadButton.setEnabled(true);
                            downloadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (packageInfo == null) {
                                        return;
                                    }
                                    // The first argument is one more than the number of stored
                                    // packages, e.g. 3 stored gives 4.
                                    EmoticonDownloadManager.getInstance().startDownload(
                                            packages.size() + 1,
                                            packageInfo.getPkgId(),
                                            packageInfo.getVersion(),
                                            packageInfo.getDownloadUrl(),
                                            EmoticonPackageFragment.this);
                                }
                            });
                        }
                    }
                });
            }
        });

        BrivoViaRequestTask.ResponseCallback callback = new BrivoViaRequestTask.ResponseCallback() {
            @Override
            public void onFinish(Request request, Parcelable result) {
                // The result is cast to the package detail type before it is shown.
                showPackage(request, (EmoticonPackageInfo) result);
            }

            public void showPackage(Request request, final EmoticonPackageInfo emoticonPackageInfo) {
                dismissWaitDialog();
                // Stored so the download click handler can read the id, version and URL.
                packageInfo = emoticonPackageInfo;
                ImageLoader.display(bannerView, emoticonPackageInfo.getBannerUrl());
                titleView.setText(emoticonPackageInfo.getTitle());
                remarkView.setText(emoticonPackageInfo.getRemark());

                adapter.setItems(emoticonPackageInfo.getEmoticons());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, long errorCode, int httpStatus, String errorMsg) {
                // On error packageInfo stays null, so the download button, if enabled, does
                // nothing.
                dismissWaitDialog();
                ToastUtil.showToast(errorMsg);
            }
        };

        PackageDetatailRequestTask request = new PackageDetatailRequestTask(pkgId);
        request.execute(callback);
    }

    /**
     * Disabled on start so a second tap cannot start the download again; only a failure enables it
     * again.
     */
    @Override
    public void onDownloadStart(String pkgId) {
        downloadButton.setEnabled(false);
    }

    @Override
    public void onDownloadProgress(String pkgId, double progress) {

    }

    @Override
    public void onDownloadUpdate(String pkgId, long currentSize, long totalSize, long speed) {

    }

    @Override
    public void onDownloadSuccess(EmoticonPackageInfo packageInfo) {
        // The button stays disabled after success, and the posted notification announces that the
        // package list changed.
        downloadButton.setText(R.string.emoticon_download_done);
        Framework.getInstance().getNotifier().post(Notification2.create("base_biz_emoticon_package_load"));
    }

    @Override
    public void onDownloadFailure(String pkgId, int errorCode, String errorMsg) {
        downloadButton.setEnabled(true);
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onDownloadPause(String pkgId) {

    }

    @Override
    public void onDownloadResume(String pkgId) {

    }

    @Override
    public void onDownloadStop(String pkgId) {

    }
}

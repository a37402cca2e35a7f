/*
 * Hosts the clean screen. It reads a download record and a source page from the launch extras and
 * logs a page-show stat. On the first view creation it inflates the layout, wires the toolbar's
 * back button to finishIfNeeded, and hands the content stub, toolbar, record and source page to a
 * CleanerFrame. The root view is kept and reused on later view creations. onDestroy tears down the
 * frame's controller and the shared icon cache singleton, so it relies on onCreateView having run.
 */
package cn.brivovia.library.moneyshield;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.moneyshield.ui.CleanerFrame;
import cn.brivovia.library.moneyshield.ui.module.CleanerController;
import cn.brivovia.library.moneyshield.ui.module.CleanerItem;
import cn.brivovia.library.moneyshield.util.AppIconCache;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

import elritia.wk.R;

/**
 * 清理界面
 */
public class ShieldCleanFragment extends BrivoviaBizFragment {


    private CleanerFrame cleanerFrame;
    private SubToolBar toolBar;
    private DownloadRecord downloadRecord;
    private String sourcePage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getExtras();
        if (bundle != null) {
            downloadRecord = (DownloadRecord) bundle.getParcelable("download_record");
            // Bundle.getString returns null when "from" is absent, which replaces the empty
            // default.
            sourcePage = bundle.getString("from");
            StatManager.getInstance().recordWithSub("block_show", "ljql_page", sourcePage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once per fragment, so a recreated view reuses rootView and the existing
        // CleanerFrame.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shield_clean_fragment, container, false);

            toolBar = (SubToolBar) findRootViewById(R.id.common_title);
            toolBar.setActionListener(new CleanToolBarListener(this));
            toolBar.showMessageButton(false);

            toolBar.setTitle(getContext().getString(R.string.clean_main_page_title));

            cleanerFrame = new CleanerFrame(getContext(), (ViewStub) findRootViewById(R.id.content_container), toolBar, downloadRecord, sourcePage);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every item is deactivated before the controller's listener and item list are dropped.
        CleanerFrame frame = this.cleanerFrame;
        frame.context = null;
        frame.toolBar = null;
        CleanerController controller = frame.modules;
        for (CleanerItem item : controller.items) {
            item.setActive(false);
        }
        controller.listener = null;
        controller.items.clear();
        // 释放图标缓存单例及其线程池
        AppIconCache iconCache = AppIconCache.getInstance();
        AppIconCache.instance = null;
        iconCache.bitmapCache.evictAll();
        iconCache.bitmapCache = null;
        iconCache.executor.shutdownNow();
        iconCache.executor = null;
    }


}

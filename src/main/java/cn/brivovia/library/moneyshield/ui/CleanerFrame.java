/*
 * Builds the cleaning screen in place of a ViewStub: the stub is swapped for a frame layout that
 * keeps no state for its children, and three modules (scan, clean, result) are created inside that
 * frame. All three share one CleanData object and the same toolbar. The constructor fills that
 * object with the download record, the source and a max count of 3. Each module is registered with
 * one CleanerController under a fixed tag. The controller then shows the scan module when
 * ClearService allows cleaning, and the result module otherwise.
 */
package cn.brivovia.library.moneyshield.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.moneyshield.model.CleanData;
import cn.brivovia.library.moneyshield.service.ClearService;
import cn.brivovia.library.moneyshield.ui.clear.ClearFragment;
import cn.brivovia.library.moneyshield.ui.module.BaseModule;
import cn.brivovia.library.moneyshield.ui.module.CleanerController;
import cn.brivovia.library.moneyshield.ui.module.CleanerItem;
import cn.brivovia.library.moneyshield.ui.result.CleanResultModule;
import cn.brivovia.library.moneyshield.ui.scan.ScanPage;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

/**
 * 清理页面：挂载扫描、清理、结果三个模块。
 */
public final class CleanerFrame {

    /**
     * Owns the three modules; showModule switches between them by the tag strings set below.
     */
    public CleanerController modules = new CleanerController();

    public Context context;
    public View container;

    public SubToolBar toolBar;
    /**
     * One parameter object handed to every module, so what one module writes into it the next one
     * reads.
     */
    private CleanData params = new CleanData();
    private DownloadRecord downloadRecord;
    private String source;

    public CleanerFrame(Context context, ViewStub stubView, SubToolBar subToolBar, DownloadRecord downloadRecord, String source) {
        this.context = context;
        this.toolBar = subToolBar;

        NoSaveStateFrameLayout layout = new NoSaveStateFrameLayout(stubView.getContext());

        // 从布局结构中移除stubView
        ViewParent parent = stubView.getParent();
        // Only a stub attached to a ViewGroup is replaced; otherwise the new layout stays detached
        // and the modules are built into a frame that is not on screen.
        if (parent != null && parent instanceof ViewGroup) {
            // 原位置
            int posOri = ((ViewGroup) parent).indexOfChild(stubView);
            // 移除
            ((ViewGroup) parent).removeViewInLayout(stubView);
            // 沿用stubView的布局参数
            ViewGroup.LayoutParams lp = stubView.getLayoutParams();
            if (lp != null) {
                ((ViewGroup) parent).addView(layout, posOri, lp);
            } else {
                ((ViewGroup) parent).addView(layout, posOri);
            }
        }

        this.container = layout;

        this.downloadRecord = downloadRecord;
        this.source = source;

        // Reset runs before the fields are set, so it cannot wipe the assignments below.
        params.reset();

        params.downloadRecord = this.downloadRecord;
        params.source = this.source;

        // 设置最大条数，默认为 3 条
        int count = 3;

        // Math.max keeps the count at zero or more; with the fixed 3 it stays 3.
        params.options.maxCount = Math.max(0, count);

        final FrameLayout parentView = (FrameLayout) container;

        BaseModule module;
        // 扫描界面
        module = (BaseModule) CleanerItem.create(context, parentView, modules, ScanPage.class);
        module.tag = "module_tag_str_scan";
        module.setParams(params);
        module.setToolBar(subToolBar);
        // Registration order is scan, clear, result, and the tag strings given here are the keys
        // showModule looks up.
        modules.addModule(module);
        // 快速清理。
        module = (BaseModule) CleanerItem.create(context, parentView, modules, ClearFragment.class);
        module.tag = "module_tag_str_clear";
        module.setParams(params);
        module.setToolBar(subToolBar);
        modules.addModule(module);
        // 报告页
        module = (BaseModule) CleanerItem.create(context, parentView, modules, CleanResultModule.class);
        module.tag = "module_tag_str_result";
        module.setParams(params);
        module.setToolBar(subToolBar);
        modules.addModule(module);

        // 初始显示扫描页或报告页
        if (ClearService.isCleanAllowed()) {
            modules.showModule("module_tag_str_scan", true);
        } else {
            modules.showModule("module_tag_str_result", true);
        }
    }

    /**
     * Frame that saves and restores only its own view state: dispatchFreezeSelfOnly and
     * dispatchThawSelfOnly stop the save/restore pass from descending into children, so module
     * views inside it carry no state across a save/restore of the hierarchy.
     */
    public static class NoSaveStateFrameLayout extends FrameLayout {

        public NoSaveStateFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
            dispatchFreezeSelfOnly(container);
        }

        @Override
        protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
            dispatchThawSelfOnly(container);
        }
    }
}

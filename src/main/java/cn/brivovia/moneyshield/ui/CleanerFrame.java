/*
 * Builds the cleaner screen in place of a ViewStub. The stub is swapped for a FrameLayout that
 * does not save its children's state, and three pages (scan, clear and result) are created in that
 * one container. All three pages share one RubbishSummary model, the toolbar and a PageManager, so
 * only one page view sits in the container at a time and switching goes through the manager by
 * tag. The constructor fills the model before the pages receive it, and release() hides and drops
 * every page.
 */
package cn.brivovia.moneyshield.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.moneyshield.model.RubbishSummary;
import cn.brivovia.moneyshield.service.ClearService;
import cn.brivovia.moneyshield.ui.base.Page2;
import cn.brivovia.moneyshield.ui.base.PageManager;
import cn.brivovia.moneyshield.ui.base.ToolBarPage;
import cn.brivovia.moneyshield.ui.clear.ClearFragment;
import cn.brivovia.moneyshield.ui.result.ResultModule;
import cn.brivovia.moneyshield.ui.scan.CleanScanFragment;

/**
 * 清理页的Frame，负责组织3个下属的Fragment
 *
 */
public class CleanerFrame {

    /**
     * These tags are how the PageManager finds each page; setPageVisible and setPageArguments
     * compare them with equals.
     */
    public static final String SCAN_TAG = "module_tag_str_scan";

    public static final String CLEAR_TAG = "module_tag_str_clear";

    public static final String RESULT_TAG = "module_tag_str_result";

    // PageManager负责管理每个下属Fragment(component)的状态和参数手法
    private PageManager pageManager = new PageManager();

    // 扫描结果的数据模型，由各个component共享
    private RubbishSummary scanModel = new RubbishSummary();

    private Context context;
    private View container;
    private ToolBar toolBar;

    private DownloadRecord downloadRecord;
    private String sourceName;

    public CleanerFrame(Context context, ViewStub stub,
                        ToolBar toolBar,
                        DownloadRecord downloadRecord,
                        String sourceName) {
        this.context = context;
        this.toolBar = toolBar;
        // 把stub替换掉
        this.container = NoSaveStateFrameLayout.replaceStub(stub);

        this.downloadRecord = downloadRecord;
        this.sourceName = sourceName;

        // The model must be filled before setupModules, which hands this same instance to every
        // page.
        setupModel();
        setupModules();
    }

    private void setupModel() {
        scanModel.initCategories(this.context);
        // download item
        scanModel.setDownloadRecord(this.downloadRecord);
        scanModel.setSource(this.sourceName);
        scanModel.setViewTypeCount(3);
    }

    private void setupModules() {
        // The cast holds because container always comes from replaceStub, which returns a
        // FrameLayout subclass.
        FrameLayout container = (FrameLayout) this.container;

        // scanner
        ToolBarPage scanPage = (ToolBarPage) Page2.create(this.context, container,
                this.pageManager, CleanScanFragment.class);
        scanPage.setTag(SCAN_TAG);
        scanPage.setModel(this.scanModel);
        scanPage.setToolBar(this.toolBar);
        // Pages are kept in the order they are added, and lookups by tag return the first match.
        this.pageManager.addPage(scanPage);

        // cleaner
        ToolBarPage clearPage = (ToolBarPage) Page2.create(this.context, container,
                this.pageManager, ClearFragment.class);
        clearPage.setTag(CLEAR_TAG);
        clearPage.setModel(this.scanModel);
        clearPage.setToolBar(this.toolBar);
        this.pageManager.addPage(clearPage);

        // result
        ToolBarPage resultPage = (ToolBarPage) Page2.create(this.context, container,
                this.pageManager, ResultModule.class);
        resultPage.setTag(RESULT_TAG);
        resultPage.setModel(this.scanModel);
        resultPage.setToolBar(this.toolBar);
        this.pageManager.addPage(resultPage);

        // Opens the scan page when a scan is needed and the result page otherwise; setPageVisible
        // hides every other page first.
        if (ClearService.needScan()) {
            this.pageManager.setPageVisible(SCAN_TAG, true);
        } else {
            this.pageManager.setPageVisible(RESULT_TAG, true);
        }
    }

    /**
     * Hides every page, which takes its view out of the container, and then forgets the pages, so
     * no pages remain registered afterwards.
     */
    public void release() {
        this.container = null;
        this.context = null;
        this.pageManager.reset();
    }

    /**
     * True only while a page is current and its isBusy() says so; false before any page is shown
     * and after release().
     */
    public boolean isCurrentPageActive() {
        return this.pageManager.isCurrentBusy();
    }

    /**
     *
     * 替换成了一个排除状态保存恢复的FrameLayout
     */
    public static class NoSaveStateFrameLayout extends FrameLayout{
        public NoSaveStateFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
            // Saves only this layout's own state, not its children's, so page views created on
            // demand are not frozen with the window's view hierarchy.
            dispatchFreezeSelfOnly(container);
        }

        @Override
        protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
            // Likewise restores only this layout's own state, so no saved state is pushed into
            // whatever page view is shown when the hierarchy is restored.
            dispatchThawSelfOnly(container);
        }

        // 用新布局替换掉stub的位置
        private static NoSaveStateFrameLayout replaceStub(ViewStub stub) {
            NoSaveStateFrameLayout newLayout = new NoSaveStateFrameLayout(stub.getContext());
            ViewParent viewParent = stub.getParent();
            // With no ViewGroup parent the stub is left in place and the new layout is returned
            // unattached.
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup)viewParent;
                // The index is read before removal so the new layout takes the stub's exact place
                // among its siblings; removeViewInLayout skips the layout request, which the
                // following addView then issues.
                int index = parent.indexOfChild(stub);
                parent.removeViewInLayout(stub);

                // Reusing the stub's LayoutParams keeps the size and gravity given in the XML;
                // without them addView uses the parent's default params.
                ViewGroup.LayoutParams lp = stub.getLayoutParams();
                if (lp != null) {
                    parent.addView(newLayout, index, lp);
                } else {
                    parent.addView(newLayout, index);
                }
            }
            return newLayout;
        }
    }
}

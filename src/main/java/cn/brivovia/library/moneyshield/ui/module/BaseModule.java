package cn.brivovia.library.moneyshield.ui.module;

import cn.brivovia.library.moneyshield.model.CleanTree;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

/**
 * A cleaner page that works on the shared junk tree and colours the page's tool bar.
 */
public abstract class BaseModule extends CleanerItem {

    /**
     * The data the pages of one cleaner share (a CleanData), also under the names the pages use.
     */
    public CleanTree params;
    protected CleanTree model;
    protected CleanTree tree;

    /**
     * What the page was bound to (bindData); its showing is logged once.
     */
    protected Record record;

    private SubToolBar toolBar;

    public void setParams(CleanTree params) {
        this.params = params;
        this.model = params;
        this.tree = params;
    }

    /**
     * A null tool bar is ignored, keeping the one set before.
     */
    public void setToolBar(SubToolBar toolBar) {
        if (toolBar != null) {
            this.toolBar = toolBar;
        }
    }

    public void setThemeColor(int color) {
        if (toolBar != null) {
            toolBar.setBackgroundColor(color);
        }
    }

    /**
     * Binds the data handed on from the page before; null unbinds.
     */
    public void bindData(Object data) {
        record = data != null ? new Record(tag, data) : null;
    }

    public static class Record {
        public final String tag;
        public final Object data;
        private boolean exposed;

        public Record(String tag, Object data) {
            this.tag = tag;
            this.data = data;
        }

        public boolean isExposed() {
            return exposed;
        }

        /**
         * The first time the record is shown, a block_show stat names the page.
         */
        public void setExposed(boolean exposed) {
            if (exposed && !this.exposed) {
                BizLogBuilder.ofStat("block_show").put("column_name", tag).commit();
            }
            this.exposed = exposed;
        }
    }
}

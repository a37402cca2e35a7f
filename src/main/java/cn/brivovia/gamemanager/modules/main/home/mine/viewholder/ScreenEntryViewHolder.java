/*
 * Shows a fixed card that opens the screen-recording home page. The bound data goes only to the
 * base class, and nothing from it is displayed. A tap logs a block_click stat and opens the
 * recorder home through VideoRecManager with an ac_page bundle. Staying visible logs a block_show
 * stat.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.DividerLinePandelData;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.videouploader.videorec.VideoRecManager;

/**
 * 视频录屏入口
 */
public class ScreenEntryViewHolder extends BizLogItemViewHolder {

    public final static int LAYOUT_RES_ID = MainResources.LayoutRes.layout_screen_entry_item;

    @Override
    public void bindData(Object data) {
        // Casts to DividerLinePandelData, so any other data type throws ClassCastException.
        bindData((DividerLinePandelData) data);
    }

    public ScreenEntryViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(final DividerLinePandelData item) {
        super.bindData(item);
        // 绑定Card的点击监听
        itemView.setOnClickListener(new View.OnClickListener() {
            // The listener is rebuilt on each bind but uses nothing from the item, so every card
            // of this type behaves the same.
            @Override
            public void onClick(View v) {
                BizLogBuilder.ofStat("block_click")
                        .put("column_name", "")
                        .put("column_element_name", "")
                        .commit();

                Bundle bundle = new BundleBuilder().put("ac_page", "").create();
                VideoRecManager.getInstance().openHome(bundle);
            }
        });
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Runs on each stay-visible signal from the base class, so one card can log several
        // exposures.
        BizLogBuilder.ofStat("block_show")
                .put("column_name", "")
                .put("column_element_name", "")
                .commit();
    }
}

/*
 * Holds a paged recommendation block. RecommendDataListener fills items, slotId, pageSize,
 * pageCount and itemViews, and bindPage then shows one page of games at a time. Each bound item
 * gets refreshed download state, a detail-page click, a button click handler carrying stat info,
 * and a rec_show report while the block is attached to a window.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.view.View;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class RecommendBlock {
  
  private ItemViewHolder<?> viewHolder;
  public String moduleName;
  public String moduleId;
  Context context;
  public int maxItems;
  View blockView;
  List<VerticalGameItemView> itemViews = new ArrayList<>();
  List<DownLoadItemDataWrapper> items;
  public String statPrefix;
  String slotId;
  public boolean subPage;
  public RecommendBlockCallback listener;
  public int maxCache;
  /**
   * Set and cleared by RecommendAttachListener; while it is true, bindPage reports each bound game
   * as shown.
   */
  boolean attached;
  /**
   * Zero-based page number; page p covers items p*pageSize to p*pageSize+pageSize-1.
   */
  int pageIndex;
  int pageSize;
  int pageCount;

  /**
   * Only the context, module name and module id are stored from the arguments. maxCache and
   * maxItems get fixed values of 250 and 12.
   */
  public RecommendBlock(Context paramContext, String paramString1, int paramInt, String paramString2, int paramInt1) {
    this.context = paramContext;
    this.moduleName = paramString1;
    this.maxCache = 250;
    this.moduleId = paramString2;
    this.maxItems = 12;
  }

  /**
   * An out-of-range pageIndex wraps to 0. With 10 items, pageSize 4 and pageCount 2, the third
   * page step goes from page 1 back to page 0, so only items 0 to 7 appear.
   */
  void bindPage() {
    if (this.pageIndex >= this.pageCount) {
      this.pageIndex = 0;
    }
    for (int i = 0; i < this.pageSize; i++) {
      int j = this.pageIndex;
      int k = this.pageSize;
      DownLoadItemDataWrapper localDownLoadItemDataWrapper = this.items.get(j * k + i);
      VerticalGameItemView localVerticalGameItemView = this.itemViews.get(i);
      // The wrapper's download state is refreshed before bindData so the bound view reflects the
      // latest download status.
      DownloadStateManager.getInstance().refreshWrapper(localDownLoadItemDataWrapper);
      localVerticalGameItemView.bindData(localDownLoadItemDataWrapper);
      int gameId = localDownLoadItemDataWrapper.getGameId();
      localVerticalGameItemView.setOnClickListener(new RecommendGameClickListener(this, gameId));
      StatInfo localStatInfo = new StatInfo();
      // On a sub-page, a1 gets the _subpage_cnxh suffix and a3 gets _cnxh. Otherwise only a1 is
      // set, with _cnxh.
      if (this.subPage) {
        localStatInfo.a1 = (this.statPrefix + "_subpage_cnxh");
        localStatInfo.a3 = (this.statPrefix + "_cnxh");
      } else {
        localStatInfo.a1 = (this.statPrefix + "_cnxh");
      }
      String str = this.slotId;
      // The item views are reused on every page change, so events are unregistered before
      // registering again to avoid stacking duplicate registrations.
      HomeEventBinder.unregisterEvents(localVerticalGameItemView);
      HomeEventBinder.registerEvents(localVerticalGameItemView);
      localVerticalGameItemView.itemButton.setOnClickListener(new RecItemClickListener(localVerticalGameItemView, localStatInfo, str));
      if (this.attached) {
        reportRecShow(localDownLoadItemDataWrapper.getGameId());
      }
    }
  }

  /**
   * Lazily creates the holder once blockView exists. Before the data has built the view, it
   * returns null.
   */
  public final ItemViewHolder<?> getViewHolder() {
    if ((this.viewHolder == null) && (this.blockView != null)) {
      this.viewHolder = new RecommendViewHolder2(this.blockView);
    }
    return this.viewHolder;
  }

  /**
   * Sub-page shows carry statPrefix_cnxh as a third field, while other shows send only the slot
   * and game id.
   */
  void reportRecShow(int paramInt) {
    if (this.subPage) {
      StatManager.getInstance().recordWithThree("rec_show", this.slotId, String.valueOf(paramInt),
          this.statPrefix + "_cnxh");
      return;
    }
    StatManager.getInstance().recordWithSub("rec_show", this.slotId, String.valueOf(paramInt));
  }

  private final class RecommendViewHolder2 extends ItemViewHolder<Object> {
    public RecommendViewHolder2(View paramView) {
      super(paramView);
    }
  }

  public interface RecommendBlockCallback {
    public abstract void onDataLoaded();
  }
}

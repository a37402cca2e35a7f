/*
 * Tracks whether the recommendation block is on screen. On attach it reports a rec_show for each
 * game of the current page, at indices pageIndex*pageSize through pageIndex*pageSize+pageSize-1.
 * It then sets attached so that later bindPage calls report shows themselves; detach clears the
 * flag.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.view.View;

final class RecommendAttachListener implements View.OnAttachStateChangeListener {

  final RecommendBlock owner;

  RecommendAttachListener(RecommendBlock param) {
    this.owner = param;
  }

  public final void onViewAttachedToWindow(View paramView) {
    for (int i = 0; i < this.owner.pageSize; i++) {
      int j = this.owner.pageIndex;
      int k = this.owner.pageSize;
      RecommendBlock localRecommendBlock = this.owner;
      localRecommendBlock.reportRecShow(localRecommendBlock.items
          .get(j * k + i).getGameId());
    }
    this.owner.attached = true;
  }

  public final void onViewDetachedFromWindow(View paramView) {
    this.owner.attached = false;
  }
}

/*
 * Advances the recommendation block one page per click; bindPage wraps pageIndex back to 0 once it
 * reaches pageCount.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.view.View;

final class RecommendPageNextListener implements View.OnClickListener {

  final RecommendBlock owner;

  RecommendPageNextListener(RecommendBlock param) {
    this.owner = param;
  }

  public final void onClick(View paramView) {
    this.owner.pageIndex++;
    owner.bindPage();
  }
}

/*
 * Keeps the page indicator on the selected recommend page and reports that page's games as shown;
 * scroll events are left unused.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.support.v4.view.ViewPager;

final class RecommendPageListener implements ViewPager.OnPageChangeListener {

  final RecommendGameInfoView owner;

  RecommendPageListener(RecommendGameInfoView owner) {
    this.owner = owner;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageSelected(int i) {
    owner.pageIndicator.setCurrentItem(i);
    // Returning to a page reports its items again, since every selection calls reportShow.
    owner.reportShow(i);
  }

  @Override
  public final void onPageScrollStateChanged(int i) {
  }
}

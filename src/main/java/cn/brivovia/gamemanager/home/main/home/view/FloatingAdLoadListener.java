/*
 * Image-load callback for the floating ad board, implementing two image loader listener
 * interfaces. A successful load shows the board, sizes its width to the bitmap's aspect ratio,
 * attaches FloatingAdClickListener with this listener as owner so clicks can reach the Adm, and
 * records show statistics. A failure hides the board, and start and cancel are ignored.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

import com.alralix.export.NGFailReason;
import com.alralix.export.NGImageLoadingListener;

import elritia.wk.R;

public final class FloatingAdLoadListener implements NGImageLoadingListener, ImageLoaderBase.ImageLoadingListener {

  final IndexFloatingShowBoardView boardView;
  final Adm adm;

  public FloatingAdLoadListener(IndexFloatingShowBoardView paramIndexFloatingShowBoardView,
      Adm paramAdm) {
    this.boardView = paramIndexFloatingShowBoardView;
    this.adm = paramAdm;
  }

  public final void onLoadingCancelled(String paramString, View paramView) {
  }

  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
    // The board stays hidden until an image loads.
    this.boardView.setVisibility(View.VISIBLE);
    // Aspect ratio as width over height, so a 300x100 bitmap gives 3.0. The double cast avoids
    // integer division, which would turn 150x100 into 1 instead of 1.5.
    double d1 = (double) paramBitmap.getWidth() / paramBitmap.getHeight();
    // Without layout params, the height is the size_60 dimension converted by DensityUtil, and the
    // width is that height times the ratio. With existing params, their height is kept and only
    // the width is recomputed, and requestLayout applies the change.
    if (this.boardView.getLayoutParams() == null) {
      int i = DensityUtil
          .convertSize(this.boardView.getContext(), this.boardView.getResources().getDimension(R.dimen.size_60));
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams((int) (i * d1), i);
      this.boardView.setLayoutParams(localLayoutParams);
    } else {
      this.boardView.getLayoutParams().width =
          (int) (d1 * this.boardView.getLayoutParams().height);
      this.boardView.requestLayout();
    }
    this.boardView.setOnClickListener(new FloatingAdClickListener(this));
    StatManager.getInstance().recordFields("ad_show", "sy_fcgg", String.valueOf(this.adm.gameId),
        "",
        String.valueOf(this.adm.admId), String.valueOf(this.adm.adpId));
    StatManager.getInstance().recordWithSub("block_show", "sy_fcgg",
        String.valueOf(this.adm.gameId));
  }

  public final void onLoadingFailed(String paramString, View paramView, NGFailReason paramNGFailReason) {
    // A failed image hides the board entirely.
    this.boardView.setVisibility(View.GONE);
  }

  /**
   * The two-argument variant from the other loader interface delegates with a null reason, which
   * the three-argument variant does not read.
   */
  public final void onLoadingFailed(String paramString, View paramView) {
    onLoadingFailed(paramString, paramView, null);
  }

  public final void onLoadingStarted(String paramString, View paramView) {
  }
}

/*
 * Image-load callback for the popup board that reacts only to failure, by hiding the popup's
 * action button. Start, cancel and completion do nothing, so a successful load leaves the button's
 * visibility as it was.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderBase;

public final class PopupAdImageListener implements ImageLoaderBase.ImageLoadingListener {
  final IndexPopupShowBoardView popupView;

  public PopupAdImageListener(IndexPopupShowBoardView paramIndexPopupShowBoardView) {
    this.popupView = paramIndexPopupShowBoardView;
  }

  public final void onLoadingCancelled(String paramString, View paramView) {
  }

  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
  }


  public final void onLoadingFailed(String paramString, View paramView) {
    this.popupView.actionButton.setVisibility(View.GONE);
  }

  public final void onLoadingStarted(String paramString, View paramView) {
  }
}

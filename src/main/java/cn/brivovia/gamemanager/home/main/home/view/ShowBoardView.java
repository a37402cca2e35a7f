/*
 * Contract for a show-board view. It exposes its View, accepts a listener for the end of its fly
 * animation, and starts that animation between two points using a bitmap.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

public interface ShowBoardView {

  public abstract View getView();

  public abstract void setAnimationEndListener(FlyAnimator.FlyEndListener param);

  public abstract void startFlyAnimation(Point param1Point1, Point param1Point2,
      Bitmap param1Bitmap);
}

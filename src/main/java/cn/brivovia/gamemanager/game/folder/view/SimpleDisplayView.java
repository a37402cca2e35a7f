/*
 * A fixed-size ring whose arc shows progress as a percent, with a text view for the memory label.
 * The animator runs an int from 100 down to 0 over 1900 ms through DisplayValueUpdateListener, and
 * other listeners can join it through setAnimatorListener. dispatchDraw draws a grey track circle,
 * colors the arc from progress via MemPercentUtil, then draws the children.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;
import cn.brivovia.library.util.DisplayUtil;

import elritia.wk.R;

public class SimpleDisplayView extends FrameLayout {


  /**
   * Percent of the ring to fill, 0 to 100; 100 is a full circle.
   */
  int progress = 0;
  ValueAnimator animator;
  TextView memText;

  private float ringSize;
  private float ringRadius;
  private RectF ringBounds;
  private Paint progressPaint;
  private Paint trackPaint;

  public SimpleDisplayView(Context context) {
    super(context);
    init(context);
  }

  public SimpleDisplayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SimpleDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SimpleDisplayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.clean_master_display_view_simple, this, true);
    memText = (TextView) findViewById(R.id.mem_tv);

    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStrokeWidth(3);
    trackPaint.setColor(Color.parseColor("#96666666"));

    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(3);
    ringSize = DisplayUtil.dipToPx(context, 34.0F);
    // Keeps the 3 px stroke inside the box: with a ringSize of 68 px the radius is 31.
    ringRadius = ringSize / 2 - 3;
    // A square of side 2 × radius centred in the ringSize box, matching the track circle drawn in
    // dispatchDraw.
    ringBounds = new RectF(ringSize / 2 - ringRadius, ringSize / 2 - ringRadius, ringSize / 2 + ringRadius, ringSize / 2 + ringRadius);

    // Counts down from 100 to 0.
    animator = ValueAnimator.ofInt(100, 0);
    animator.addUpdateListener(new DisplayValueUpdateListener(this));
    animator.setDuration(1900);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());

  }
  /**
   * Each call adds another listener to the same animator.
   */
  public void setAnimatorListener(Animator.AnimatorListener listener) {
    if (animator != null) {
      animator.addListener(listener);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // super measures the children first, then the view itself is forced to a ringSize square
    // whatever the parent allows.
    setMeasuredDimension((int) ringSize, (int) ringSize);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    canvas.drawCircle(ringSize / 2, ringSize / 2, ringSize / 2 - 3, trackPaint);
    MemPercentUtil.applyPercentColor(progress, progressPaint);
    // Starts at 12 o'clock (-90) and the negative sweep runs counter-clockwise; progress 25 gives
    // a sweep of -90 degrees, a quarter ring.
    canvas.drawArc(ringBounds, -90, -(360 * (progress * 1F / 100)), false, progressPaint);
    super.dispatchDraw(canvas);
  }

}

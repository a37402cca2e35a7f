/*
 * Inflates the simple clean layout and paints a horizontal gradient behind its children, and hooks
 * SpeedUpAnimatorListener to the display view's animator. The shader is rebuilt whenever the size
 * changes. dispatchDraw fills the whole view with it before the children draw.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.util.color.ColorInterpolator;

import elritia.wk.R;

public class SimpleCleanView extends LinearLayout {

  /**
   * Last size from onSizeChanged. dispatchDraw fills this area, so nothing is painted while both
   * are still 0.
   */
  int width;
  int height;

  TextView titleView;
  SimpleDisplayView displayView;

  Paint paint;

  int[] gradientColors;
  float[] gradientPositions;
  public SimpleCleanView(Context context) {
    super(context);
    init(context);
  }

  public SimpleCleanView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SimpleCleanView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SimpleCleanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {

    LayoutInflater.from(context).inflate(R.layout.clean_master_view_simple, this, true);

    titleView = (TextView) findViewById(R.id.display_title_tv);

    displayView = (SimpleDisplayView) findViewById(R.id.display_view);
    displayView.setAnimatorListener(new SpeedUpAnimatorListener(this));
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Both ends use the color at 0 and the middle uses the color at 0.8, so the gradient is
    // symmetric.
    gradientColors = new int[] {
            ColorInterpolator.getColor(0, true),
            ColorInterpolator.getColor(0.8f, true),
            ColorInterpolator.getColor(0, true)
    };
    gradientPositions = new float[] {0, 0.5f, 1};
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    this.width = w;
    this.height = h;

    // The gradient spans the full width at positions 0, 0.5 and 1; CLAMP only matters outside
    // 0..w.
    Shader shader = new LinearGradient(0, 0, w, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);

    paint.setShader(shader);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Drawn in dispatchDraw before super, so the children paint over it; dispatchDraw runs even
    // when a ViewGroup skips onDraw.
    canvas.drawRect(0, 0, width, height, paint);
    super.dispatchDraw(canvas);
  }

}
